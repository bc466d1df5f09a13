package app.counter.model;

import android.content.Context;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.prefs.AppSettings;

/**
 * One counter, stored as a row of the counters table. count is the total of taps, limit the taps
 * of one lap, timer the elapsed time in ms; isCurrent marks the counter shown on the main screen.
 */
@Entity(tableName = "counters")
public class CountLimit {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private int count;
    private int limit;
    private long timer;
    private long createdAt;
    private long updatedAt;
    private boolean isCurrent;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // A new counter with the default lap limit from the settings, stamped now.
        public CountLimit create(Context context) {
            CountLimit counter = new CountLimit();
            counter.setLimit(AppSettings.provider.getOrCreateInstance().getCurrentLimit());
            long now = System.currentTimeMillis();
            counter.setCreatedAt(now);
            counter.setUpdatedAt(now);
            return counter;
        }
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public int getLimit() { return limit; }

    public void setLimit(int limit) { this.limit = limit; }

    public long getTimer() { return timer; }

    public void setTimer(long timer) { this.timer = timer; }

    public long getCreatedAt() { return createdAt; }

    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

    public long getUpdatedAt() { return updatedAt; }

    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }

    public boolean isCurrent() { return isCurrent; }

    public void setCurrent(boolean current) { this.isCurrent = current; }

    // Completed laps: count / limit, 0 when there is no limit.
    public int getRepeat() {
        return limit == 0 ? 0 : count / limit;
    }
}
