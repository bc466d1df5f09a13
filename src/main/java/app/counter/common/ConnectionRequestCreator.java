package app.counter.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = W1.b_2.y(parcel);
    String name = null;
    IBinder binder = null;
    boolean isCached = false;
    boolean isForced = false;
    boolean isDebug = false;
    boolean isEnabled = false;
    while (parcel.dataPosition() < i) {
      int o = W1.b_2.r(parcel);
      switch (W1.b_2.l(o)) {
        case 1:
          name = W1.b_2.f(parcel, o);
          break;
        case 2:
          isCached = W1.b_2.m(parcel, o);
          break;
        case 3:
          isForced = W1.b_2.m(parcel, o);
          break;
        case 4:
          binder = W1.b_2.s(parcel, o);
          break;
        case 5:
          isDebug = W1.b_2.m(parcel, o);
          break;
        case 6:
          isEnabled = W1.b_2.m(parcel, o);
          break;
        default:
          W1.b_2.x(parcel, o);
      }
    }
    W1.b_2.k(parcel, i);
    return new ConnectionRequest(name, isCached, isForced, binder, isDebug, isEnabled);
  }

  @Override
  public ConnectionRequest[] newArray(int i) {
    return new ConnectionRequest[i];
  }

}
