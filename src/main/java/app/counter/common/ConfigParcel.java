package app.counter.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcel extends W1.a_2 {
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
    return ModeCodec.a(level);
  }

  public int getMode() {
    return PriorityCodec.a(mode);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    int o = W1.c_2.a(parcel);
    W1.c_2.c(parcel, 1, this.enabled);
    W1.c_2.q(parcel, 2, this.label, false);
    W1.c_2.k(parcel, 3, this.mode);
    W1.c_2.k(parcel, 4, this.level);
    W1.c_2.b(parcel, o);
  }

  ConfigParcel(boolean enabled, String str, int i, int i2) {
    this.enabled = enabled;
    label = str;
    mode = PriorityCodec.a(i) - 1;
    level = ModeCodec.a(i2) - 1;
  }
}
