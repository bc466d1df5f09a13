/*
 * build needs setContext first. Otherwise it throws IllegalStateException with the ContextHolder
 * class name followed by " must be set".
 */
package app.update.play;

public final class ComponentBuilder {
  private ContextHolder contextHolder;

  ComponentBuilder(BuilderMarker marker) {}

  public final ComponentBuilder setContext(ContextHolder contextHolder) {
    this.contextHolder = contextHolder;
    return this;
  }

  public final ManagerProvider build() {
    if (contextHolder == null) {
      throw new IllegalStateException(String.valueOf(ContextHolder.class.getCanonicalName()).concat(" must be set"));
    }
    return new AppUpdateComponent(contextHolder, null);
  }
}
