/*
 * Draws the camera screen: a preview area above a black bar holding a round shutter button.
 * Tapping the button sets taken, which disables further taps and calls onPhotoTaken. The
 * LaunchedEffect keyed on taken then raises animate for 100 ms to fade an overlay in and out over
 * the preview.
 */
@file:JvmName("CameraActivityKt")

package com.garvorix.guoxin.app.android.activity.main.util

import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

@Composable
fun Content(previewView: PreviewView? = null, onPhotoTaken: () -> Unit = {}) {
	var taken: Boolean by remember { mutableStateOf(false) }
	var animate: Boolean by remember { mutableStateOf(false) }
	// Short flash over the preview whenever the taken state changes
	LaunchedEffect(taken) {
		// The effect also runs on first composition, and a key change cancels a running delay
		// before restarting.
		animate = true
		delay(100)
		animate = false
	}
	Scaffold {
		Surface(modifier = Modifier
			.padding(it)
			.fillMaxSize()) {
			Column(horizontalAlignment = Alignment.CenterHorizontally) {
				// With fill = false the preview takes at most the space left after the shutter bar
				// rather than being forced to fill it.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.weight(1f, false)
				) {
					if (previewView != null) {
						// The factory returns the passed-in PreviewView, so the controller the
						// activity attached to it drives what is shown.
						AndroidView(
							factory = { previewView },
							modifier = Modifier.fillMaxSize()
						)
					}
					androidx.compose.animation.AnimatedVisibility(
						visible = animate,
						modifier = Modifier.fillMaxSize(),
						enter = fadeIn(tween(100)),
						exit = fadeOut(tween(100))
					) {
					}
				}
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.background(Color.Black),
					contentAlignment = Alignment.Center
				) {
					// Modifier order draws a 60 dp ring whose filled disc, after the inner 10 dp
					// padding, is 60 - 2*10 = 40 dp wide; the outer 15 dp padding lies outside the
					// tap area.
					Spacer(
						modifier = Modifier
							.padding(15.dp)
							.size(60.dp)
							.clickable(enabled = !taken) {
								// taken is never set back to false here, so the shutter fires only
								// once while this Content stays composed.
								taken = true
								onPhotoTaken()
							}
							.border(3.dp, Color.White, CircleShape)
							.padding(10.dp)
							.background(Color.White, CircleShape)
					)
				}
			}
		}
	}
}
/**
 * Renders without a camera: no preview view and a no-op shutter callback.
 */
@Preview(showSystemUi = true)
@Composable
fun GreetingPreview() {
	Content()
}
