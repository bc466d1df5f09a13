/*
 * Gives a single place for counter data, shared across the process. Most calls queue one database
 * operation on a shared background executor and return at once; any results come back through the
 * listener or callback that was passed in. getCounterListOrdered is the exception: it returns the
 * LiveData query straight away. The database and the executor are created lazily on first use.
 * Companion.getRepository returns one shared instance.
 */
package app.counter.repository;

import app.counter.model.CountLimit;
import app.counter.listener.CounterCallback;
import app.counter.listener.CounterListener;
import android.content.Context;
import androidx.lifecycle.LiveData;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.belbera.apps.countereasy.db.AppDatabase;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class CounterRepository {

  /**
   * Filled by ExecutorProvider on first use. That pool runs one task at a time, so queued
   * operations run in the order they were submitted.
   */
  private final Lazy executor;

  private final Lazy database;

  public CounterRepository(Context context) {
    // The database is opened on the first getDatabase() call, with the context given here.
    this.database = LazyKt.lazy(new DatabaseProvider(context));
    this.executor = LazyKt.lazy(ExecutorProvider.INSTANCE);
  }

  private AppDatabase getDatabase() {
    return (AppDatabase) this.database.getValue();
  }

  private ThreadPoolExecutor getExecutor() {
    return (ThreadPoolExecutor) this.executor.getValue();
  }

  // Makes the counter with this id the current one.
  public void makeCurrent(final int id) {
    // Queued rather than run at once, so the call returns before the change reaches the database.
    getExecutor().execute(() -> {
      getDatabase().makeCurrent(id);
    });
  }

  // History "delete all": deletes every counter but the current one.
  public void deleteNonCurrent() {
    getExecutor().execute(() -> {
      getDatabase().deleteNonCurrent();
    });
  }

  // History "delete": deletes this counter.
  public void deleteCounter(CountLimit counter) {
    getExecutor().execute(() -> {
      getDatabase().deleteCounter(counter);
    });
  }

  public void loadCounter(int id, CounterListener counterListener) {
    getExecutor().execute(() -> {
      // The listener is passed into the database call, which runs on the executor's thread.
      getDatabase().loadCounter(id, counterListener);
    });
  }

  public LiveData<List<CountLimit>> getCounterListOrdered(String order) {
    // This is not queued: it runs on the caller's thread, and the first call here may also open
    // the database.
    return getDatabase().getCounterListLiveDataOrdered(order);
  }

  // Stores a new counter; the callback gets its id.
  public void insertCounter(CountLimit counter, CounterCallback counterCallback) {
    getExecutor().execute(() -> {
      getDatabase().insertCounter(counter, counterCallback);
    });
  }

  // Stores new counters; the callback gets the first one's id.
  public void insertCounters(List<CountLimit> counters, CounterCallback counterCallback) {
    getExecutor().execute(() -> {
      getDatabase().insertCounters(counters, counterCallback);
    });
  }

  // History "reset": sets count and timer of every counter to 0.
  public void resetCounts() {
    getExecutor().execute(() -> {
      getDatabase().resetCounts();
    });
  }

  public void saveCounter(CountLimit counter) {
    getExecutor().execute(() -> {
      getDatabase().saveCounter(counter);
    });
  }

  /**
   * volatile makes sure a thread that sees a non-null value also sees a fully built repository,
   * which the unlocked first check in getRepository depends on.
   */
  private static volatile CounterRepository instance;

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    private CounterRepository create(Context context) {
      return new CounterRepository(context);
    }

    // Double-checked locking around the shared instance.
    public CounterRepository getRepository(Context context) {
      CounterRepository instance = CounterRepository.instance;
      if (instance == null) {
        // The lock is on the Companion instance, and the field is checked again inside it, so two
        // threads racing here cannot both create a repository.
        synchronized (this) {
          instance = CounterRepository.instance;
          if (instance == null) {
            // Only the context from the first call is kept; contexts passed in later calls are
            // ignored.
            instance = CounterRepository.Companion.create(context);
            CounterRepository.instance = instance;
          }
        }
      }
      return instance;
    }

  }
}
