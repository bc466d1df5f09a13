package app.counter.listener;

import app.counter.model.CountLimit;

/** Receives a counter loaded from the database, on the main thread. */
public interface CounterListener {
    void onCounterLoaded(CountLimit counter);
}
