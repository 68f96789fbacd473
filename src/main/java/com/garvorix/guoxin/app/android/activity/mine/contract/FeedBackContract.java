/*
 * Pairs the presenter that sends feedback text with the view that hears of success, of a failure
 * message, or of a separate error message.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

public class FeedBackContract {

    public interface Presenter extends BasePresenter {
        void sendFeedBack(String data);
    }

    public interface View extends BaseView<Presenter> {

        void fedBackSuccess();

        void fedBackFailure(String errorMsg);

        void error(String errorMsg);
    }
}
