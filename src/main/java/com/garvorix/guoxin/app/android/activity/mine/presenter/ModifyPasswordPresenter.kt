/*
 * Changes the signed-in user's password. updatePassword launches a coroutine on the lifecycle
 * scope and sends the old and new passwords through UserApi.queryStatus. On success it clears the
 * local login state and then tells the optional view. On failure it passes a message to the view.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import app.ids.StringIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garvorix.guoxin.app.android.activity.mine.contract.ModifyPasswordContract
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication
import com.garvorix.guoxin.app.android.bean.UserBean
import api.Result
import api.UserApi
import app.util.SharedPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The view is nullable, so every callback uses a safe call, and results are silently dropped when
 * no view is attached.
 */
class ModifyPasswordPresenter(private val view: ModifyPasswordContract.View?,
                              private val lifecycleScope: CoroutineScope
) : ModifyPasswordContract.Presenter, KoinComponent {

    private val apiUser: UserApi by inject()

    override fun updatePassword(oldPassword: String, newPassword: String) {
        lifecycleScope.launch {
            val result = apiUser.queryStatus(oldPassword, newPassword)
            when (result) {
                is Result.SuccessResult -> {
                    // The login flag and UserBean are cleared before the view is told, so
                    // onUpdatePasswordSuccess already sees a signed-out state.
                    SharedPrefs.putBoolean(GuoxinApplication.context, "isLogin", false)
                    UserBean.clear()
                    view?.onUpdatePasswordSuccess()
                }
                is Result.ErrorResult -> {
                    // Error code 0 means the old password was wrong
                    if (result.code == 0) {
                        view?.onUpdatePasswordFailure(GuoxinApplication.context.resources
                                .getString(StringIds.old_pw_incorrect))
                    } else {
                        // Any other error code shows the server message unchanged.
                        view?.onUpdatePasswordFailure(result.message)
                    }
                }
            }
        }
    }

    override fun start() {}

    override fun onDestroy() {}
}
