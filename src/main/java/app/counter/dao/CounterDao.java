/*
 * Declares the operations on counter records: insert, read the current or a given one, update,
 * delete, clear the current flag of all but one, reset counts, and observe query results.
 */
package app.counter.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;
import app.counter.model.CountLimit;

public interface CounterDao {
  long insert(CountLimit counter);

  void insertAll(List<CountLimit> counters);

  CountLimit getCurrent();

  CountLimit getById(int id);

  void update(CountLimit counter);

  void delete(CountLimit counter);

  void deleteNonCurrent();

  void setNotCurrentExcept(int id);

  void resetCounts();

  LiveData<List<CountLimit>> observeAll(SupportSQLiteQuery query);
}
