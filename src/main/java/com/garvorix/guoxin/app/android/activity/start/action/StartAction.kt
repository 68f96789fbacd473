/*
 * Sealed set of start-screen actions, so a when over them can be exhaustive; only FetchJsonFromCs
 * carries data, a base URL.
 */
package com.garvorix.guoxin.app.android.activity.start.action

sealed interface StartAction {
    data object CheckInternet : StartAction
    data class FetchJsonFromCs(val baseUrl: String) : StartAction
    data object NavToNextScreen : StartAction
    data object ClickCustomerService : StartAction
    data object ClickExit : StartAction
    data object ClickPrivacyOk : StartAction
    data object ClickPrivacyCancel : StartAction
}
