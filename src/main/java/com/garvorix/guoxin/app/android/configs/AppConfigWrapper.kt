/*
 * Gives code outside Koin access to the injected AppConfigProvider, which is resolved lazily on
 * first read.
 */
package com.garvorix.guoxin.app.android.configs

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppConfigWrapper : KoinComponent {

    val appConfig: AppConfigProvider by inject()

}
