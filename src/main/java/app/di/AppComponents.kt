package app.di

import app.elranix.vestModule
import com.garvorix.guoxin.app.android.configs.AppConfigImpl
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The bindings that belong to one build of the app rather than to the shared modules: its fixed
 * app config (id, flavor, version) and the account API of its vest app.
 */
object AppComponents {
    @JvmStatic
    fun create(): Module = module {
        includes(vestModule)
        single<AppConfigProvider> { AppConfigImpl() }
    }
}
