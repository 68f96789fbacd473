/*
 * Reports device details: the model, the OS release prefixed with "android", and the app's display
 * label. It also supplies a device identifier, read once from DeviceIdSource or generated as a
 * random UUID, then cached in SharedPrefs under "androidId" so later calls return the same value.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.garvorix.guoxin.app.android.application.BaseApplication;

import device.DeviceIdSource;

import java.util.UUID;

public abstract class DeviceInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return "android" + Build.VERSION.RELEASE;
    }





    public static String getAndroidId() {
        String str;
        Context currentContext = BaseApplication.currentContext();
        String key = "androidId";
        String stringOrDefault = SharedPrefs.getStringOrDefault(currentContext, key, null);
        // Only a call that finds no cached value reaches DeviceIdSource; every other call returns
        // the stored string.
        if (stringOrDefault == null) {
            String deviceId = DeviceIdSource.getDeviceId();

            // An empty id falls back to a random UUID, which is stored so it stays the same across
            // calls.
            if ("".equals(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            str = deviceId;
            SharedPrefs.putString(BaseApplication.currentContext(), key, str);
            return str;
        } else {
            return stringOrDefault;
        }
    }




    public static String getAppName(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // labelRes 0 means the label is held as literal text in nonLocalizedLabel rather than
            // as a resource.
            if (applicationInfo.labelRes == 0) {
                return applicationInfo.nonLocalizedLabel.toString();
            } else {
                return context.getResources().getString(applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag("RDTest", "e= " + e);
        }

        return "xhb";
    }

}
