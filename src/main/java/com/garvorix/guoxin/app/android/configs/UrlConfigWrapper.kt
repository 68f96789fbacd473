/*
 * Lets code outside Koin reach the injected UrlConfig, which is resolved lazily on first use.
 */
package com.garvorix.guoxin.app.android.configs

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UrlConfigWrapper : KoinComponent {

    val urlConfig: UrlConfig by inject()

}
