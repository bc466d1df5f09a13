package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureVersionCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    int fallbackVersion = 0;
    long version = -1;
    while (parcel.dataPosition() < i) {
      int o = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(o)) {
        case 1:
          name = SafeParcelReader.createString(parcel, o);
          break;
        case 2:
          fallbackVersion = SafeParcelReader.readInt(parcel, o);
          break;
        case 3:
          version = SafeParcelReader.readLong(parcel, o);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, o);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new FeatureVersion(name, fallbackVersion, version);
  }

  @Override
  public FeatureVersion[] newArray(int i) {
    return new FeatureVersion[i];
  }
}
