/*
 * Unchecked exception naming an absent feature; getMessage builds "Missing " plus the stored
 * feature's string form on each call.
 */
package app.error;

import app.counter.common.FeatureVersion;

public final class MissingFeatureException extends UnsupportedOperationException {
  private final FeatureVersion feature;

  public MissingFeatureException(FeatureVersion feature) {
    this.feature = feature;
  }

  @Override
  public String getMessage() {
    return "Missing " + feature;
  }
}
