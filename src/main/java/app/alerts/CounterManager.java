/*
 * Holds the counter the user is working on and keeps it in step with the counter repository and
 * AppSettings. One lazily created shared instance keeps the in-memory current counter. loadCounter
 * fills it at startup, either by seeding default counters on first run or by loading the stored
 * current id, and startCounter replaces it with a newly inserted counter. Marking a counter
 * current updates three places together: the in-memory object, the repository's current flag and
 * the id in AppSettings. The list screen reads counters through observeCounters, ordered by the
 * options SortManager holds. Only setCurrentCounter publishes to currentCounterLiveData; the other
 * setters change the object in place.
 */
package app.alerts;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.data.LanguageRepository;
import app.counter.listener.CounterCallback;
import app.counter.listener.CounterListener;
import app.counter.model.CountLimit;
import app.counter.repository.CounterRepository;
import app.prefs.AppSettings;
import ui.theme.Filter;
import kotlin.jvm.internal.Intrinsics;

public final class CounterManager {
    /**
     * Null until startCounter or a loadCounter callback sets it; while it is null, the getters
     * return fallbacks and the setters do nothing.
     */
    private CountLimit currentCounter;

    // Every counter set as current, for screens that observe it.
    private final MutableLiveData<CountLimit> currentCounterLiveData = new MutableLiveData<>();


    // Static instance variable for the singleton
    private static volatile CounterManager instance;

    private CounterManager() {
        // Private constructor to prevent instantiation from other classes
    }

    // Holder that lazily creates the singleton with double-checked locking
    public static final CounterManagerHolder Companion = new CounterManagerHolder();

    public static final class CounterManagerHolder {
        private CounterManagerHolder() {}

        private CounterManager createInstance() {
            return new CounterManager();
        }

