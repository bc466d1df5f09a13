package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureVersion extends W1.a_2 {

  public static final Parcelable.Creator<FeatureVersion> CREATOR;

  private final String name;
  private final int fallbackVersion;
  private final long version;

  public String getName() {
    return name;
  }

  // A long version of -1 means the int version is used.
  public long getVersion() {
    return version == -1 ? fallbackVersion : version;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof FeatureVersion) {
      FeatureVersion that = (FeatureVersion) other;
      return (this.getName() != null && this.getName().equals(that.getName()) || this.getName() == null && that.getName() == null) && this.getVersion() == that.getVersion();
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return V1.m_2.b(this.getName(), this.getVersion());
  }

  @Override
  public final String toString() {
    V1.m_2.a_2 toStringHelper = V1.m_2.c(this);
    toStringHelper.a("name", getName());
    toStringHelper.a("version", this.getVersion());
    return toStringHelper.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int start = W1.c_2.a(parcel);
    W1.c_2.q(parcel, 1, this.getName(), false);
    W1.c_2.k(parcel, 2, this.fallbackVersion);
    W1.c_2.n(parcel, 3, this.getVersion());
    W1.c_2.b(parcel, start);
  }

  public FeatureVersion(String name, long version) {
    this.name = name;
    this.version = version;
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
