/*
 * Carries an enabled flag, a label and two integer settings across a parcel, written as
 * safe-parcel fields 1 to 4 and rebuilt by ConfigParcelCreator through the package-private
 * constructor. The constructor stores mode and level as zero-based indexes after normalising them
 * through PriorityCodec and ModeCodec. The getters convert those indexes back to one-based values
 * with the same codecs.
 */
package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConfigParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ConfigParcel> CREATOR = new ConfigParcelCreator();
  private final boolean enabled;
  private final String label;
  private final int mode;
  private final int level;

  public String getLabel() {
    return label;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getLevel() {
    // The stored level is zero-based, so the codec turns it back into the one-based value that
    // callers see.
    return ModeCodec.toOneBased(level);
  }

  public int getMode() {
    return PriorityCodec.toOneBased(mode);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
    SafeParcelWriter.writeString(parcel, 2, this.label, false);
    // Fields 3 and 4 hold the stored zero-based indexes, not the values the getters return.
    SafeParcelWriter.writeInt(parcel, 3, this.mode);
    SafeParcelWriter.writeInt(parcel, 4, this.level);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  ConfigParcel(boolean enabled, String label, int mode, int level) {
    this.enabled = enabled;
    this.label = label;
    // For example, if PriorityCodec.toOneBased(mode) gives 3, the field keeps 2, and getMode later
    // passes 2 back through the codec.
    this.mode = PriorityCodec.toOneBased(mode) - 1;
    this.level = ModeCodec.toOneBased(level) - 1;
  }
}
