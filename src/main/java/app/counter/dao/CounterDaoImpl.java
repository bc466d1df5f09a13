/*
 * Implements the counter operations with Room over the `counters` table. The constructor builds
 * three reusable entity adapters (insert, update, delete) and three shared bulk statements. Each
 * write method runs one of these inside a transaction, and each shared statement is handed back
 * after use. The two single-row reads build a pooled query, map the first row by column name into
 * a new CountLimit, and release the cursor and query in finally blocks. observeAll wraps a
 * caller-built query in LiveData that runs again whenever Room reports a change to the table.
 */
package app.counter.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.counter.model.CountLimit;

/**
 * Every write runs between __db.beginTransaction() and a finally __db.endTransaction().
 * __db.setTransactionSuccessful() is reached only when the statement returns without throwing.
 */
public final class CounterDaoImpl implements CounterDao {
  /**
   * Every adapter, statement and query in this class runs against this database, and every write
   * uses its transaction calls.
   */
  private final RoomDatabase __db;
  /**
   * Compiled once and reused by both insert and insertAll; it binds all eight columns of a
   * CountLimit.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountLimit;
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfCountLimit;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCountLimit;
  /**
   * Each shared statement is taken with acquire() and handed back with release(), so one compiled
   * statement serves repeated calls of the same method.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetNotCurrentExcept;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNonCurrent;

  private final SharedSQLiteStatement __preparedStmtOfResetCounts;

  public CounterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountLimit = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL: id 0 binds as NULL, while id 5 is written as 5.
        // OR REPLACE makes a row with a clashing key get replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `counters` (`id`,`name`,`count`,`limit`,`timer`,`createdAt`,`updatedAt`,`isCurrent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object value) {
        // Room calls this untyped overload, which forwards to the typed one below; a value that is
        // not a CountLimit fails with ClassCastException.
        bind(statement, (CountLimit) value);
      }

      protected void bind(SupportSQLiteStatement statement, CountLimit value) {
        // Parameter positions follow the column list in createQuery: 1 is id, 2 is name, and so on
        // up to 8 for isCurrent. Reordering either side must keep the two matched.
        statement.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, and the read paths turn NULL back into a null name.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getCount());
        statement.bindLong(4, value.getLimit());
        statement.bindLong(5, value.getTimer());
        statement.bindLong(6, value.getCreatedAt());
        statement.bindLong(7, value.getUpdatedAt());
        final int _tmp;
        // isCurrent is stored as 1 or 0, and readers treat any nonzero value as true.
        _tmp = value.isCurrent() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }

    };
    this.__deleteAdapterOfCountLimit = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on id alone, so deleting an object removes whichever row has its id,
        // whatever the other fields hold.
        return "DELETE FROM `counters` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (CountLimit) value);
      }

      protected void bind(SupportSQLiteStatement statement, CountLimit value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCountLimit = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // id appears twice: position 1 sets it and position 9 selects the row, both from getId(),
        // so the key is rewritten to the same value. OR REPLACE settles a constraint clash by
        // removing the conflicting row instead of failing.
        return "UPDATE OR REPLACE `counters` SET `id` = ?,`name` = ?,`count` = ?,`limit` = ?,`timer` = ?,`createdAt` = ?,`updatedAt` = ?,`isCurrent` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (CountLimit) value);
      }

      protected void bind(SupportSQLiteStatement statement, CountLimit value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getCount());
        statement.bindLong(4, value.getLimit());
        statement.bindLong(5, value.getTimer());
        statement.bindLong(6, value.getCreatedAt());
        statement.bindLong(7, value.getUpdatedAt());
        final int _tmp;
        _tmp = value.isCurrent() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Binds the WHERE id. An object whose id matches no row updates nothing and raises no
        // error.
        statement.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfSetNotCurrentExcept = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag on every row except the given id. It never sets that row's flag to 1, so
        // an id with no row leaves no row flagged current.
        final String _query = "UPDATE counters SET isCurrent= 0 WHERE id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose isCurrent is 0, keeping only rows flagged current.
        final String _query = "DELETE FROM counters where isCurrent = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 is always true, so count and timer are zeroed on every row while names, limits
        // and timestamps are kept.
        final String _query = "UPDATE counters SET count = 0, timer = 0 WHERE 1";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CountLimit counter) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      final long _result = __insertionAdapterOfCountLimit.insertAndReturnId(counter);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CountLimit> counters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any element fails, endTransaction rolls back
      // the ones already inserted. An empty list commits with no rows written.
      __insertionAdapterOfCountLimit.insert(counters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CountLimit getCurrent() {
    // LIMIT 1 returns a single row even when several are flagged current. With no ORDER BY, which
    // of them is returned is not fixed.
    final String _sql = "SELECT * FROM counters WHERE isCurrent = 1 LIMIT 1";
    // A pooled query with zero arguments; release() in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The OrThrow lookups make a result that lacks any of the eight columns throw, instead of
      // leaving a field unset as the converter used by observeAll does.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "timer");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final CountLimit _result;
      // When no row matches, the method returns null rather than throwing, so callers must check
      // for null.
      if (_cursor.moveToFirst()) {
        _result = new CountLimit();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final int _tmpLimit;
        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        _result.setLimit(_tmpLimit);
        final long _tmpTimer;
        _tmpTimer = _cursor.getLong(_cursorIndexOfTimer);
        _result.setTimer(_tmpTimer);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final boolean _tmpIsCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
        // Any nonzero stored value reads back as true, matching the 1/0 written by the adapters.
        _tmpIsCurrent = _tmp != 0;
        _result.setCurrent(_tmpIsCurrent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every exit path, including a throw during
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountLimit getById(final int id) {
    // Reads the row whose id equals the argument, maps it the same way as getCurrent, and returns
    // null when no such row exists.
    final String _sql = "SELECT * FROM counters WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite parameters are 1-based, so the single id goes to index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "timer");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final CountLimit _result;
      if (_cursor.moveToFirst()) {
        _result = new CountLimit();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final int _tmpLimit;
        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        _result.setLimit(_tmpLimit);
        final long _tmpTimer;
        _tmpTimer = _cursor.getLong(_cursorIndexOfTimer);
        _result.setTimer(_tmpTimer);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final boolean _tmpIsCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
        _tmpIsCurrent = _tmp != 0;
        _result.setCurrent(_tmpIsCurrent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setNotCurrentExcept(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement goes back through release() in the finally even when executeUpdateDelete()
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNotCurrentExcept.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the statement only executes inside it.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of changed rows, which is discarded here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetNotCurrentExcept.release(_stmt);
    }
  }

  @Override
  public void delete(final CountLimit counter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. An id with no row deletes nothing and raises no
      // error.
      __deleteAdapterOfCountLimit.handle(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNonCurrent() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonCurrent.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNonCurrent.release(_stmt);
    }
  }

  @Override
  public void resetCounts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetCounts.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetCounts.release(_stmt);
    }
  }

  @Override
  public void update(final CountLimit counter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCountLimit.handle(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CountLimit>> observeAll(final SupportSQLiteQuery query) {
    // Observes only the `counters` table: after a committed write to it, the Callable runs again
    // and the LiveData emits the fresh list. false means the query is not wrapped in a
    // transaction. The caller's query may select any columns, which is why rows go through the
    // converter that accepts missing columns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"counters"}, false, new Callable<List<CountLimit>>() {
      @Override
      public List<CountLimit> call() {
        // The query object belongs to the caller and is not released here; only the cursor is
        // closed.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // getCount sizes the list to the row count, so it does not grow while rows are added. An
          // empty result gives an empty list, not null.
          final List<CountLimit> _result = new ArrayList<CountLimit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountLimit _item;
            _item = CounterDaoImpl.this.__entityCursorConverter_appCounterModelCountLimit(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Maps the current row; columns missing from the query result are left unset.
  private CountLimit __entityCursorConverter_appCounterModelCountLimit(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column, and each block below checks for that. For
    // example, a query selecting only id and name yields objects whose count keeps whatever value
    // CountLimit's constructor set.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
    final int _cursorIndexOfLimit = CursorUtil.getColumnIndex(cursor, "limit");
    final int _cursorIndexOfTimer = CursorUtil.getColumnIndex(cursor, "timer");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndex(cursor, "isCurrent");
    final CountLimit _result = new CountLimit();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _result.setName(_tmpName);
    }
    if (_cursorIndexOfCount != -1) {
      final int _tmpCount;
      _tmpCount = cursor.getInt(_cursorIndexOfCount);
      _result.setCount(_tmpCount);
    }
    if (_cursorIndexOfLimit != -1) {
      final int _tmpLimit;
      _tmpLimit = cursor.getInt(_cursorIndexOfLimit);
      _result.setLimit(_tmpLimit);
    }
    if (_cursorIndexOfTimer != -1) {
      final long _tmpTimer;
      _tmpTimer = cursor.getLong(_cursorIndexOfTimer);
      _result.setTimer(_tmpTimer);
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final long _tmpCreatedAt;
      _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
      _result.setCreatedAt(_tmpCreatedAt);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final long _tmpUpdatedAt;
      _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
      _result.setUpdatedAt(_tmpUpdatedAt);
    }
    if (_cursorIndexOfIsCurrent != -1) {
      final boolean _tmpIsCurrent;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsCurrent);
      _tmpIsCurrent = _tmp != 0;
      _result.setCurrent(_tmpIsCurrent);
    }
    return _result;
  }

  /**
   * Reports that this DAO needs no type converters, since each column maps directly to a primitive
   * or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
