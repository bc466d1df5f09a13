package com.belbera.apps.countereasy.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

import app.counter.dao.CounterDao;
import app.counter.listener.CounterCallback;
import app.counter.listener.CounterListener;
import app.counter.model.CountLimit;
import app.counter.repository.CounterMigrations;

/**
 * The counters database, one instance per process. Its methods run on CounterRepository's
 * executor, except getCounterListLiveDataOrdered, whose LiveData queries on Room's own executor.
 */
@Database(entities = {CountLimit.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract CounterDao counterDao();

    public static AppDatabase getInstance(Context context) {
        AppDatabase result = instance;
        if (result == null) {
            synchronized (AppDatabase.class) {
                result = instance;
                if (result == null) {
                    result = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "counter_database")
                            .addMigrations(CounterMigrations.INSTANCE.getMigration())
                            .build();
                    instance = result;
                }
            }
        }
        return result;
    }

    // Marks the row with this id current and clears the flag on every other row.
    public void makeCurrent(int id) {
        runInTransaction(() -> {
            CountLimit counter = counterDao().getById(id);
            if (counter != null) {
                counter.setCurrent(true);
                counterDao().update(counter);
            }
            counterDao().setNotCurrentExcept(id);
        });
    }

    public void deleteNonCurrent() {
        counterDao().deleteNonCurrent();
    }

    public void deleteCounter(CountLimit counter) {
        counterDao().delete(counter);
    }

    // Loads the counter with this id, else the current one, and hands it over on the main thread.
    public void loadCounter(int id, CounterListener listener) {
        CountLimit byId = counterDao().getById(id);
        CountLimit counter = byId != null ? byId : counterDao().getCurrent();
        if (counter != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCounterLoaded(counter));
        }
    }

    // order is an ORDER BY list built from SortManager's fixed keys.
    public LiveData<List<CountLimit>> getCounterListLiveDataOrdered(String order) {
        return counterDao().observeAll(new SimpleSQLiteQuery("SELECT * FROM counters ORDER BY " + order));
    }

    public void insertCounter(CountLimit counter, CounterCallback callback) {
        callback.onIdAssigned(counterDao().insert(counter));
    }

    // Inserts the counters in one transaction; the callback gets the first one's id.
    public void insertCounters(List<CountLimit> counters, CounterCallback callback) {
        long firstId = runInTransaction(() -> {
            long first = -1;
            for (CountLimit counter : counters) {
                long id = counterDao().insert(counter);
                if (first == -1) {
                    first = id;
                }
            }
            return first;
        });
        callback.onIdAssigned(firstId);
    }

    public void resetCounts() {
        counterDao().resetCounts();
    }

    public void saveCounter(CountLimit counter) {
        counterDao().update(counter);
    }
}
