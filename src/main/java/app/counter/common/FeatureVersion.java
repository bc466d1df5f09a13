/*
 * A name paired with a version number that can travel in a parcel. The version is kept in two
 * fields: a long version, and an int fallback used when the long is -1. equals, hashCode, toString
 * and writeToParcel all use the effective value from getVersion(), not the raw fields. So two
 * instances with different raw fields still compare equal when their names and effective versions
 * match. For example, ("a", 5, -1L) and ("a", 5L) both report version 5.
 */
package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FeatureVersion extends AbstractSafeParcelable {

  public static final Parcelable.Creator<FeatureVersion> CREATOR;

  private final String name;
  private final int fallbackVersion;
  private final long version;

  public String getName() {
    return name;
  }

  // A long version of -1 means the int version is used.
  public long getVersion() {
    // For example, version -1 with a fallback of 7 gives 7, and version 12 gives 12 whatever the
    // fallback is.
    return version == -1 ? fallbackVersion : version;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof FeatureVersion) {
      FeatureVersion that = (FeatureVersion) other;
      // Names are compared so that null matches only null, and then the effective versions must
      // also be equal.
      return (this.getName() != null && this.getName().equals(that.getName()) || this.getName() == null && that.getName() == null) && this.getVersion() == that.getVersion();
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // It hashes the same name and effective version that equals compares, so equal objects get
    // equal hash codes.
    return Objects.hashCode(this.getName(), this.getVersion());
  }

  @Override
  public final String toString() {
    Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
    toStringHelper.add("name", getName());
    toStringHelper.add("version", this.getVersion());
    return toStringHelper.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.getName(), false);
    SafeParcelWriter.writeInt(parcel, 2, this.fallbackVersion);
    // Field 3 holds the effective version, so a reader gets the resolved number rather than the -1
    // marker, unless the fallback is also -1.
    SafeParcelWriter.writeLong(parcel, 3, this.getVersion());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public FeatureVersion(String name, long version) {
    this.name = name;
    this.version = version;
    // With a fallback of -1, a version of -1 resolves to -1.
    this.fallbackVersion = -1;
  }

  public FeatureVersion(String name, int fallbackVersion, long version) {
    this.name = name;
    this.fallbackVersion = fallbackVersion;
    this.version = version;
  }
  static {
    CREATOR = new FeatureVersionCreator();
  }
}
