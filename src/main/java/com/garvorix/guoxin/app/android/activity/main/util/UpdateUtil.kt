/*
 * Gives an activity a single entry point for update checks and installs. It attaches or reuses an
 * UpdateFragment under a fixed tag and forwards both kinds of call to it. checkVersion compares
 * the installed versionCode from the Koin-injected AppConfigProvider with the offered one and
 * prompts only when the offered one is higher.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import androidx.fragment.app.FragmentActivity
import com.garvorix.guoxin.app.android.bean.UpdateVersion
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

class UpdateUtil(activity: FragmentActivity) : KoinComponent {

    private var fragment: UpdateFragment = getFragment(activity)

    private fun getFragment(activity: FragmentActivity): UpdateFragment {
        val fm = activity.supportFragmentManager
        // Looking the fragment up by TAG reuses an existing instance, for example after the
        // activity is recreated, so only one fragment holds the dialog and download state.
        var fragment = fm.findFragmentByTag(TAG) as UpdateFragment?
        if (fragment == null) {
            fragment = UpdateFragment()
            val transaction = fm.beginTransaction()
            transaction.add(fragment, TAG)
            // Committing now attaches the fragment before update or installApk call
            // requireContext. The state-loss variant does not throw if the activity has already
            // saved its state.
            transaction.commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun checkVersion(ignorable: Boolean, info: UpdateVersion) {
        val appConfig: AppConfigProvider by inject()
        // Example: installed 10 against offered 12 shows the prompt, while 12 against 12 does
        // nothing.
        if (appConfig.versionCode < info.versionCode) {
            fragment.update(ignorable, info)
        }
    }

    /**
     * 安裝 APK 檔案。
     *
     * @param path APK 檔案路徑。
     */
    fun install(path: String) {
        fragment.installApk(File(path))
    }

    companion object {
        private const val TAG = "UpdateFragment"
    }

}
