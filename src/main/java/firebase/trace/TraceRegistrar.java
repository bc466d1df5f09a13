package firebase.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TraceRegistrar implements ComponentRegistrarProcessor {

    private static Object traceCall(String description, Component call, ComponentContainer container) {
        try {
            FirebaseTrace.pushTrace(description);
            return call.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List list = new ArrayList();
        for (Component call : registrar.getComponents()) {
            String name = call.getName();
            if (name != null) {
                // Named components get their factory wrapped in a trace section.
                Component original = call;
                call = call.withFactory(container -> traceCall(name, original, container));
            }
            list.add(call);
        }
        return list;
    }
}
