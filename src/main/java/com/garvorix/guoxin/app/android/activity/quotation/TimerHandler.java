/*
 * Each message delivered to this handler, whatever its what or content, makes the chart view given
 * at construction refresh its data.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.os.Handler;
import android.os.Message;

import com.garvorix.guoxin.app.android.activity.quotation.hqview.BaseChartView;

public class TimerHandler extends Handler {

    private final BaseChartView view;

    public TimerHandler(BaseChartView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.refreshData();
    }
}
