/*
 * Rebuilds a ConfigParcel from a safe-parcel stream by reading tagged fields until the object's
 * end offset, then calling the package-private constructor. A field that is absent keeps its
 * default of false, null or 0.
 */
package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int priority = 0;
    String label = null;
    boolean isEnabled = false;
    int level = 0;
    // Field order in the stream does not matter, because each header carries its own id and the
    // switch picks the target.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          isEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          label = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          // Field 3 is the one ConfigParcel writes from mode, so this value reaches the
          // constructor as its mode argument.
          priority = SafeParcelReader.readInt(parcel, header);
          break;
        case 4:
          level = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          // Ids this reader does not know are skipped by their encoded size, so a parcel with
          // extra fields still parses.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws if reading ended anywhere other than the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConfigParcel(isEnabled, label, priority, level);
  }


  @Override
  public ConfigParcel[] newArray(int size) {
    return new ConfigParcel[size];
  }

}
