package com.syrivan.skitudelibrary.challenge;

import android.database.Cursor;

/**
 * A challenge from the app-data `challenges` table.
 */
public class ChallengeItem {
    private int id;

    /** Reads the cursor's current row. */
    public ChallengeItem(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow("id"));
    }

    public int getId() {
        return id;
    }
}
