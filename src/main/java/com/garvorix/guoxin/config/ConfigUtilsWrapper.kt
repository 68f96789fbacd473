package com.garvorix.guoxin.config

import component.a_2
import qg.b_2

class ConfigUtilsWrapper : a_2 {
    /**
     * Resolved through Koin on first access, then the same instance is reused.
     */
    val configUtils: ConfigUtils by lazy(b_2.a.b()) { koin.d().b().b(ConfigUtils::class, null, null) }
}