        /**
         * One lock-free read, then a second read under the holder's monitor before creating, so
         * only one instance is ever published.
         */
        public final CounterManager getInstance() {
            CounterManager instance = CounterManager.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = CounterManager.instance;
                    if (instance == null) {
                        instance = Companion.createInstance();
                        CounterManager.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    // Joins the sort options as "key type" pairs, separated by commas
    private String buildOrderByClause(ArrayList sortedList) {
        StringBuilder orderBy = new StringBuilder();
        // Puts commas only between items, e.g. name then createdAt gives "name COLLATE NOCASE
        // ASC,createdAt DESC"; an empty list gives an empty string.
        boolean needsComma = false;
        for (Object item : sortedList) {
          // Any element that is not a Filter throws ClassCastException here.
          Filter sortItem = (Filter) item;

            if (needsComma) {
                orderBy.append(",");
            }
            orderBy.append(sortItem.getKey());
            orderBy.append(" ");
            orderBy.append(sortItem.getType());
            needsComma = true;
        }
        String clause = orderBy.toString();
        Intrinsics.checkNotNullExpressionValue(clause, "toString(...)");
        return clause;
    }

    public final void startCounter(final Context context, final String counterName, final int count, final int limit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(counterName, "counterName");


        // Starting a counter returns the sort to the default, createdAt DESC only, and persists
        // it.
        SortManager.instance.resetSortOrder();
        // Must run before currentCounter is replaced: it stamps and saves the counter being left,
        // so its updatedAt records when it stopped being used. With no current counter it does
        // nothing.
        updateLastUsed(context);
        CountLimit counter = CountLimit.Companion.create(context);
        currentCounter = counter;
        if (currentCounter != null) {
            currentCounter.setName(counterName);
        }
        if (currentCounter != null) {
            currentCounter.setCount(count);
        }
        if (currentCounter != null) {
            currentCounter.setLimit(limit);
        }
        // One timestamp for both fields, so a new counter starts with createdAt equal to
        // updatedAt.
        long now = System.currentTimeMillis();
        if (currentCounter != null) {
            currentCounter.setCreatedAt(now);
        }
        if (currentCounter != null) {
            currentCounter.setUpdatedAt(now);
        }
        // The new counter is not posted to currentCounterLiveData here.
        final CountLimit newCounter = currentCounter;
        if (newCounter != null) {

            // The id is known only when this callback runs; it is then made current in the
            // repository and settings and copied onto the in-memory counter.
            assignCounterId(context, newCounter, new CounterCallback() {
                @Override
                public void onIdAssigned(long id) {
                    // The long id from the insert is narrowed to int, the type settings and
                    // CountLimit use.
                    CounterManager.this.setCurrentCounterId(context, (int) id);
                    CountLimit current = CounterManager.this.getCurrentCounter();
                    if (current != null) {
                        current.setId((int) id);
                    }
                }
            });
        }
    }

    public final void deleteNonCurrentCounters(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CounterRepository.Companion.getRepository(context).deleteNonCurrent();
    }

    public final void deleteCounter(Context context, CountLimit counter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(counter, "counter");
        CounterRepository.Companion.getRepository(context).deleteCounter(counter);
    }

    public final LiveData<List<CountLimit>> observeCounters( Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Copies the active options before building the clause; with nothing selected, SortManager
        // falls back to option id 3.
        ArrayList sortedList = new ArrayList<>(SortManager.instance.getActiveSortOptions());
        return CounterRepository.Companion.getRepository(context).getCounterListOrdered(buildOrderByClause(sortedList));
    }

    /**
     * Returns the stored current counter id. loadCounter treats -1 as "no counter stored yet".
     */
    public final int getCurrentCounterId() {
        return AppSettings.provider.getInstance().getCurrentCounterId();
    }

    public final int getCurrentLimit() {
        CountLimit counter = currentCounter;
        if (counter != null) {
            return counter.getLimit();
        }
        // With no counter loaded, the limit stored in AppSettings is used instead.
        return AppSettings.provider.getInstance().getCurrentLimit();
    }

    public final String getCounterName() {
        CountLimit counter = currentCounter;
        if (counter != null) {
            String name = counter.getName();
            if (name != null) {
                return name;
            }
        }
        // Placeholder when no counter is loaded or its name is null.
        return "Enter The Counter Name";
    }

    public final long getCounterStartTime() {
        CountLimit counter = currentCounter;
        if (counter != null) {
            return counter.getTimer();
        }
        // Returns 0 when no counter is loaded.
        return 0;
    }

    public final CountLimit getCurrentCounter() {
        return currentCounter;
    }


    // Seeds the default counters when no current counter id is stored,
    // otherwise loads the stored current counter.
    public final void loadCounter(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (getCurrentCounterId()==-1) {



            ArrayList list = LanguageRepository.instance.getDefaultCounters();
            // E.g. three defaults seeded at time 1000 get 1000, 999 and 998, so sorting by
            // createdAt DESC keeps the list's own order.
            long time = System.currentTimeMillis();
            for (CountLimit counter : (ArrayList<CountLimit>) list) {
                counter.setCreatedAt(time);
                counter.setUpdatedAt(time);
                // Each following counter is one millisecond older
                time += -1L;
            }


            // The id handed to this callback becomes current, then that row is read back and
            // published with setCurrentCounter, which is what fills currentCounter on first run.
            CounterRepository.Companion.getRepository(context).insertCounters(list, new CounterCallback() {
                @Override
                public void onIdAssigned(long id) {
                    CounterManager.this.setCurrentCounterId(context, (int) id);

                    // currentCounter may still be null here, in which case this is skipped and the
                    // reload below sets it.
                    if (currentCounter != null) {
                        currentCounter.setId((int) id);
                    }
                    CounterRepository.Companion.getRepository(context).loadCounter((int) id, new CounterListener() {
                        @Override
                        public void onCounterLoaded(CountLimit counter) {
                            Intrinsics.checkNotNullParameter(counter, "counter");
                            CounterManager.this.setCurrentCounter(counter);
                        }
                    });
                }
            });
        }
        else {


            // currentCounter stays null until onCounterLoaded runs.
            CounterRepository.Companion.getRepository(context).loadCounter(getCurrentCounterId(), new CounterListener() {
                @Override
                public void onCounterLoaded(CountLimit counter) {
                    Intrinsics.checkNotNullParameter(counter, "counter");
                    CounterManager.this.setCurrentCounter(counter);
                }
            });
        }
    }

    public final void assignCounterId(Context context, CountLimit counter, CounterCallback idListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(counter, "counter");
        Intrinsics.checkNotNullParameter(idListener, "idListener");
        // Set before inserting, so the stored row already carries the current flag.
        counter.setCurrent(true);

        CounterRepository.Companion.getRepository(context).insertCounter(counter, idListener);
    }

    public final void resetCounter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Counts are reset in the repository first; the in-memory counter is then rebuilt, so it
        // does not keep the old count.
        CounterRepository.Companion.getRepository(context).resetCounts();
        recreateCounter(context);
    }

    public final void recreateCounter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // No-op when no counter is loaded. Only id, name, current flag and limit are carried over;
        // count, timer and timestamps are not copied.
        CountLimit oldCounter = currentCounter;
        if (oldCounter != null) {
            CountLimit counter = CountLimit.Companion.create(context);
            currentCounter = counter;
            if (counter != null) {
                counter.setId(oldCounter.getId());
            }
            if (currentCounter != null) {
                currentCounter.setName(oldCounter.getName());
            }
            if (currentCounter != null) {
                currentCounter.setCurrent(true);
            }
            if (currentCounter != null) {
                currentCounter.setLimit(oldCounter.getLimit());
            }
        }
    }

