/*
 * Immutable value form of AppUpdateOptions built by its builder. equals accepts any
 * AppUpdateOptions with the same update type and deletion flag. hashCode uses only those two
 * fields, so two of these that are equal hash alike.
 */
package app.update.play;

/**
 * Options determining how app update flows are launched.
 */
final class AppUpdateOptionsImpl extends AppUpdateOptions {
  @Override
  public final boolean allowsAssetPackDeletion() {
    return allowAssetPackDeletion;
  }

  @Override
  public final int updateType() {
    return updateType;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof AppUpdateOptions) {
      AppUpdateOptions appUpdateOptions = (AppUpdateOptions) object;
      return updateType == appUpdateOptions.updateType()
          && allowAssetPackDeletion == appUpdateOptions.allowsAssetPackDeletion();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the type with the prime 1000003, letting int multiplication wrap, then XORs 1231 or
    // 1237 for the flag, the same values Boolean.hashCode uses.
    return (((updateType ^ 1000003) * 1000003) ^ (allowAssetPackDeletion ? 1231 : 1237));
  }

  @Override
  public final String toString() {
    return "AppUpdateOptions{appUpdateType=" + updateType + ", allowAssetPackDeletion=" + allowAssetPackDeletion + "}";
  }

  private final int updateType;
  private final boolean allowAssetPackDeletion;

  /**
   * The marker argument is not stored and only takes part in choosing this constructor.
   */
  AppUpdateOptionsImpl(int updateType, boolean allowAssetPackDeletion,
      OptionsMarker marker) {
    this.updateType = updateType;
    this.allowAssetPackDeletion = allowAssetPackDeletion;
  }
}
