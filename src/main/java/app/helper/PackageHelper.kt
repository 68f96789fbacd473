package app.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.SPUtils
import com.garvorix.guoxin.app.android.application.BaseApplication

/**
 * The launcher icon. The gray icon is a launcher entry of the manifest whose class name ends in
 * "Gray"; switching to it means enabling it and disabling the other launcher entries, which the
 * launcher may answer by closing the app, so a switch asked for while the app is in front is kept
 * (under "gray_icon") and made when the app goes to the background.
 */
class PackageHelper(
    private val context: Context,
    private val packageManager: PackageManager
) {
    private val prefs get() = SPUtils.getInstance(context.packageName)

    /** True for a channel with a middle part ("abc-x-y"), which shows the gray logo and name. */
    fun getChannelMiddle(): Boolean = BaseApplication.currentChannelMiddle.isNotEmpty()

    private fun launcherEntries(): List<ComponentName> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DISABLED_COMPONENTS)
            .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
    }

    private fun grayEntry(): ComponentName? = launcherEntries().firstOrNull { it.className.endsWith("Gray") }

    private fun inFront(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** True when the manifest has a gray entry and the app is not in front. */
    fun canChangeIcon(): Boolean = grayEntry() != null && !inFront()

    fun changeToGrayIcon() {
        val gray = grayEntry() ?: return
        if (inFront()) {
            prefs.put("gray_icon", true)
            return
        }
        for (entry in launcherEntries()) {
            val state = if (entry == gray) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            packageManager.setComponentEnabledSetting(entry, state, PackageManager.DONT_KILL_APP)
        }
        prefs.put("gray_icon", false)
    }

    /** Makes a switch that was kept while the app was in front. */
    fun onAppStopped() {
        if (prefs.getBoolean("gray_icon", false) && canChangeIcon()) {
            changeToGrayIcon()
        }
    }
}
