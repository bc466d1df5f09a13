package app.counter.repository;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o4.a_2;

import p4.n_2;

final class ExecutorProvider extends n_2 implements a_2{

  static final ExecutorProvider INSTANCE;

  @Override
  public final ThreadPoolExecutor c(){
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
