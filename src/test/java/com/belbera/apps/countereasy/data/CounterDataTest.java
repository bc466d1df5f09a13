/*
 * Runs the counter data layer against a real SQLite file under Robolectric and treats each test as
 * a fresh process. setUp waits for pending work, nulls the static instance fields of AppDatabase,
 * CounterRepository and CounterManager through reflection, and deletes the database file. Direct
 * DAO and SQL calls go through one worker thread, because Room rejects them on the main thread.
 * LiveData results are awaited by idling the main looper. The tests cover first-run seeding,
 * persistence across a reopen and migration of a version 1 file.
 */
package com.belbera.apps.countereasy.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import com.belbera.apps.countereasy.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.alerts.CounterManager;
import app.alerts.SortManager;
import app.counter.dao.CounterDao;
import app.counter.model.CountLimit;
import app.counter.repository.CounterRepository;
import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class CounterDataTest {
    /**
     * A single static worker serves every test instance, so all direct database calls run in order
     * on one background thread.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private CounterManager cm;

    @Before
    public void setUp() throws Exception {
        AppSettings.getInstance().init(ctx);
        SortManager.instance.resetSortOrder();
        // A first run: without the database that the start (and earlier test classes) left open.
        drain();
        restart();
        ctx.deleteDatabase("counter_database");
        // Clears the stored current counter id that earlier tests may have left behind.
        AppSettings.getInstance().setCurrentCounterId(-1);
    }

    @After
    public void tearDown() throws Exception {
        drain();
        restart();
    }

    // A new process: the database closed, the singletons gone.
    private void restart() throws Exception {
        // Closing the old database releases the file before the singleton is dropped, so the next
        // getInstance opens a new connection.
        AppDatabase db = (AppDatabase) field(AppDatabase.class).get(null);
        if (db != null) db.close();
        for (Class<?> c : new Class<?>[]{AppDatabase.class, CounterRepository.class, CounterManager.class}) {
            field(c).set(null, null);
        }
        // A fresh CounterManager, as a new process would create.
        cm = CounterManager.getInstance();
    }

    private static Field field(Class<?> c) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        return f;
    }

    // Waits for the repository's executor, then runs what it posted to the main thread.
    private void drain() throws Exception {
        Method m = CounterRepository.class.getDeclaredMethod("getExecutor");
        m.setAccessible(true);
        ((ThreadPoolExecutor) m.invoke(CounterRepository.Companion.getRepository(ctx))).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T db(Callable<T> call) throws Exception {
        return WORKER.submit(call).get();
    }

    private CounterDao dao() {
        return AppDatabase.getInstance(ctx).counterDao();
    }

    private int rows() throws Exception {
        return db(() -> {
            // Counts rows straight from the table, bypassing the DAO.
            try (Cursor c = AppDatabase.getInstance(ctx).query("SELECT COUNT(*) FROM counters", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    private <T> T await(LiveData<T> data) throws Exception {
        // An observer must be attached, or Room's LiveData never runs its query. Polling stops
        // after 500 passes of 10 ms (about 5 s) and returns null on timeout.
        data.observeForever(v -> { });
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private List<String> names(List<CountLimit> list) {
        List<String> names = new ArrayList<>();
        for (CountLimit c : list) names.add(c.getName());
        return names;
    }

    // Waits for the start's counter load (MyApplication, or a repeated start after restart()).
    private CountLimit seed() throws Exception {
        // Drains twice because executor work can post to the main thread, and that can queue
        // further executor work.
        drain();
        drain();
        // When no start-up load set a counter, as after restart(), the test loads one itself.
        if (cm.getCurrentCounter() == null) {
            cm.loadCounter(ctx);
            drain();
            drain();
        }
        return cm.getCurrentCounter();
    }

    @Test
    public void firstRunSeedsDefaultsAndMakesTheFirstCurrent() throws Exception {
        CountLimit current = seed();

        assertNotNull("loaded counter reached the manager", current);
        assertEquals("Counter 1", current.getName());
        assertEquals(33, current.getLimit());
        assertTrue(current.isCurrent());
        assertEquals(current.getId(), AppSettings.getInstance().getCurrentCounterId());
        assertSame(current, await(cm.getCurrentCounterLiveData()));

        // Seeding writes three rows.
        assertEquals(3, rows());
        List<CountLimit> all = await(cm.observeCounters(ctx));
        assertEquals(List.of("Counter 1", "Counter 2", "Counter 3"), names(all));
        // Only the current counter has isCurrent set.
        for (CountLimit c : all) assertEquals(c.getId() == current.getId(), c.isCurrent());
    }

    @Test
    public void countNameLimitAndTimerSurviveReopeningTheDatabase() throws Exception {
        CountLimit current = seed();
        cm.setCounterDetails("Laps", 12, 10);
        cm.setCount(15);
        cm.setStartTime(4200L);
        // updateLastUsed stores the changes, and drain waits for that write before the database is
        // closed.
        cm.updateLastUsed(ctx);
        drain();
        restart();

        CountLimit loaded = seed();
        // A different object with the same id shows that the values were read back from the file.
        assertNotSame(current, loaded);
        assertEquals(current.getId(), loaded.getId());
        assertEquals("Laps", loaded.getName());
        assertEquals(15, loaded.getCount());
        assertEquals(10, loaded.getLimit());
        assertEquals(10, cm.getCurrentLimit());
        assertEquals(4200L, cm.getCounterStartTime());
        assertEquals(1, loaded.getRepeat());
        // Reopening must not seed again, so there are still three rows.
        assertEquals("no second seeding", 3, rows());
    }

    @Test
    public void migratesVersion1() throws Exception {
        seed();
        restart();
        ctx.deleteDatabase("counter_database");
        ctx.getDatabasePath("counter_database").getParentFile().mkdirs();
        // Builds a version 1 file by hand, with no timer, createdAt or updatedAt columns, so that
        // Room must migrate it to version 2 on the next open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("counter_database"), null);
        old.execSQL("CREATE TABLE counters (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT,"
                + " count INTEGER NOT NULL, `limit` INTEGER NOT NULL, isCurrent INTEGER NOT NULL)");
        old.execSQL("INSERT INTO counters (name, count, `limit`, isCurrent) VALUES ('Old', 7, 11, 1)");
        old.setVersion(1);
        old.close();

        // The first DAO call opens the file and runs the migration; the new timer column must then
        // read 0.
        CountLimit c = db(() -> dao().getCurrent());
        assertEquals("Old", c.getName());
        assertEquals(7, c.getCount());
        assertEquals(11, c.getLimit());
        assertEquals(0L, c.getTimer());
    }
}
