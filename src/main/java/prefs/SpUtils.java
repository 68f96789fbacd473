package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvorix.guoxin.app.android.application.BaseApplication;

/**
 * One named preferences file of the app. Values are written at once (commit), so a value read
 * right after a put is the new one.
 */
public final class SpUtils {

    private final String name;

    private SpUtils(String name) {
        this.name = name;
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    private SharedPreferences prefs() {
        return BaseApplication.currentContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** "" when the key is unset. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /** 0 when the key is unset. */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /** false when the key is unset. */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public void clear() {
        prefs().edit().clear().commit();
    }
}
