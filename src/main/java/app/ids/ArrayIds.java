package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Array resource ids, equal to R.array.
 */
public abstract class ArrayIds {
    public static final int location = R.array.location;
}
