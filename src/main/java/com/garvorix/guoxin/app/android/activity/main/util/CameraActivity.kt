/*
 * Captures one photo with the back camera to a file path passed in the "uri" extra, shows the live
 * preview through the Content composable and returns the saved path as the activity result.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import java.io.File

class CameraActivity: ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val uri = intent.extras?.getString("uri")
		// Without a target path the activity closes before any camera setup.
		if (uri == null) {
			finish()
			return
		}
		val cameraController = LifecycleCameraController(this)
		// Binding to this activity ties opening and releasing the camera to the activity's
		// lifecycle.
		cameraController.bindToLifecycle(this)
		cameraController.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
		val previewView = PreviewView(this)
		previewView.controller = cameraController
		setContent {
			Content(previewView) {
				val file = File(uri)
				val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()
				// Main-thread executor so the save callbacks can call setResult and finish
				// directly.
				val mainExecutor = ContextCompat.getMainExecutor(this)
				cameraController.takePicture(
					outputFileOptions,
					mainExecutor,
					object : ImageCapture.OnImageSavedCallback {
						override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
							// The launching intent is reused as the result, with its "uri" extra
							// overwritten by the saved file's path.
							intent.putExtra("uri", outputFileResults.savedUri!!.path)
							setResult(RESULT_OK, intent)
							finish()
						}
						override fun onError(exception: ImageCaptureException) {
							setResult(RESULT_CANCELED)
							finish()
						}
					})
			}
		}
	}
}
