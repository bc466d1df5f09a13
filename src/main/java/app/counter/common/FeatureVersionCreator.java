/*
 * Rebuilds a FeatureVersion from a parcel in the SafeParcel layout, reading tagged fields by id
 * until the object's recorded end and then calling the three-argument constructor.
 */
package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureVersionCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    int fallbackVersion = 0;
    // Without field 3 the version stays -1; without fields 1 or 2, name stays null and
    // fallbackVersion stays 0.
    long version = -1;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          fallbackVersion = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          version = SafeParcelReader.readLong(parcel, header);
          break;
        default:
          // Skipping an unknown id moves past its data, so a parcel with extra fields still reads
          // the known ones.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FeatureVersion(name, fallbackVersion, version);
  }

  @Override
  public FeatureVersion[] newArray(int size) {
    return new FeatureVersion[size];
  }
}
