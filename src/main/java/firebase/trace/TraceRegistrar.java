/*
 * Rewrites each component from a registrar so that creating a named component runs inside a
 * FirebaseTrace section labelled with its name; components whose name is null pass through
 * unchanged, and their order is kept.
 */
package firebase.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TraceRegistrar implements ComponentRegistrarProcessor {

    /**
     * popTrace sits in finally so the section is closed even when the factory throws.
     */
    private static Object traceCall(String description, Component component, ComponentContainer container) {
        try {
            FirebaseTrace.pushTrace(description);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List list = new ArrayList();
        for (Component component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // Named components get their factory wrapped in a trace section.
                Component original = component;
                component = component.withFactory(container -> traceCall(name, original, container));
            }
            list.add(component);
        }
        return list;
    }
}
