package app.startup

import android.content.Context
import app.push.PushManager
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The SDKs the app starts with, once Koin is up: push, when this build asks for it.
 */
object AppInitializer : KoinComponent {
    @JvmStatic
    fun initialize(context: Context) {
        val appConfig: AppConfigProvider by inject()
        if (appConfig.shouldInitJpush) {
            PushManager.initialize(context)
        }
    }
}
