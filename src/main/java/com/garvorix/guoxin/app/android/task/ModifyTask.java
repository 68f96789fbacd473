/*
 * Sends command 30220 with an identifier and two float values, plus the language string, the
 * session and a timestamp. On success it reports the modify_success string from the app resources.
 * The Marker fields rank, depth and tag give the success flag, the failure code and the error
 * message.
 */
package com.garvorix.guoxin.app.android.task;

import app.ids.StringIds;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.application.BaseApplication;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import app.model.Sample;
import app.model.Marker;

@TaskAnnotation(cmdID = 30220, longChannelSupport = true, shortChannelSupport = true)
public class ModifyTask extends CallBackTask<Sample, Marker, String> {

    @Override
    protected int isSuccess() {
        return ((Marker) response).rank;
    }

    @Override
    protected int getCode() {
        return ((Marker) response).depth;
    }

    @Override
    protected String getErrorMsg() {
        return ((Marker) response).tag;
    }

    @Override
    protected String getInfo() {
        // Unlike CancelTask and CloseTask, this task reads its success text from Android resources
        // through the current context instead of from StringResolver.
        return BaseApplication.currentContext().getResources().getString(StringIds.modify_success);
    }

    public ModifyTask(String level,float stopSurplus,float stopLoss){
        super(new Sample(),new Marker());
        ((Sample) request).name=level;
        ((Sample) request).ratio=stopSurplus;
        ((Sample) request).offset=stopLoss;
        ((Sample) request).detail = SettingConfig.getInstance().getLanguageString();
        ((Sample) request).label = UserBean.getSession();
        ((Sample) request).moment = System.currentTimeMillis();
    }
}
