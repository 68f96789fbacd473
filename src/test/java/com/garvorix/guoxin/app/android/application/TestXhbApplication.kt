package com.garvorix.guoxin.app.android.application

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app as Robolectric starts it (Robolectric runs "Test" + the manifest's application class
 * when the test class path holds one). Android creates the manifest's content providers before
 * Application.onCreate; Robolectric does not, so this does: androidx.startup's
 * InitializationProvider then runs the initializers its meta-data names (ProcessLifecycleInitializer,
 * so ProcessLifecycleOwner follows the activities).
 */
class TestXhbApplication : XhbApplication() {
    override fun onCreate() {
        for (info in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}
