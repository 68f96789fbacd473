package app.ids;

/**
 * Layout resource ids, as constants equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int activity_tutorial = com.garvorix.guoxin.app.android.R.layout.activity_tutorial;
    public static final int yj_activity_phote = com.garvorix.guoxin.app.android.R.layout.yj_activity_phote;
    public static final int yj_pop_photo = com.garvorix.guoxin.app.android.R.layout.yj_pop_photo;
}
