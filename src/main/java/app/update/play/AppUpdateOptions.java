package app.update.play;

/** Options determining how app update flows are launched. */
public abstract class AppUpdateOptions {

  /** The update type these options launch. */
  public abstract int updateType();

  /** Whether asset pack deletion is allowed for the update. */
  public abstract boolean allowsAssetPackDeletion();

  /** Starts building app update options for the given update type. */
  public static AppUpdateOptions.Builder builderForUpdateType(int updateType) {
    // Asset pack deletion defaults to false, so fallback intents stay unused unless a caller
    // enables it on the builder.
    OptionsBuilder builder = new OptionsBuilder();
    builder.setUpdateType(updateType);
    builder.setAllowAssetPackDeletion(false);
    return builder;
  }

  /**
   * Creates an app update option with the given update type and the default
   * extra options.
   */
  public static AppUpdateOptions forUpdateType(int updateType) {
    // Shorthand for the builder with only the update type set.
    return builderForUpdateType(updateType).build();
  }

  /** Builder class for {@link AppUpdateOptions}. */
  public abstract static class Builder {

    /** Sets whether asset pack deletion is allowed for the update. */
    public abstract Builder setAllowAssetPackDeletion(boolean allowed);

    public abstract AppUpdateOptions build();
  }
}
