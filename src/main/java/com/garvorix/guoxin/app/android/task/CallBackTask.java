/*
 * Base for tasks that turn a protobuf nano response into a single callback on the main thread.
 * Each subclass supplies accessors that read its own response fields as a success flag, a failure
 * code, an error message and a result value. onTaskEnd posts to the main looper and then calls
 * either success, failure, or failure with a generic server-failure message. A failure code of -2
 * also triggers a logout before the callback runs.
 */
package com.garvorix.guoxin.app.android.task;

import android.os.Handler;
import android.os.Looper;

import app.ids.StringIds;

import com.google.protobuf.nano.MessageNano;

import com.jjyf.adt.task.BaseTask;
import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.util.LogoutManager;

public abstract class CallBackTask<Req extends MessageNano,Res extends MessageNano,V> extends BaseTask<Req, Res> {

    public CallBackTask(Req request, Res response) {
        super(request, response);
    }

    @Override
    public void onPreEncode(Req request) {
    }

    @Override
    public void onPostDecode(Res response) {
    }
    private CallBack<V> callback;

    public CallBack getCallBack() {
        return callback;
    }

    protected abstract int isSuccess();

    protected abstract int getCode();

    protected abstract String getErrorMsg();

    protected abstract V getInfo();

    @Override
    public void onTaskEnd(int i, int i1) {
        // Posting to the main looper lets callbacks update the UI. setCallBack must have been
        // called before the task ends, because callback is used without a null check.
        new Handler(Looper.getMainLooper()).post(() -> {
            if(response!=null) {
                if (CallBackTask.this.isSuccess()==1) {
                    callback.onSuccess(getInfo());
                } else {
                    isLogOut(CallBackTask.this.getCode());
                    callback.onFail(CallBackTask.this.getCode(), getErrorMsg());
                }
            }else{
                // When the response is null, the first onTaskEnd argument is passed as the failure
                // code, together with the localized server_fail text.
                callback.onFail(i,BaseApplication.currentContext().getResources().getString(StringIds.server_fail));
            }
        });
    }

    public void isLogOut(int code){
        if(code==-2){
            // the logout result is not used
            LogoutManager.logout(result -> null);
        }
    }

    /**
     * Returns this, cast to the type the caller expects, so that construction and callback
     * registration can be chained in one expression.
     */
    public <T extends CallBackTask> T setCallBack(CallBack<V> callback) {
        this.callback = callback;
        return (T) this;
    }
}
