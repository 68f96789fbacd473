/*
 * Holds two composable lambdas that render the mine header, one in the logged-out state with empty
 * login and register callbacks, one in the logged-in state.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsMineHeaderKt {

    @JvmField
    val `lambda_1`: @Composable () -> Unit = {
        LogoutHeader(onLoginClick = {}, onRegisterClick = {})
    }

    /**
     * Fixed UserInfoState values, with the avatar shown and the experiential flag set.
     */
    @JvmField
    val `lambda_2`: @Composable () -> Unit = {
        LoggedHeader(
            userInfoState = MineViewModel.UserInfoState(
                "測試寶",
                "",
                "123456",
                1,
            ),
            showAvatar = true,
            isExperiential = true,
            onClick = {},
        )
    }
}
