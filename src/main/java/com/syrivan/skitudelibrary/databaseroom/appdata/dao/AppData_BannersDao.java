/*
 * Declares the reads and writes on the banners table. An insert that hits an existing key replaces
 * that row. update and delete act only on rows whose key matches and leave the others alone.
 */
package com.syrivan.skitudelibrary.databaseroom.appdata.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.syrivan.skitudelibrary.databaseroom.appdata.objects.AppData_Banners;

import java.util.List;

/**
 * Room data access for the `banners` table; AppData_BannersDao_Impl implements it.
 */
@Dao
public interface AppData_BannersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AppData_Banners> appData_Banners);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppData_Banners appData_Banners);

    @Delete
    void delete(AppData_Banners... appData_Banners);

    @Update
    void update(AppData_Banners appData_Banners);

    @Query("DELETE FROM banners")
    void empty();

    @Query("SELECT * FROM banners")
    List<AppData_Banners> getAllItems();

    /**
     * LIKE treats % and _ as wildcards and, in SQLite, ignores ASCII case, so "ho%" or "ES" still
     * match. DBManagerAppData passes the placement and language as they are.
     */
    @Query("SELECT * FROM banners WHERE reference LIKE :reference AND language LIKE :language")
    List<AppData_Banners> getItems(String reference, String language);

    @Query("SELECT COUNT(*) FROM banners")
    int getNumItems();

    /**
     * The reference alone can match several rows; only the first row returned comes back, or null
     * when none matches.
     */
    @Query("SELECT * FROM banners WHERE reference = :reference")
    AppData_Banners getAppData_Banners(String reference);
}
