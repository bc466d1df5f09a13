package app.counter.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    IBinder binder = null;
    boolean isCached = false;
    boolean isForced = false;
    boolean isDebug = false;
    boolean isEnabled = false;
    while (parcel.dataPosition() < i) {
      int o = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(o)) {
        case 1:
          name = SafeParcelReader.createString(parcel, o);
          break;
        case 2:
          isCached = SafeParcelReader.readBoolean(parcel, o);
          break;
        case 3:
          isForced = SafeParcelReader.readBoolean(parcel, o);
          break;
        case 4:
          binder = SafeParcelReader.readIBinder(parcel, o);
          break;
        case 5:
          isDebug = SafeParcelReader.readBoolean(parcel, o);
          break;
        case 6:
          isEnabled = SafeParcelReader.readBoolean(parcel, o);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, o);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new ConnectionRequest(name, isCached, isForced, binder, isDebug, isEnabled);
  }

  @Override
  public ConnectionRequest[] newArray(int i) {
    return new ConnectionRequest[i];
  }

}
