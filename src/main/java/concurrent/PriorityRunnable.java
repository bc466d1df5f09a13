package concurrent;

import android.os.Process;

/**
 * Sets the running thread's priority before running the wrapped task.
 */
final class PriorityRunnable implements Runnable {

    private final Runnable runnable;
    private final int priority;

    PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
