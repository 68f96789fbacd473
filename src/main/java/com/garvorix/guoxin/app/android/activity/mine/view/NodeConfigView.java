/*
 * Callbacks for host selection: toasts and loading by int id or text, completion, delivery of a
 * HostInfo list, and success or failure of getting a host.
 */
package com.garvorix.guoxin.app.android.activity.mine.view;

import com.garvorix.guoxin.app.android.bean.HostInfo;
import com.garvorix.guoxin.app.android.rbase.BaseView2;

import java.util.List;

public interface NodeConfigView extends BaseView2 {

    void onShowToast(int id);

    @Override
    void onShowToast(String msg);

    void onShowLoading(int id);

    void onShowLoading(String msg);

    void onCompleted();

    void onGetHostList(List<HostInfo> HostInfoList);

    void onGetHostSuccess();

    void onGetHostFail();
}
