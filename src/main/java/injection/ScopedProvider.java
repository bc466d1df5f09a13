/*
 * Wraps a provider so its value is computed on the first get() and cached, using double-checked
 * locking on volatile fields; later calls return the cached object without locking.
 */
package injection;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
  /**
   * A private sentinel marks the empty state, so a null result from the delegate can still be
   * cached.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Object instance = UNINITIALIZED;
  private volatile Provider delegate;

  private ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  /**
   * An already-scoped provider is returned as it is, so wrapping twice never adds a second cache
   * layer.
   */
  public static Provider of(Provider delegate) {
    Preconditions.checkNotNullValue(delegate);
    return (delegate instanceof ScopedProvider)
        ? delegate
        : new ScopedProvider(delegate);
  }

  @Override
  public Object get() {
    Object currentInstance = instance;
    if (currentInstance == UNINITIALIZED) {
      synchronized (this) {
        currentInstance = instance;
        if (currentInstance == UNINITIALIZED) {
          Object result = delegate.get();
          // If delegate.get() re-entered this provider on the same thread and stored a value,
          // checkCandidate rejects a different result; the delegate is then dropped so it can be
          // collected.
          instance = currentInstance = checkCandidate(instance, result);
          delegate = null;
        }
      }
    }
    return currentInstance;
  }

  public static Object checkCandidate(Object candidate, Object newInstance) {
    if (candidate != UNINITIALIZED && candidate != newInstance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + candidate + " & " + newInstance + ". This is likely "
          + "due to a circular dependency.");
    }
    return newInstance;
  }
}
