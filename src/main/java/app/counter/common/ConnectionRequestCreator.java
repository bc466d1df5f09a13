/*
 * Reads a ConnectionRequest from a safe-parcel stream. It walks each field header up to the
 * object's end offset and collects the name, the binder and the four flags by field id, then hands
 * them to the constructor. A field that is missing keeps its default of null or false.
 */
package app.counter.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    // This stays null when field 4 is missing, and the constructor still unwraps it in that case.
    IBinder binder = null;
    boolean isCached = false;
    boolean isForced = false;
    boolean isDebug = false;
    boolean isEnabled = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          isCached = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          isForced = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          // The binder is passed on unchanged; turning it back into a Context is left to the
          // ConnectionRequest constructor.
          binder = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 5:
          isDebug = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          isEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          // Skipping unknown ids lets a newer writer add fields without breaking this reader.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails the read if the loop stopped anywhere other than the declared end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionRequest(name, isCached, isForced, binder, isDebug, isEnabled);
  }

  @Override
  public ConnectionRequest[] newArray(int size) {
    return new ConnectionRequest[size];
  }

}
