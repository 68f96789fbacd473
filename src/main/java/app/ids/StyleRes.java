/*
 * Style resource ids as constants; PmeDialog and pmeDialog differ only in case yet are separate
 * R.style fields with separate ids.
 */
package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Style resource ids, equal to R.style.
 */
public abstract class StyleRes {
    public static final int AnimationDownInUpOut = R.style.AnimationDownInUpOut;
    public static final int AnimationLeftInRightOut = R.style.AnimationLeftInRightOut;
    public static final int PmeDialog = R.style.PmeDialog;
    public static final int pmeDialog = R.style.pmeDialog;
}
