package app.update.play;

/** Marks a constructor as internal to this package; always passed as null. */
final class ComponentMarker {

  private ComponentMarker() {}
}
