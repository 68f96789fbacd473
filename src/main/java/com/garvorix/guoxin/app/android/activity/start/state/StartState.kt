/*
 * Sealed set of states reported back to the start screen, so a when over them can be exhaustive.
 * Most states carry one Boolean result of a check, such as internet access or whether a given JSON
 * exists.
 */
package com.garvorix.guoxin.app.android.activity.start.state

sealed interface StartState {
    data object OnInitPage : StartState
    data class OnCheckInternet(val accessible: Boolean) : StartState
    data class OnCheckHasFetchedRemoteJson(val yes: Boolean) : StartState
    data class OnTestSpeed(val success: Boolean) : StartState
    data class OnCheckCsJson(val exist: Boolean) : StartState
    data class OnCheckPmeJson(val exist: Boolean) : StartState
    data class OnCheckOssJson(val exist: Boolean) : StartState
    data class OnCheckIfNeedTestAgain(val yes: Boolean) : StartState
    data object OnPrivacyOk : StartState
    /**
     * Holds a Class reference to the screen to open, not an instance of it.
     */
    data class OnNavToNextScreen(val target: Class<*>) : StartState
    data object OnClickCustomerService : StartState
    data object OnShowNoInternetDialog : StartState
    data object OnClickExit : StartState
    data class OnCheckLocalJson(val exist: Boolean) : StartState
    data class OnLoadStringResource(val success: Boolean) : StartState
}
