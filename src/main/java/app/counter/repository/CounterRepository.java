package app.counter.repository;

import model.CountLimit;
import listener.CounterCallback;
import listener.CounterListener;
import android.content.Context;
import androidx.lifecycle.r_2;
import b4.h_2;
import com.belbera.apps.countereasy.db.AppDatabase;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class CounterRepository {

  private final h_2 executor;

  private final h_2 database;

  public CounterRepository(Context context) {
    this.database = b4.i_2.b(new DatabaseProvider(context));
    this.executor = b4.i_2.b(ExecutorProvider.INSTANCE);
  }

  private AppDatabase getDatabase() {
    return (AppDatabase) this.database.getValue();
  }

  private ThreadPoolExecutor getExecutor() {
    return (ThreadPoolExecutor) this.executor.getValue();
  }

  public void setCount(final int count) {
    getExecutor().execute(() -> {
      getDatabase().setCount(count);
    });
  }

  public void reset() {
    getExecutor().execute(() -> {
      getDatabase().reset();
    });
  }

  public void insertCounter(CountLimit counter) {
    getExecutor().execute(() -> {
      getDatabase().insertCounter(counter);
    });
  }

  public void loadCounter(int id, CounterListener counterListener) {
    getExecutor().execute(() -> {
      getDatabase().loadCounter(id, counterListener);
    });
  }

  public r_2 getCounterListOrdered(String order) {
    return getDatabase().getCounterListLiveDataOrdered(order);
  }

  public void updateCounter(CountLimit counter, CounterCallback counterCallback) {
    getExecutor().execute(() -> {
      getDatabase().updateCounter(counter, counterCallback);
    });
  }

  public void updateCounters(List counters, CounterCallback counterCallback) {
    getExecutor().execute(() -> {
      getDatabase().updateCounters(counters, counterCallback);
    });
  }

  public void clearCounters() {
    getExecutor().execute(() -> {
      getDatabase().clearCounters();
    });
  }

  public void saveCounter(CountLimit counter) {
    getExecutor().execute(() -> {
      getDatabase().saveCounter(counter);
    });
  }

  private static volatile CounterRepository instance;

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    private CounterRepository create(Context context) {
      return new CounterRepository(context);
    }

    // Double-checked locking around the shared instance.
    public CounterRepository getOrCreate(Context context) {
      CounterRepository instance = CounterRepository.instance;
      if (instance == null) {
        synchronized (this) {
          instance = CounterRepository.instance;
          if (instance == null) {
            instance = CounterRepository.Companion.create(context);
            CounterRepository.instance = instance;
          }
        }
      }
      return instance;
    }

  }
}
