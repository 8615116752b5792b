/*
 * Provides Room with the open helper, the invalidation tracker and the DAO for the single profiles
 * table. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates the
 * schema and forwards create and open events to registered callbacks. The DAO is created lazily
 * and then reused.
 */
package org.strongswan.android.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import org.strongswan.android.db.dao.ProfileDao;
import org.strongswan.android.db.dao.ProfileDao_Impl;

/**
 * Written by hand in the shape Room 1.1.1 generates: one table, profiles, schema version 1.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unsynchronized read in profileDao sees a DAO that another thread has fully
   * constructed.
   */
  private volatile ProfileDao _profileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches version = 1 on AppDatabase. The two hash arguments at the end of this
    // call must equal the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror ProfileResponse with its embedded Remote and Local. Only uuid is NOT
        // NULL, and it is the sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`uuid` TEXT NOT NULL, `name` TEXT, `type` TEXT, `mCertificateAlias` TEXT, `mUserCertificateAlias` TEXT, `remote_id` TEXT, `cert` TEXT, `addr` TEXT, `local_id` TEXT, `eap_id` TEXT, `p12` TEXT, `p12_password` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema hash that RoomOpenHelper checks against its expected hash on
        // open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87ebfd71db3f9b6d90cbb60935f58631\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only profiles; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `profiles`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The table found on disk must match these columns exactly, or opening fails.
        final HashMap<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(12);
        // The arguments are name, type, not-null and primary key position. uuid is the only NOT
        // NULL column and sits at key position 1, while every other column has 0 and is not part
        // of the key.
        _columnsProfiles.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsProfiles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProfiles.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsProfiles.put("mCertificateAlias", new TableInfo.Column("mCertificateAlias", "TEXT", false, 0));
        _columnsProfiles.put("mUserCertificateAlias", new TableInfo.Column("mUserCertificateAlias", "TEXT", false, 0));
        _columnsProfiles.put("remote_id", new TableInfo.Column("remote_id", "TEXT", false, 0));
        _columnsProfiles.put("cert", new TableInfo.Column("cert", "TEXT", false, 0));
        _columnsProfiles.put("addr", new TableInfo.Column("addr", "TEXT", false, 0));
        _columnsProfiles.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0));
        _columnsProfiles.put("eap_id", new TableInfo.Column("eap_id", "TEXT", false, 0));
        _columnsProfiles.put("p12", new TableInfo.Column("p12", "TEXT", false, 0));
        _columnsProfiles.put("p12_password", new TableInfo.Column("p12_password", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfiles = new TableInfo("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final TableInfo _existingProfiles = TableInfo.read(_db, "profiles");
        // A mismatch in any column, key or index throws, so the database does not open with rows
        // of the wrong shape.
        if (! _infoProfiles.equals(_existingProfiles)) {
          throw new IllegalStateException("Migration didn't properly handle profiles(org.strongswan.android.data.response.ProfileResponse).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
      }
    }, "87ebfd71db3f9b6d90cbb60935f58631", "87ebfd71db3f9b6d90cbb60935f58631");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks writes to profiles so observers of queries on that table are told to refresh.
    return new InvalidationTracker(this, "profiles");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profiles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The checkpoint folds the write-ahead log into the main
      // file, and VACUUM runs only outside any enclosing transaction because SQLite refuses it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    // Fast path without locking. The synchronized block checks again, so two threads never create
    // two DAOs.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }
}
