/*
 * Resolves the LifecycleService from Koin on the first getService() call and returns that same
 * instance on every later call.
 */
package app.ids

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class ServiceLocator : KoinComponent {

    private val koinService: Lazy<LifecycleService> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(LifecycleService::class, null, null)
    }

    fun getService(): LifecycleService = koinService.value
}
