package app.counter.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k0.h_2;
import k0.i_2;
import k0.q_2;
import k0.t_2;
import k0.y_2;

import m0.a_2;
import m0.b_2;

import o0.j_2;
import o0.k_2;

import entity.CountLimit;

/**
 * Every write runs between __db.e() and a finally __db.i(). __db.A() is reached only when the
 * statement returns without throwing.
 */
public final class CounterDaoImpl implements CounterDao {
  private final q_2 __db;
  private final i_2 __insertionAdapterOfCountLimit;
  private final h_2 __deleteAdapterOfCountLimit;
  private final h_2 __updateAdapterOfCountLimit;
  private final y_2 __preparedStmtOfSetNotCurrentExcept;

  private final y_2 __preparedStmtOfDeleteNonCurrent;

  private final y_2 __preparedStmtOfResetCounts;

  public CounterDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountLimit = new i_2(__db) {
      @Override
      protected String e() {
        // nullif turns an id of 0 into NULL before it reaches the table. OR REPLACE makes a row
        // that clashes on a unique key get replaced instead of failing the insert. `limit` is
        // quoted because LIMIT is an SQL keyword.
        return "INSERT OR REPLACE INTO `counters` (`id`,`name`,`count`,`limit`,`timer`,`createdAt`,`updatedAt`,`isCurrent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Object value) {
        bind(statement, (CountLimit) value);
      }

      // Positions 1 to 8 follow the column order in the INSERT text. Reordering either side alone
      // binds values to the wrong columns.
      protected void bind(k_2 statement, CountLimit value) {
        statement.D(1, value.getId());
        // Only name is checked for null; the other fields are bound as numbers.
        if (value.getName() == null) {
          statement.O(2);
        } else {
          statement.s(2, value.getName());
        }
        statement.D(3, (long) value.getCount());
        statement.D(4, (long) value.getLimit());
        statement.D(5, value.getTimer());
        statement.D(6, value.getCreatedAt());
        statement.D(7, value.getUpdatedAt());
        final int _tmp;
        // isCurrent is stored as 1 or 0.
        _tmp = value.isCurrent() ? 1 : 0;
        statement.D(8, _tmp);
      }

    };
    this.__deleteAdapterOfCountLimit = new h_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `counters` WHERE `id` = ?";
      }

      @Override
      protected void i(k_2 statement, Object value) {
        bind(statement, (CountLimit) value);
      }

      protected void bind(k_2 statement, CountLimit value) {
        statement.D(1, (long) value.getId());
      }
    };
    this.__updateAdapterOfCountLimit = new h_2(__db) {
      @Override
      protected String e() {
        // The id is written back with its own value, so the row keeps its id. A counter whose id
        // has no row changes nothing.
        return "UPDATE OR REPLACE `counters` SET `id` = ?,`name` = ?,`count` = ?,`limit` = ?,`timer` = ?,`createdAt` = ?,`updatedAt` = ?,`isCurrent` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(k_2 statement, Object value) {
        bind(statement, (CountLimit) value);
      }

      protected void bind(k_2 statement, CountLimit value) {
        statement.D(1, value.getId());
        if (value.getName() == null) {
          statement.O(2);
        } else {
          statement.s(2, value.getName());
        }
        statement.D(3, value.getCount());
        statement.D(4, (long) value.getLimit());
        statement.D(5, value.getTimer());
        statement.D(6, value.getCreatedAt());
        statement.D(7, value.getUpdatedAt());
        final int _tmp;
        _tmp = value.isCurrent() ? 1 : 0;
        statement.D(8, _tmp);
        // Position 9 feeds WHERE id and must carry the same value as position 1.
        statement.D(9, value.getId());
      }
    };
    this.__preparedStmtOfSetNotCurrentExcept = new y_2(__db) {
      @Override
      public String e() {
        // This clears the flag on all other rows but never sets it on id itself. An unknown id
        // leaves no row current.
        final String _query = "UPDATE counters SET isCurrent= 0 WHERE id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonCurrent = new y_2(__db) {
      @Override
      public String e() {
        // With no current row this empties the table. After setNotCurrentExcept(id), only row id
        // survives, and only if it was already current.
        final String _query = "DELETE FROM counters where isCurrent = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetCounts = new y_2(__db) {
      @Override
      public String e() {
        // WHERE 1 matches every row. Name, limit and timestamps are kept.
        final String _query = "UPDATE counters SET count = 0, timer = 0 WHERE 1";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CountLimit counter) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfCountLimit.l(counter);
      __db.A();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertAll(final List<CountLimit> counters) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfCountLimit.j(counters);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public CountLimit getCurrent() {
    // Without ORDER BY, the row returned is unspecified when several carry isCurrent = 1. No such
    // row gives null.
    final String _sql = "SELECT * FROM counters WHERE isCurrent = 1 LIMIT 1";
    final t_2 _statement = t_2.f(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfCount = a_2.e(_cursor, "count");
      final int _cursorIndexOfLimit = a_2.e(_cursor, "limit");
      final int _cursorIndexOfTimer = a_2.e(_cursor, "timer");
      final int _cursorIndexOfCreatedAt = a_2.e(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = a_2.e(_cursor, "updatedAt");
      final int _cursorIndexOfIsCurrent = a_2.e(_cursor, "isCurrent");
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
        // Any nonzero stored value reads as current.
        _tmpIsCurrent = _tmp != 0;
        _result.setCurrent(_tmpIsCurrent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released here even if a getter above throws.
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public CountLimit getById(final int id) {
    // This returns null when no row has this id.
    final String _sql = "SELECT * FROM counters WHERE id = ? LIMIT 1";
    final t_2 _statement = t_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.D(_argIndex, id);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfCount = a_2.e(_cursor, "count");
      final int _cursorIndexOfLimit = a_2.e(_cursor, "limit");
      final int _cursorIndexOfTimer = a_2.e(_cursor, "timer");
      final int _cursorIndexOfCreatedAt = a_2.e(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = a_2.e(_cursor, "updatedAt");
      final int _cursorIndexOfIsCurrent = a_2.e(_cursor, "isCurrent");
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
      _statement.n();
    }
  }

  @Override
  public void setNotCurrentExcept(final int id) {
    __db.d();
    // The statement goes back through h() in the finally even when w() throws.
    final k_2 _stmt = __preparedStmtOfSetNotCurrentExcept.b();
    int _argIndex = 1;
    _stmt.D(_argIndex, id);
    try {
      __db.e();
      try {
        _stmt.w();
        __db.A();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfSetNotCurrentExcept.h(_stmt);
    }
  }

  @Override
  public void delete(final CountLimit counters) {
    __db.d();
    __db.e();
    try {
      __deleteAdapterOfCountLimit.j(counters);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteNonCurrent() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteNonCurrent.b();
    try {
      __db.e();
      try {
        _stmt.w();
        __db.A();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteNonCurrent.h(_stmt);
    }
  }

  @Override
  public void resetCounts() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfResetCounts.b();
    try {
      __db.e();
      try {
        _stmt.w();
        __db.A();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfResetCounts.h(_stmt);
    }
  }

  @Override
  public void update(final CountLimit counters) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfCountLimit.j(counters);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public LiveData<List<CountLimit>> observeAll(final j_2 query) {
    // The caller's query may select any subset of columns. Rows therefore go through the converter
    // that tolerates absent columns, not the fixed mapping used by getCurrent.
    return __db.l().e(new String[]{"counters"}, false, new Callable<List<CountLimit>>() {
      @Override
      public List<CountLimit> call() {
        final Cursor _cursor = b_2.b(__db, query, false, null);
        try {
          // The list is presized to the cursor's row count.
          final List<CountLimit> _result = new ArrayList<CountLimit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountLimit _item;
            _item = CounterDaoImpl.this.__entityCursorConverter_appCounterDbCounterLimit(_cursor);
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
  private CountLimit __entityCursorConverter_appCounterDbCounterLimit(final Cursor cursor) {
    final int _cursorIndexOfId = a_2.d(cursor, "id");
    final int _cursorIndexOfName = a_2.d(cursor, "name");
    final int _cursorIndexOfCount = a_2.d(cursor, "count");
    final int _cursorIndexOfLimit = a_2.d(cursor, "limit");
    final int _cursorIndexOfTimer = a_2.d(cursor, "timer");
    final int _cursorIndexOfCreatedAt = a_2.d(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = a_2.d(cursor, "updatedAt");
    final int _cursorIndexOfIsCurrent = a_2.d(cursor, "isCurrent");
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
   * This is empty because every bound field is a number or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
