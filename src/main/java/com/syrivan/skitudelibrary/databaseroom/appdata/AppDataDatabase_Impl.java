/*
 * Builds the SQLite open helper for the app-data database and hands out its single banners DAO. On
 * first creation the open callback creates the three tables and the room_master_table row. On each
 * open it records the database and starts the invalidation tracker before running the registered
 * callbacks. Schema validation always reports success. clearAllTables empties all three tables in
 * one transaction.
 */
package com.syrivan.skitudelibrary.databaseroom.appdata;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrivan.skitudelibrary.databaseroom.appdata.dao.AppData_BannersDao;
import com.syrivan.skitudelibrary.databaseroom.appdata.dao.AppData_BannersDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of AppDataDatabase, in the generated style. The banners key is reference +
 * language + image, the columns that INSERT OR REPLACE, the delete and the update match on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataDatabase_Impl extends AppDataDatabase {
  private volatile AppData_BannersDao _appDataBannersDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the identity hash stored in room_master_table with these two
    // "appdata-1" strings when it opens the file, so the value inserted in createAllTables has to
    // stay equal to them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The three key columns are NOT NULL, so reference, language and image must be set before
        // an insert. The url, uuid, production and screenshot columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`reference` TEXT NOT NULL, `language` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT, `uuid` TEXT, `production` TEXT, `screenshot` TEXT, PRIMARY KEY(`reference`, `language`, `image`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`reference` TEXT NOT NULL, `language` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`reference`, `language`))");
        // Keyed by id plus language, so the same challenge id can exist once for each language;
        // DBManagerAppData.getPushChallenge filters on both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (`id` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`id`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'appdata-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `banners`");
        db.execSQL("DROP TABLE IF EXISTS `pages`");
        db.execSQL("DROP TABLE IF EXISTS `challenges`");
        // Registered callbacks are told of the destructive migration only after all three tables
        // are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised, so tracker setup and the onOpen
        // callbacks both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "appdata-1", "appdata-1");
    // Builds the helper configuration with the file name from config, which is "appdata.db" from
    // AppDataDatabase.getInstance. The configured factory then creates the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Watches the three tables, with no views and no shadow tables; those are the two empty maps.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "banners", "pages", "challenges");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back all
    // three.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `challenges`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AppData_BannersDao appData_BannersDao() {
    // Double-checked lazy creation: the volatile field publishes the finished DAO to other
    // threads, so every caller gets the same instance.
    if (_appDataBannersDao != null) {
      return _appDataBannersDao;
    } else {
      synchronized(this) {
        if(_appDataBannersDao == null) {
          _appDataBannersDao = new AppData_BannersDao_Impl(this);
        }
        return _appDataBannersDao;
      }
    }
  }
}
