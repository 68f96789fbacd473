package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.compose.runtime.Composable

// Preview content for the area selection screen; actions are ignored.
internal val registerSelectAreaPreview: @Composable () -> Unit = {
    RegisterSelectAreaView { }
}
