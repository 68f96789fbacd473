package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.compose.runtime.Composable

// Preview content for the back dialog; actions are ignored.
internal val backDialogPreview: @Composable () -> Unit = {
    BackDialog { }
}
