package app.update.play;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A call to the bound service; whatever it throws fails the task it answers. */
abstract class RemoteTask implements Runnable {

  private final TaskCompletionSource completionSource;

  RemoteTask(TaskCompletionSource completionSource) {
    this.completionSource = completionSource;
  }

  protected abstract void execute();

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception e) {
      completionSource.trySetException(e);
    }
  }
}
