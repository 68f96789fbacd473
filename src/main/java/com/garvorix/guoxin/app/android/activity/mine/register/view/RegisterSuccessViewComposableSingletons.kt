package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.compose.runtime.Composable
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel

// Preview content for the success screen with sample values.
internal val registerSuccessPreview: @Composable () -> Unit = {
    RegisterSuccessView(RegisterViewModel.State.RegisterSuccess("666666", "123456"))
}
