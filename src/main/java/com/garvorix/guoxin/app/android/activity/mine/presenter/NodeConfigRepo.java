package com.garvorix.guoxin.app.android.activity.mine.presenter;

import com.garvorix.guoxin.app.android.bean.HostInfo;
import com.garvorix.guoxin.app.android.configs.BaseHostInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

// 带 Continuation 参数的方法为挂起函数：结果经 continuation 返回
public interface NodeConfigRepo {
    Object getHost(List<? extends HostInfo> hosts, Continuation<? super HostInfo> continuation);

    Object testHostAndGetBest(List<? extends HostInfo> hosts, Continuation<? super HostInfo> continuation);

    boolean getSpeedTested();

    List<HostInfo> getHostList(BaseHostInfo baseHostInfo);

    BaseHostInfo getLocalBaseHostInfo();
    /**
     * Together with the RemoteJson flags, this lets callers skip speed tests or fetches already
     * done.
     */
    void setSpeedTested(boolean speedTested);

    boolean getRemoteJsonAllFail();

    void setRemoteJsonAllFail(boolean remoteJsonAllFail);

    boolean getRemoteJsonFetched();

    void setRemoteJsonFetched(boolean remoteJsonFetched);

    boolean isNetworkConnected();

    /**
     * The three overloads differ only in parameter type; a boolean, String or int argument each
     * selects a different lookup.
     */
    Object getBaseHost(boolean manual, Continuation<? super BaseHostInfo> continuation);

    Object getBaseHost(String env, Continuation<? super BaseHostInfo> continuation);

    Object getBaseHost(int findMe, Continuation<? super BaseHostInfo> continuation);

    void resetBaseUrls();
}
