package anim;

/**
 * Window animation styles (the platform's).
 */
public final class AnimStyles {
    /**
     * A platform style resource id, to set as a window's animations.
     */
    public static final int DIALOG = android.R.style.Animation_Dialog;
}
