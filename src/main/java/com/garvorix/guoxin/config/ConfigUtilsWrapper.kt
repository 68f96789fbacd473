/*
 * Lets code outside Koin obtain ConfigUtils from the Koin container, resolved lazily on first
 * access.
 */
package com.garvorix.guoxin.config

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class ConfigUtilsWrapper : KoinComponent {
    val configUtils: ConfigUtils by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get(ConfigUtils::class, null, null) }
}
