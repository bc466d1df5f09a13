package app.counter.listener;

/** Receives the id the database gave to a newly stored counter. */
public interface CounterCallback {
    void onIdAssigned(long id);
}
