package app.analytics.dispatch;

import K3.a_2;

import c1.h_2;
import c1.i_2;

/**
 * Sends events through a transport that is created lazily. When no transport can be had, events
 * are dropped, not queued.
 */
final class EventDispatcher {

    private static final a_2 logger = a_2.e();

    private final z3.b_2 transportFactory;

    private final String transportName;

    private h_2 transport;

    EventDispatcher(z3.b_2 transportFactory, String transportName) {
        this.transportName = transportName;
        this.transportFactory = transportFactory;
    }

    /**
     * Once created, the transport is cached. While the factory yields null, nothing is cached, so
     * each later call tries again.
     */
    private boolean ensureTransport() {
        if (this.transport == null) {
            i_2 factory = (i_2) this.transportFactory.get();
            if (factory != null) {
                this.transport = factory.a(this.transportName, R3.i_2.class, c1.c_2.b("proto"), obj -> ((com.google.protobuf.a_2) obj).n());
            } else {
                logger.j("Flg TransportFactory is not available at the moment");
            }
        }
        if (this.transport != null) {
            return true;
        }
        return false;
    }

    public void dispatch(R3.i_2 eventProxy) {
        // Without a transport the event is logged and discarded.
        if (!ensureTransport()) {
            logger.j("Unable to dispatch event because Flg Transport is not available");
            return;
        }
        this.transport.a(c1.d_2.e(eventProxy));
    }
}
