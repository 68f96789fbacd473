/*
 * Contract for the K-line chart: the view sets the K-line period through setKLinesTime before
 * calling getLine, then receives a list of HqKLineInfo and a completion callback.
 */
package com.garvorix.guoxin.app.android.activity.quotation.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.HqKLineInfo;

import java.util.List;

/** K 线契约 */
public class HqKLinesContract {

    public interface View extends BaseView<Presenter> {
        void updateLine(List<HqKLineInfo> hqKLineInfos);

        void onCompleted();
    }

    public interface Presenter extends BasePresenter {
        void setKLinesTime(String time);

        void getLine();
    }
}
