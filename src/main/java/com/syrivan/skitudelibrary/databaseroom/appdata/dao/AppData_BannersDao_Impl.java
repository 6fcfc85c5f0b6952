/*
 * Stores and reads banner rows in the SQLite table banners through Room, mapping each row to an
 * AppData_Banners object with seven string columns. The constructor builds four reusable statement
 * helpers: an upsert, a delete and an update that match rows on reference, language and image, and
 * a delete-all. Each write method runs its helper inside a transaction on the shared RoomDatabase,
 * so a failure rolls back the whole call. Each read method acquires a pooled query and binds its
 * arguments, then walks the cursor and copies columns into new objects by looked-up index, closing
 * the cursor and releasing the query in a finally block.
 */
package com.syrivan.skitudelibrary.databaseroom.appdata.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrivan.skitudelibrary.databaseroom.appdata.objects.AppData_Banners;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppData_BannersDao_Impl implements AppData_BannersDao {
  // Database that every statement and query runs against; the write methods also open and end
  // their transactions on it.
  private final RoomDatabase __db;

  // Upsert helper: with INSERT OR REPLACE, a row that conflicts with an existing one replaces it
  // instead of raising an error.
  private final EntityInsertionAdapter<AppData_Banners> __insertionAdapterOfAppData_Banners;

  // Delete helper that finds rows by the banner's reference, language and image together.
  private final EntityDeletionOrUpdateAdapter<AppData_Banners> __deletionAdapterOfAppData_Banners;

  // Update helper that rewrites all seven columns of the row matched by reference, language and
  // image.
  private final EntityDeletionOrUpdateAdapter<AppData_Banners> __updateAdapterOfAppData_Banners;

  // Delete-all statement compiled once and shared between calls to empty, which acquires it and
  // releases it each time.
  private final SharedSQLiteStatement __preparedStmtOfEmpty;

  public AppData_BannersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppData_Banners = new EntityInsertionAdapter<AppData_Banners>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `banners`(`reference`,`language`,`image`,`url`,`uuid`,`production`,`screenshot`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData_Banners value) {
        // Parameter indexes 1 to 7 follow the column order in the INSERT text; a null getter is
        // bound as SQL NULL rather than skipped, so the placeholders stay aligned.
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getProduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProduction());
        }
        if (value.getScreenshot() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScreenshot());
        }
      }
    };
    this.__deletionAdapterOfAppData_Banners = new EntityDeletionOrUpdateAdapter<AppData_Banners>(__db) {
      @Override
      public String createQuery() {
        // SQL treats a comparison with NULL as unknown, so a banner whose reference, language or
        // image is null matches no row here and nothing is deleted.
        return "DELETE FROM `banners` WHERE `reference` = ? AND `language` = ? AND `image` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData_Banners value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
      }
    };
    this.__updateAdapterOfAppData_Banners = new EntityDeletionOrUpdateAdapter<AppData_Banners>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement, and the exception then skips
        // setTransactionSuccessful in update.
        return "UPDATE OR ABORT `banners` SET `reference` = ?,`language` = ?,`image` = ?,`url` = ?,`uuid` = ?,`production` = ?,`screenshot` = ? WHERE `reference` = ? AND `language` = ? AND `image` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData_Banners value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getProduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProduction());
        }
        if (value.getScreenshot() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScreenshot());
        }
        // Parameters 8 to 10 bind the same object's key fields again, so the row is found by the
        // values it is being given and those columns are rewritten unchanged; changing a key field
        // in the object makes the update look for a different row instead.
        if (value.getReference() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReference());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanguage());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
      }
    };
    // The statement has no WHERE clause, so every banner row is removed.
    this.__preparedStmtOfEmpty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banners";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<AppData_Banners> appData_Banners) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // comes before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written under one transaction, so if one insert throws, endTransaction
      // runs without the success mark and rolls back the rows already written.
      __insertionAdapterOfAppData_Banners.insert(appData_Banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(AppData_Banners appData_Banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-object form of the upsert, with the same commit-or-roll-back handling as the list
      // form.
      __insertionAdapterOfAppData_Banners.insert(appData_Banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AppData_Banners... appData_Banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per banner; an empty array deletes nothing but still
      // opens and commits a transaction.
      __deletionAdapterOfAppData_Banners.handleMultiple(appData_Banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AppData_Banners appData_Banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row matches the banner's key, nothing changes and no error is raised, since the
      // affected-row count is not checked.
      __updateAdapterOfAppData_Banners.handle(appData_Banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void empty() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins. It is given back in finally,
    // after endTransaction, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEmpty.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEmpty.release(_stmt);
    }
  }

  @Override
  public List<AppData_Banners> getAllItems() {
    final String _sql = "SELECT * FROM banners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside any transaction, and the try that follows guarantees it is
    // closed on every exit path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // result makes this throw rather than read the wrong field.
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfProduction = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      // Capacity is preset to the row count; an empty table yields an empty list, never null.
      final List<AppData_Banners> _result = new ArrayList<AppData_Banners>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppData_Banners _item;
        _item = new AppData_Banners();
        final String _tmpReference;
        // getString gives null for a NULL column, so an absent value comes back as a null field on
        // the object.
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item.setLanguage(_tmpLanguage);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpProduction;
        _tmpProduction = _cursor.getString(_cursorIndexOfProduction);
        _item.setProduction(_tmpProduction);
        final String _tmpScreenshot;
        _tmpScreenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _item.setScreenshot(_tmpScreenshot);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppData_Banners> getItems(String reference, String language) {
    // With LIKE, % and _ in the arguments act as wildcards, and SQLite's LIKE ignores ASCII case
    // by default. For example, getItems("home%", "EN") returns a row whose reference is "home_top"
    // and whose language is "en". A null argument matches nothing.
    final String _sql = "SELECT * FROM banners WHERE reference LIKE ? AND language LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (reference == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, reference);
    }
    if (language == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Same index lookup and row mapping as getAllItems, applied only to the rows that passed
      // both LIKE filters.
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfProduction = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final List<AppData_Banners> _result = new ArrayList<AppData_Banners>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppData_Banners _item;
        _item = new AppData_Banners();
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item.setLanguage(_tmpLanguage);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpProduction;
        _tmpProduction = _cursor.getString(_cursorIndexOfProduction);
        _item.setProduction(_tmpProduction);
        final String _tmpScreenshot;
        _tmpScreenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _item.setScreenshot(_tmpScreenshot);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNumItems() {
    // Counts every row without loading any of them, so it is cheaper than taking the size of
    // getAllItems.
    final String _sql = "SELECT COUNT(*) FROM banners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch is only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppData_Banners getAppData_Banners(String reference) {
    // Only reference is compared, and several rows may share it under different languages or
    // images. The method keeps only the first row the cursor yields, and with no ORDER BY nothing
    // fixes which one that is.
    final String _sql = "SELECT * FROM banners WHERE reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (reference == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfProduction = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final AppData_Banners _result;
      // Any rows after the first are left unread.
      if(_cursor.moveToFirst()) {
        _result = new AppData_Banners();
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _result.setReference(_tmpReference);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
        final String _tmpProduction;
        _tmpProduction = _cursor.getString(_cursorIndexOfProduction);
        _result.setProduction(_tmpProduction);
        final String _tmpScreenshot;
        _tmpScreenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _result.setScreenshot(_tmpScreenshot);
      } else {
        // Null when no row matches, which includes every call with a null reference, because =
        // NULL never matches.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally, as in the list queries, so a mapping failure does not leak
      // the cursor or the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
