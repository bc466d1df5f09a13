/*
 * Sends performance metrics through a transport that is built lazily on first use. dispatch calls
 * ensureTransport, which asks the provider for a factory and builds a transport that encodes each
 * metric as protobuf bytes. If no factory is available yet, the event is dropped with a warning,
 * and a later call tries again.
 */
package app.analytics.dispatch;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.v1.PerfMetric;

final class EventDispatcher {

    private static final AndroidLogger logger = AndroidLogger.getInstance();

    private final Provider<TransportFactory> transportFactory;

    private final String transportName;

    /**
     * Stays null until a factory is available. Once set, it is reused and never rebuilt.
     */
    private Transport<PerfMetric> transport;

    EventDispatcher(Provider<TransportFactory> transportFactory, String transportName) {
        this.transportName = transportName;
        this.transportFactory = transportFactory;
    }

    private boolean ensureTransport() {
        if (this.transport == null) {
            TransportFactory factory = this.transportFactory.get();
            if (factory != null) {
                // The "proto" encoding together with the toByteArray serializer means each metric
                // travels as its serialized protobuf bytes.
                this.transport = factory.getTransport(this.transportName, PerfMetric.class, Encoding.of("proto"), metric -> metric.toByteArray());
            } else {
                logger.warn("Flg TransportFactory is not available at the moment");
            }
        }
        if (this.transport != null) {
            return true;
        }
        return false;
    }

    /**
     * Called with no transport, this drops the metric rather than queueing it.
     */
    public void dispatch(PerfMetric metric) {
        if (!ensureTransport()) {
            logger.warn("Unable to dispatch event because Flg Transport is not available");
            return;
        }
        this.transport.send(Event.ofData(metric));
    }
}
