package com.syrivan.skitudelibrary.databaseroom.rtdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The real-time data database, which the host app fills: pages by reference.
 */
public class DBManagerRtData extends SQLiteOpenHelper {
    private static DBManagerRtData instance;

    private DBManagerRtData(Context context) {
        super(context, "rtdata.db", null, 1);
    }

    /** One instance per process. */
    public static synchronized DBManagerRtData getInstance(Context context) {
        if (instance == null) {
            instance = new DBManagerRtData(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pages (reference TEXT PRIMARY KEY NOT NULL, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The page's HTML, or null when no page has that reference. */
    public static String getPageInfo(Context context, String reference) {
        try (Cursor c = getInstance(context).getReadableDatabase().rawQuery(
                "SELECT description FROM pages WHERE reference = ?", new String[]{reference})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
