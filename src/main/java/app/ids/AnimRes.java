/*
 * Gathers the app module's animation resource ids as static constants in app.ids. Each field holds
 * the same int as the R.anim field of its name, so it can go wherever an anim id is taken, such as
 * overridePendingTransition.
 */
package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Animation resource ids, equal to R.anim.
 */
public abstract class AnimRes {
    public static final int activity_alpha_in = R.anim.activity_alpha_in;
    public static final int activity_alpha_out = R.anim.activity_alpha_out;
    public static final int activity_left_in = R.anim.activity_left_in;
    public static final int activity_left_out = R.anim.activity_left_out;
    public static final int activity_right_in = R.anim.activity_right_in;
    public static final int activity_right_out = R.anim.activity_right_out;
    public static final int dialog_loading = R.anim.dialog_loading;
    public static final int rotate_around_center_point = R.anim.rotate_around_center_point;
}
