/*
 * Stores login records in the `login_information` table and reads them back through Room's
 * coroutine bridge. The constructor builds one insertion adapter, and `insert` runs it inside a
 * transaction. The two count queries and `queryAll` each bind their arguments to a pooled
 * statement, then hand a `Callable` to `CoroutinesRoom.execute` together with the caller's
 * continuation. Each of these methods returns whatever that call returns rather than a value of
 * its own. Every query callable closes its cursor and releases its pooled statement in a `finally`
 * block.
 */
package com.privovio.loginlibrary.module.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginInfoDao_Impl implements LoginInfoDao {
  // Shared by the insertion adapter and every query; all of them run against this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every `insert` call, so the SQL is defined in a
  // single place.
  private final EntityInsertionAdapter<LoginInfoEntity> __insertionAdapterOfLoginInfoEntity;

  public LoginInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginInfoEntity = new EntityInsertionAdapter<LoginInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that hits a uniqueness constraint replace the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `login_information` (`id`,`account`,`password`,`time_stamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInfoEntity value) {
        // Placeholders are 1-based and follow the column order of the INSERT. Nullable fields get
        // an explicit NULL bind. `timeStamp` is always bound as a long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        stmt.bindLong(4, value.getTimeStamp());
      }
    };
  }

  @Override
  public Object insert(final LoginInfoEntity entity, final Continuation<? super Unit> continuation) {
    // The `true` argument tells Room the block runs in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // `setTransactionSuccessful` must come before `endTransaction`; if an exception skips it,
        // `endTransaction` rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLoginInfoEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object querySameAccount(final String account, final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM login_information WHERE account = ?";
    // Takes a statement with one argument slot from Room's pool. The `finally` block in the
    // callable hands it back through `release`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL, and `account = NULL` never matches in SQL, so the count comes
    // back as 0.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row; with two rows whose account is "a", querying "a" reads 2 from
          // column 0. The 0 branch covers a cursor with no first row.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement returns the pooled statement only
          // after the read is done.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object querySamePassword(final String password, final Continuation<? super Integer> continuation) {
    // Works like `querySameAccount`, but matches on the password column, so a null password also
    // yields 0.
    final String _sql = "SELECT COUNT(*) FROM login_information WHERE password = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
    }, continuation);
  }

  @Override
  public Object queryAll(final Continuation<? super List<LoginInfoEntity>> continuation) {
    final String _sql = "SELECT `login_information`.`id` AS `id`, `login_information`.`account` AS `account`, `login_information`.`password` AS `password`, `login_information`.`time_stamp` AS `time_stamp` FROM login_information";
    // Zero arguments are bound, so the statement needs no binding before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LoginInfoEntity>>() {
      @Override
      public List<LoginInfoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count; an empty table gives an empty list, not null.
          final List<LoginInfoEntity> _result = new ArrayList<LoginInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            LoginInfoEntity _item;
            final Long _tmpId;
            // Column indexes 0 to 3 follow the SELECT order: id, account, password, time_stamp.
            // Changing that order means changing these reads too.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final String _tmpAccount;
            if (_cursor.isNull(1)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(1);
            }
            final String _tmpPassword;
            if (_cursor.isNull(2)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(2);
            }
            final long _tmpTimeStamp;
            // `time_stamp` is read with no null check, matching the primitive `long` bound on
            // insert.
            _tmpTimeStamp = _cursor.getLong(3);
            _item = new LoginInfoEntity(_tmpId,_tmpAccount,_tmpPassword,_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // An empty list means this DAO relies on no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
