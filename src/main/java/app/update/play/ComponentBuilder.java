package app.update.play;

public final class ComponentBuilder {
  private ContextHolder component;

  ComponentBuilder(BuilderMarker marker) {}

  public final ComponentBuilder setContext(ContextHolder context) {
    this.component = context;
    return this;
  }

  public final ManagerProvider build() {
    // setContext must be called first; otherwise build throws IllegalStateException naming
    // ContextHolder.
    if (component == null) {
      throw new IllegalStateException(String.valueOf(ContextHolder.class.getCanonicalName()).concat(" must be set"));
    }
    return new AppUpdateComponent(component, null);
  }
}
