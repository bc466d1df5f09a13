package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    int priority = 0;
    String label = null;
    boolean isEnabled = false;
    int level = 0;
    while (parcel.dataPosition() < i) {
      int o = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(o)) {
        case 1:
          isEnabled = (SafeParcelReader.readBoolean(parcel, o));
          break;
        case 2:
          label = SafeParcelReader.createString(parcel, o);
          break;
        case 3:
          priority = SafeParcelReader.readInt(parcel, o);
          break;
        case 4:
          level = SafeParcelReader.readInt(parcel, o);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, o);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new ConfigParcel(isEnabled, label, priority, level);
  }


  @Override
  public ConfigParcel[] newArray(int i) {
    return new ConfigParcel[i];
  }

}
