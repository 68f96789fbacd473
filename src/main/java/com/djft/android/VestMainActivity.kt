package com.djft.android

import androidx.activity.ComponentActivity

/**
 * The window of the vest app, opened instead of the trading app when the server's config asks
 * for it (AppConfigImpl.getVestHomeClass). Its content is the vest app's.
 */
class VestMainActivity : ComponentActivity()
