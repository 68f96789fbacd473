/*
 * Holds a shared composable lazy-list item that draws a progress indicator spanning the full width
 * with 16 dp padding on every side.
 */
package com.garvorix.guoxin.app.android.activity.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.compose.components.Progress

@Suppress("MagicNumber", "EmptySection")
internal object ComposableSingletons {
    internal object NotificationCenterActivityKt {
        /**
         * Being a val, every use shares this one lambda instance.
         */
        internal val `lambda-1`: @Composable LazyItemScope.() -> Unit =
            { Progress(Modifier.fillMaxWidth().padding(16.dp)) }
    }
}
