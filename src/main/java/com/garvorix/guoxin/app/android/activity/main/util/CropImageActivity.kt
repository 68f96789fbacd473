package com.garvorix.guoxin.app.android.activity.main.util

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util.ImageUtils
import com.garvorix.guoxin.app.android.activity.main.presenter.CropImageViewModel

class CropImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "uri" extra there is nothing to crop, so the activity finishes without a
        // result.
        val uri = intent.extras?.getString("uri")
        if (uri == null) {
            finish()
            return
        }
        setContent {
            val model: CropImageViewModel = viewModel()
            // Keyed on Unit, so decoding and Init happen once, not on recomposition.
            LaunchedEffect(key1 = Unit) {
                val bitmap = BitmapFactory.decodeFile(uri)!!
                val mutableBitmap = ImageUtils.scaleBitmap(bitmap, 1024f)
                model.onAction(CropImageViewModel.Action.Init(mutableBitmap))
            }

            // Re-runs on each state change; only Saved returns the file path under "uri" with
            // RESULT_OK.
            LaunchedEffect(key1 = model.state) {
                val state = model.state
                if (state !is CropImageViewModel.State.Saved) return@LaunchedEffect
                intent.putExtra("uri", state.file.path)
                setResult(RESULT_OK, intent)
                finish()
            }

            Content(model.state, model::onAction, uri)
        }
    }

}
