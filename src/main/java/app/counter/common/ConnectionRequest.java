/*
 * Describes a connection request: a name, four boolean flags and a Context, sent across a parcel
 * through the safe-parcel format. The Context cannot be written directly, so writeToParcel sends
 * it as an ObjectWrapper binder. ConnectionRequestCreator reads that binder back, and the
 * constructor unwraps it into a Context again, so the class keeps the object itself and not the
 * binder. Field ids 1 to 6 must stay the same in writeToParcel and the creator.
 */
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
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.name, false);
    SafeParcelWriter.writeBoolean(parcel, 2, this.isCached);
    SafeParcelWriter.writeBoolean(parcel, 3, this.isForced);
    // The Context is wrapped as an IObjectWrapper binder so it can go in the parcel; the
    // constructor reverses this step.
    SafeParcelWriter.writeIBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(context), false);
    SafeParcelWriter.writeBoolean(parcel, 5, this.isDebug);
    SafeParcelWriter.writeBoolean(parcel, 6, this.isEnabled);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  ConnectionRequest(String name, boolean isCached, boolean isForced, IBinder contextBinder, boolean isDebug, boolean isEnabled) {
    this.name = name;
    this.isCached = isCached;
    this.isForced = isForced;
    // The binder wraps the caller's context.
    this.context = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(contextBinder));
    this.isDebug = isDebug;
    this.isEnabled = isEnabled;
  }

  static {
    // CREATOR is assigned in a static block, so it is set before the class is first used to
    // parcel.
    CREATOR = new ConnectionRequestCreator();
  }
}
