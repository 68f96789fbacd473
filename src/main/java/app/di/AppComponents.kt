package app.di

import com.garvorix.guoxin.app.android.configs.AppConfigImpl
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The bindings that belong to one build of the app rather than to the shared modules: its fixed
 * app config (id, flavor, version).
 */
object AppComponents {
    @JvmStatic
    fun create(): Module = module {
        single<AppConfigProvider> { AppConfigImpl() }
    }
}
