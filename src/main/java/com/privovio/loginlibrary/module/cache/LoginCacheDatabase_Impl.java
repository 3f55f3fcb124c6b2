/*
 * Supplies the concrete RoomDatabase behind LoginCacheDatabase. Its open helper creates the
 * login_information table and Room's master table, the invalidation tracker watches
 * login_information, clearAllTables empties that table, and loginInfoDao lazily builds one
 * LoginInfoDao_Impl per database. The table created here has to match LoginInfoEntity and the
 * DAO's queries, since nothing else defines the schema.
 */
package com.privovio.loginlibrary.module.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape of Room's generated database class, because Room's annotation
 * processor is not run in this build. Room.databaseBuilder loads it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginCacheDatabase_Impl extends LoginCacheDatabase {
  // Stored in room_master_table on creation and passed to RoomOpenHelper as both expected hashes;
  // on later opens Room compares the stored value with it and fails on a mismatch, so it must not
  // change while existing databases use it.
  private static final String IDENTITY_HASH = "6c0f5b2b8f0d4e1e9a3c1d7e2b4a9f10";

  private volatile LoginInfoDao _loginInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 must equal the version declared on LoginCacheDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Columns mirror LoginInfoEntity: nullable id, account and password, and a NOT NULL
        // time_stamp for its non-null Long.
        db.execSQL("CREATE TABLE IF NOT EXISTS `login_information` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `account` TEXT, `password` TEXT, `time_stamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed key under which Room keeps its single master row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the login table; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `login_information`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is set up on this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Validation always succeeds; the columns of an existing table are not compared with
        // LoginInfoEntity.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory comes from the builder's configuration, so Room's default or a supplied
    // factory is used as configured.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; only login_information is tracked, so observers are told of
    // writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "login_information");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, as Room's other blocking calls do.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `login_information`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM reclaim the freed space;
      // VACUUM runs only outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that each type converter the DAO needs is supplied; the list comes from
    // LoginInfoDao_Impl.
    _typeConvertersMap.put(LoginInfoDao.class, LoginInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public LoginInfoDao loginInfoDao() {
    // The volatile field lets later calls skip the lock, and the second check inside synchronized
    // keeps exactly one DAO per database.
    if (_loginInfoDao != null) {
      return _loginInfoDao;
    } else {
      synchronized(this) {
        if(_loginInfoDao == null) {
          _loginInfoDao = new LoginInfoDao_Impl(this);
        }
        return _loginInfoDao;
      }
    }
  }
}
