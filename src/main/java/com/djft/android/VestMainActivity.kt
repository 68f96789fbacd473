package com.djft.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.elranix.DJFTApp

/**
 * Host of the vest app: its whole UI is the DJFTApp composable.
 */
class VestMainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { DJFTApp() }
    }
}
