/*
 * Fetches the trading account through TradeApi with a UcTask callback and forwards it to the view,
 * or shows a failure toast with a message that may be replaced first.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter

import android.text.TextUtils
import api.TradeApi
import app.ids.StringIds
import app.model.AccountInfo
import app.util.StringResolver
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AccountContractNew
import com.garvorix.guoxin.app.android.application.BaseApplication as App
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.UcTask

class AccountPresenterNew(
    private val view: AccountContractNew.View?
) : AccountContractNew.Presenter {

    override fun start() {
    }
    override fun onDestroy() {
    }

    override fun getAccount() {
        TradeApi.queryTradingAccount(UcTask().setCallBack(object : CallBack<AccountInfo?> {
            override fun onStart() {
            }

            override fun onSuccess(accountInfo: AccountInfo?) {
                view?.getCurrentPosition(accountInfo)
            }

            override fun onFail(code: Int, message_: String) {
                var message: String = message_
                // With `and`, both sides are evaluated; a non-null view, code 0 and a blank
                // message, e.g. (0, ""), swap in the error_no_net string.
                if (view != null && ((code == 0) and StringResolver.isBlank(message))) {
                    message = App.getInstance().resources.getString(StringIds.error_no_net)
                }
                LogUtils.dTag("RDTest", "asset code=$code, message = $message")
                // A failure with code -2 while UserBean.getSpNumber() is empty is logged but shows
                // no toast.
                if (code == -2 && TextUtils.isEmpty(UserBean.getSpNumber())) {
                    return
                }
                view?.showToast(message)
            }
        }))
    }

}
