/*
 * Sends command 30221 with a target identifier, the user session, the current time and the
 * language string. On success it reports the localized remove_success text. The response fields
 * score, level and label serve as the success flag, the failure code and the error message.
 */
package com.garvorix.guoxin.app.android.task;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import app.model.BookRecord;
import app.model.ScoreEntry;

import app.util.StringResolver;

@TaskAnnotation(cmdID = 30221, longChannelSupport = true, shortChannelSupport = true)
public class CancelTask extends CallBackTask<BookRecord, ScoreEntry, String> {
    @Override
    protected int isSuccess() {
        // The base class counts only a value of 1 here as success; any other value is handled as a
        // failure.
        return ((ScoreEntry) response).score;
    }

    @Override
    protected int getCode() {
        return ((ScoreEntry) response).level;
    }

    @Override
    protected String getErrorMsg() {
        return ((ScoreEntry) response).label;
    }

    @Override
    protected String getInfo() {
        return StringResolver.getLocalizedString("remove_success");
    }

    public CancelTask(String level){
        super(new BookRecord(),new ScoreEntry());
        ((BookRecord) request).title=level;
        ((BookRecord) request).author= UserBean.getSession();
        ((BookRecord) request).timestamp = System.currentTimeMillis();
        ((BookRecord) request).link = SettingConfig.getInstance().getLanguageString();
    }
}
