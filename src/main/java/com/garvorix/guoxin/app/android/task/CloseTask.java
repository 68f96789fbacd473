/*
 * Sends command 30219 with a type string and three float parameters, plus a timestamp, the session
 * and the language string. On success it reports the localized close_success text. The Tally
 * fields amount, limit and caption give the success flag, the failure code and the error message.
 */
package com.garvorix.guoxin.app.android.task;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import app.model.Measurement;
import app.model.Tally;

import app.util.StringResolver;

@TaskAnnotation(cmdID = 30219, longChannelSupport = true, shortChannelSupport = true)
public class CloseTask extends CallBackTask<Measurement, Tally, String> {
    @Override
    protected int isSuccess() {
        return ((Tally) response).amount;
    }

    @Override
    protected int getCode() {
        return ((Tally) response).limit;
    }

    @Override
    protected String getErrorMsg() {
        return ((Tally) response).caption;
    }

    @Override
    protected String getInfo() {
        return StringResolver.getLocalizedString("close_success");
    }

    /**
     * The parameter names differ from the fields they fill: times goes to minValue, tolerance goes
     * to maxValue, and stopLevel goes to weight.
     */
    public CloseTask(String type,float times,float tolerance,float stopLevel){
        super(new Measurement(),new Tally());
        ((Measurement) request).unit =type;
        ((Measurement) request).minValue=times;
        ((Measurement) request).maxValue=tolerance;
        ((Measurement) request).weight = stopLevel;
        ((Measurement) request).stamp = System.currentTimeMillis();
        ((Measurement) request).source = UserBean.getSession();
        ((Measurement) request).description = SettingConfig.getInstance().getLanguageString();
    }
}
