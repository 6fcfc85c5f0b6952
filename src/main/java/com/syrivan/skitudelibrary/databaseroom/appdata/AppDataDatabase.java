package com.syrivan.skitudelibrary.databaseroom.appdata;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrivan.skitudelibrary.databaseroom.appdata.dao.AppData_BannersDao;

/**
 * The app-data Room database: the banners, pages and challenges tables. Room's annotation processor
 * is not run; Room.databaseBuilder finds the hand-written AppDataDatabase_Impl by name.
 */
public abstract class AppDataDatabase extends RoomDatabase {
    private static volatile AppDataDatabase instance;

    public abstract AppData_BannersDao appData_BannersDao();

    /** One instance per process. Main-thread queries are allowed, since Page reads on the main thread. */
    public static AppDataDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataDatabase.class, "appdata.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
