package res;

/** The animations the app uses. */
public final class AnimRes {
    public static final int FADE_IN = android.R.anim.fade_in;

    private AnimRes() {
    }
}
