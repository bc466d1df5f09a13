package app.counter.common;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ConnectionRequest extends AbstractSafeParcelable {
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
    int o = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, name, false);
    SafeParcelWriter.writeBoolean(parcel, 2, this.isCached);
    SafeParcelWriter.writeBoolean(parcel, 3, this.isForced);
    SafeParcelWriter.writeIBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(context), false);
    SafeParcelWriter.writeBoolean(parcel, 5, this.isDebug);
    SafeParcelWriter.writeBoolean(parcel, 6, this.isEnabled);
    SafeParcelWriter.finishObjectHeader(parcel, o);
  }

  ConnectionRequest(String appName, boolean cached, boolean debug, IBinder context, boolean enabled, boolean isEnabled) {
    this.name = appName;
    this.isCached = cached;
    this.isForced = debug;
    // The binder wraps the caller's context.
    this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(context));
    this.isDebug = enabled;
    this.isEnabled = isEnabled;
  }

  static {
    CREATOR = new ConnectionRequestCreator();
  }
}
