package app.di

import app.elranix.PrivacyLinkSource
import app.elranix.vestModule
import com.garvorix.guoxin.app.android.configs.AppConfigImpl
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The bindings that belong to one build of the app rather than to the shared modules: its fixed
 * app config (id, flavor, version, also its vest app's privacy link) and the account API of its vest app.
 */
object AppComponents {
    @JvmStatic
    fun create(): Module = module {
        includes(vestModule)
        single { AppConfigImpl() } binds arrayOf(AppConfigProvider::class, PrivacyLinkSource::class)
    }
}
