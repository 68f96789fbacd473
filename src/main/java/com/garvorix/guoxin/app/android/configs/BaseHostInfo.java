/*
 * Carries a host list, a separate pme entry and a version number.
 */
package com.garvorix.guoxin.app.android.configs;

import com.garvorix.guoxin.app.android.bean.HostInfo;

import java.util.List;

/**
 * host的实体类
 */
public class BaseHostInfo {
    private HostInfo pme;
    private List<HostInfo> list;
    private int version;

    public List<HostInfo> getList() {
        return list;
    }

    public HostInfo getPme() {
        // Sets isPme on the entry at every read, so a pme obtained here is flagged even if it was
        // stored without the flag. A null entry is returned as is.
        if (pme != null)
            pme.isPme = true;
        return pme;
    }

    public int getVersion() {
        return version;
    }

    public void setList(List<HostInfo> list) {
        this.list = list;
    }

    public void setPme(HostInfo pme) {
        this.pme = pme;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
