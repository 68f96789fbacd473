/*
 * Holds preview lambdas that render the registration failure view with one sample message, once
 * for each value of its boolean flag.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.compose.runtime.Composable
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel

// Preview content for the failure screen; actions are ignored.
internal val registerFailPreview: @Composable () -> Unit = {
    RegisterFailView(RegisterViewModel.State.RegisterFail("error", false)) { }
}

/**
 * Same sample, but with the second RegisterFail argument true.
 */
internal val registerFailPreviewFlagSet: @Composable () -> Unit = {
    RegisterFailView(RegisterViewModel.State.RegisterFail("error", true)) { }
}
