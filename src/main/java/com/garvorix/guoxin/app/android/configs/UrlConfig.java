package com.garvorix.guoxin.app.android.configs;

import com.garvorix.guoxin.app.android.bean.HostInfo;

/**
 * Host selection state. getHost(name) resolves keys such as "NEWS", "APP", "MVIP" and "active".
 */
public interface UrlConfig {
    void setSelectHost(HostInfo hostInfo);

    HostInfo getSelectHost();

    void setManual(boolean isManual);

    void setUrlReloading(boolean isReloading);

    boolean getUrlReloading();

    String getHost(String name);

    boolean getManual();

    long getSelectHostTime();

    int getSaveVersion();

    void setBaseUrl(String url);

    void setBaseHostInfo(BaseHostInfo baseHostInfo);

    BaseHostInfo getBaseHostInfo();

    String[] getBaseUrls();
}
