/*
 * Creates threads from the platform default factory; each thread gets the same fixed name and runs
 * its task wrapped in a PriorityRunnable with argument 0.
 */
package concurrent;

import injection.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final String threadName;
    private final ThreadFactory defaultFactory;

    public NamedThreadFactory(String name) {
        this.defaultFactory = Executors.defaultThreadFactory();
        // A null name fails here with a NullPointerException, not later at thread creation.
        this.threadName = (String) Preconditions.checkNotNullWithMessage(name, "Name must not be null");
    }

    @Override
    public final Thread newThread(Runnable r) {
        Runnable runnable = new PriorityRunnable(r, 0);
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName(this.threadName);
        return thread;
    }
}
