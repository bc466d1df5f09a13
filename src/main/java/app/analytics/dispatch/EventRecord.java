/*
 * Pairs a metric builder with the application process state it belongs to, held in two final
 * fields that the constructor sets once.
 */
package app.analytics.dispatch;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.PerfMetric;

final class EventRecord {
    protected final PerfMetric.Builder event;
    protected final ApplicationProcessState eventMetadata;

    public EventRecord(PerfMetric.Builder event, ApplicationProcessState eventMetadata) {
        this.event = event;
        this.eventMetadata = eventMetadata;
    }
}
