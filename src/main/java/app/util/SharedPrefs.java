/*
 * Gives static access to one SharedPreferences file, "sharePreferences", opened with mode 0,
 * private. One shared instance is created lazily with double-checked locking on a volatile field,
 * so the Context from the first call is the one used. The boolean, int and string writes use
 * commit, which writes at once and returns success; the string-set write uses apply, which writes
 * in the background and returns nothing.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefs {
    private static volatile SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        this.prefs = context.getSharedPreferences("sharePreferences", 0);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getInstance(context).prefs.getBoolean(key, defValue);
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                // Checking again under the lock means two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * A missing key gives 0, getString gives "" and getStringSet gives a new empty set.
     */
    public static int getInt(Context context, String key) {
        return getInstance(context).prefs.getInt(key, 0);
    }

    public static Set getStringSet(Context context, String key) {
        return getInstance(context).prefs.getStringSet(key, new HashSet());
    }

    public static String getString(Context context, String key) {
        return getInstance(context).prefs.getString(key, "");
    }

    /**
     * Unlike getString, the caller picks the fallback, which may be null.
     */
    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getInstance(context).prefs.getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getInstance(context).prefs.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getInstance(context).prefs.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    /**
     * Because apply is used, a failed write goes unreported, unlike the other putters.
     */
    public static void putStringSet(Context context, String key, Set value) {
        SharedPreferences.Editor edit = getInstance(context).prefs.edit();
        edit.putStringSet(key, value);
        edit.apply();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getInstance(context).prefs.edit();
        edit.putString(key, value);
        return edit.commit();
    }
}
