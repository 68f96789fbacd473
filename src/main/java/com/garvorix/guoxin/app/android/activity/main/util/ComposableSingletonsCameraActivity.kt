/*
 * Holds one shared composable lambda, scoped to AnimatedVisibilityScope, that draws a full-width
 * Spacer on a black background at 50% alpha, kept in an object so every use shares one lambda
 * instance.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Suppress("ktlint")
object ComposableSingletonsCameraActivity {
  internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable { Spacer(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = .5f))) }
}