    /**
     * The id saved in AppSettings is what loadCounter reads on the next start, so all three
     * updates are needed to keep memory, database and settings agreeing.
     */
    public final void setCurrentCounterId(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (currentCounter != null) {
            currentCounter.setId(id);
        }
        CounterRepository.Companion.getRepository(context).makeCurrent(id);
        AppSettings.provider.getInstance().setCurrentCounterId(id);
    }

    public final void setCurrentCounter(CountLimit counter) {
        currentCounter = counter;
        // postValue may be called from any thread, which suits repository callbacks; observers
        // receive the value later on the main thread, and only the last of several quick posts.
        currentCounterLiveData.postValue(counter);
    }

    public final void setCount(int count) {
        if (currentCounter != null) {
            // Changes only the in-memory counter; updateLastUsed is what writes it to the
            // repository.
            currentCounter.setCount(count);
        }
    }

    public final void setCounterDetails(String name, int count, int limit) {
        Intrinsics.checkNotNullParameter(name, "name");
        CountLimit counter = currentCounter;
        if (counter != null) {
          counter.setName(name);
        // -1 keeps the existing count.
        if (count != -1) {
                counter.setCount(count);
            }
          // The limit is always replaced, unlike the count.
          counter.setLimit(limit);
        }
    }

    public final void setStartTime(long startTime) {
        if (currentCounter != null) {
            // Stored as the counter's timer, which getCounterStartTime returns.
            currentCounter.setTimer(startTime);
        }
    }

    public final void updateLastUsed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CountLimit counter = currentCounter;
        if (counter != null) {
          counter.setUpdatedAt(System.currentTimeMillis());
          // Stamps the current time and writes the whole counter back.
          CounterRepository.Companion.getRepository(context).saveCounter(counter);
        }
    }

    // Creates the instance on first use.
    public static final CounterManager getInstance() {
        return Companion.getInstance();
    }

    public final LiveData<CountLimit> getCurrentCounterLiveData() {
        return currentCounterLiveData;
    }

    /**
     * Replaces the instance without locking; null makes the next getInstance build a new one.
     */
    public static final void setInstance( CounterManager instance) {
        CounterManager.instance = instance;
    }
}
