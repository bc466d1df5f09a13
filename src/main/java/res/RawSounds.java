/*
 * Holds the raw resource ids of the tick and lap sounds.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's sounds. */
public final class RawSounds {
    public static final int tick = R.raw.tick;
    public static final int lap = R.raw.lap;

    private RawSounds() {
    }
}
