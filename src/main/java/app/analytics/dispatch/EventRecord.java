package app.analytics.dispatch;

import R3.i_2;

/**
 * Pairs one event with its metadata. Both references are fixed at construction.
 */
final class EventRecord {
    protected final i_2.b_2 event;
    protected final R3.d_2 eventMetadata;

    public EventRecord(i_2.b_2 event, R3.d_2 eventMetadata) {
        this.event = event;
        this.eventMetadata = eventMetadata;
    }
}
