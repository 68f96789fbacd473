package device;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.garvorix.guoxin.app.android.application.BaseApplication;

/**
 * The device's own id: Settings.Secure.ANDROID_ID, or "" when the system gives none.
 */
public final class DeviceIdSource {

    private DeviceIdSource() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.currentContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
