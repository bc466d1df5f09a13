package app.update.play;

/** Builds {@link AppUpdateOptionsImpl} from the update type and the asset pack deletion flag. */
final class OptionsBuilder extends AppUpdateOptions.Builder {

  private int updateType;
  private boolean allowAssetPackDeletion;

  final OptionsBuilder setUpdateType(int updateType) {
    this.updateType = updateType;
    return this;
  }

  @Override
  public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean allowed) {
    this.allowAssetPackDeletion = allowed;
    return this;
  }

  @Override
  public final AppUpdateOptions build() {
    return new AppUpdateOptionsImpl(updateType, allowAssetPackDeletion, null);
  }
}
