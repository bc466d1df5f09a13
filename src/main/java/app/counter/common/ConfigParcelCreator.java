package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = W1.b_2.y(parcel);
    int priority = 0;
    String label = null;
    boolean isEnabled = false;
    int level = 0;
    while (parcel.dataPosition() < i) {
      int o = W1.b_2.r(parcel);
      switch (W1.b_2.l(o)) {
        case 1:
          isEnabled = (W1.b_2.m(parcel, o));
          break;
        case 2:
          label = W1.b_2.f(parcel, o);
          break;
        case 3:
          priority = W1.b_2.t(parcel, o);
          break;
        case 4:
          level = W1.b_2.t(parcel, o);
          break;
        default:
          W1.b_2.x(parcel, o);
      }
    }
    W1.b_2.k(parcel, i);
    return new ConfigParcel(isEnabled, label, priority, level);
  }


  @Override
  public ConfigParcel[] newArray(int i) {
    return new ConfigParcel[i];
  }

}
