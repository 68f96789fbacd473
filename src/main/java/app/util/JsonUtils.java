/*
 * Thin wrappers around Gson that build a new instance per call. fromJson logs any parse error and
 * returns null, so callers must check for null. toJson lets errors propagate.
 */
package app.util;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

public abstract class JsonUtils {

    public static <T> T fromJson(String json, Class<T> T) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(json, T);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag("RDTest", "e= " + e);
        }

        return null;
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        String s = gson.toJson(object);

        return s;
    }

}
