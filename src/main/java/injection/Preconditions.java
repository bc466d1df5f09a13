/*
 * Null checks that throw at once: checkSet raises IllegalStateException naming the class, and the
 * other two raise NullPointerException or else return their argument for inline use.
 */
package injection;

public abstract class Preconditions {
  public static void checkSet(Object object, Class<?> cls) {
    if (object == null) {
      throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }
  }

  public static Object checkNotNullValue(Object object) {
    if (object == null) {
      throw new NullPointerException();
    }
    return object;
  }

  public static Object checkNotNullWithMessage(Object object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
