/*
 * A shared zero-argument Kotlin function that builds the repository's ThreadPoolExecutor when the
 * lazy value is first read.
 */
package app.counter.repository;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ExecutorProvider extends Lambda implements Function0{

  static final ExecutorProvider INSTANCE;

  @Override
  public final ThreadPoolExecutor invoke(){
    // With an unbounded LinkedBlockingDeque the queue never fills, so the pool never grows past
    // its single core thread and tasks run one after another in submission order.
    return new ThreadPoolExecutor(
      1, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>()
    );
  }

  private ExecutorProvider(){
    super(0);
  }

  static{
    INSTANCE = new ExecutorProvider();
  }
}
