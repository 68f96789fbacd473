/*
 * Requests account information with command 30211, sending the session and the language string. On
 * success it passes the response's AccountInfo to the callback. The response's status, code and
 * message give the success flag, the failure code and the error text.
 */
package com.garvorix.guoxin.app.android.task;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import app.model.AccountInfo;
import model.UcRequest;
import model.UcResponse;

@TaskAnnotation(cmdID = 30211, longChannelSupport = true, shortChannelSupport = true)
public class UcTask extends CallBackTask<UcRequest, UcResponse, AccountInfo> {

    public UcTask(){
        super(new UcRequest(),new UcResponse());
        ((UcRequest) request).session = UserBean.getSession();
        ((UcRequest) request).language = SettingConfig.getInstance().getLanguageString();
        // The command ID is set both by the annotation and here, and both use 30211.
        setCmdID(30211);
    }

    @Override
    protected int isSuccess() {
        return ((UcResponse) response).status;
    }

    @Override
    protected int getCode() {
        return ((UcResponse) response).code;
    }

    @Override
    protected String getErrorMsg() {
        return ((UcResponse) response).message;
    }

    @Override
    protected AccountInfo getInfo() {
        return ((UcResponse) response).info;
    }
}
