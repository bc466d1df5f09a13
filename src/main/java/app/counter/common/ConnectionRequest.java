package app.counter.common;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequest extends W1.a_2 {
  public static final Parcelable.Creator<ConnectionRequest> CREATOR;
  private final String name;
  private final boolean isCached;
  private final boolean isForced;
  private final Context context;
  private final boolean isDebug;
  private final boolean isEnabled;

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    String name = this.name;
    int o = W1.c_2.a(parcel);
    W1.c_2.q(parcel, 1, name, false);
    W1.c_2.c(parcel, 2, this.isCached);
    W1.c_2.c(parcel, 3, this.isForced);
    W1.c_2.j(parcel, 4, (IBinder) c2.b_2.A1(context), false);
    W1.c_2.c(parcel, 5, this.isDebug);
    W1.c_2.c(parcel, 6, this.isEnabled);
    W1.c_2.b(parcel, o);
  }

  ConnectionRequest(String appName, boolean cached, boolean debug, IBinder context, boolean enabled, boolean isEnabled) {
    this.name = appName;
    this.isCached = cached;
    this.isForced = debug;
    // The binder wraps the caller's context.
    this.context = (Context) c2.b_2.K0(c2.a_2.a_3.J0(context));
    this.isDebug = enabled;
    this.isEnabled = isEnabled;
  }

  static {
    CREATOR = new ConnectionRequestCreator();
  }
}
