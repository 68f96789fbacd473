/*
 * Describes one server line: a display name plus the base addresses the app uses for quotes,
 * trading, news, updates, websocket, finance pages and images. setDefaultVal fills every address
 * from DEFAULT_DOMAIN, isNull treats an instance without a name as unset, and isDomain tests the
 * host of the app address.
 */
package com.garvorix.guoxin.app.android.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HostInfo {
    public String name;
    public String hq;
    public String app;
    public String appmars = "";
    public String appmarsshort;
    public String dailyfx;
    public String cftc;
    public String kx;
    public String trade;
    public String news;
    public String update;
    public String websocket;
    public String finance;// 资金记录
    public String mvip;// VIP常见问题
    public String active;// 活动专区
    public String images;
    public String resource;

    public boolean isPme;//本地数据

    /**
     * 判断 app 地址去掉 "app-new." 前缀后的域名是否包含给定字符串
     */
    public boolean isDomain(String domain) {
        // Starts empty so that when app cannot be parsed the contains check below is made against
        // an empty host and returns false for any non-empty domain.
        String newDomain = "";
        try {
            URL url = new URL(app);
            String host = url.getHost();

            newDomain = host.replace("app-new.", "");
            LogUtils.dTag("RDTest", "app=" + app + ", host=" + host + ", domain=" + newDomain);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return newDomain.contains(domain);
    }

    private static final String DEFAULT_DOMAIN = "examplebroker";

    public static String getDefaultHost() {
        return DEFAULT_DOMAIN;
    }

    /**
     * Unset means name is null or has no characters, whatever the address fields hold.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(name);
    }

    /**
     * Overwrites every address field and the name; isPme is left untouched. appmars and
     * appmarsshort are set as bare host names without a scheme, unlike the other addresses.
     */
    public void setDefaultVal() {
        this.name = "国际线路1";
        this.hq = "https://hq." + DEFAULT_DOMAIN + ".example";
        this.app = "http://app-new." + DEFAULT_DOMAIN + ".example";
        this.trade = "http://app-new." + DEFAULT_DOMAIN + ".example";
        this.news = "https://www." + DEFAULT_DOMAIN + ".example/";
        this.update = "http://app-new." + DEFAULT_DOMAIN + ".example";
        this.finance = "http://member." + DEFAULT_DOMAIN + ".example/checkInternet/";

        this.resource = "http://image." + DEFAULT_DOMAIN + ".example/";
        this.images = "http://images." + DEFAULT_DOMAIN + ".example/";
        this.websocket = "wss://hqws." + DEFAULT_DOMAIN + ".example";
        this.appmars = "mars-repeater." + DEFAULT_DOMAIN + ".example";
        this.appmarsshort = "app-trades." + DEFAULT_DOMAIN + ".example";

        this.dailyfx = "https://cj." + DEFAULT_DOMAIN + ".example/fedata";
        this.cftc = "https://cj." + DEFAULT_DOMAIN + ".example/cftc_app";
        this.kx = "https://cj." + DEFAULT_DOMAIN + ".example/kx";

        this.mvip = "https://mucenterd." + DEFAULT_DOMAIN + ".example/auth/redirect/app/";
        this.active = "http://member." + DEFAULT_DOMAIN + ".example/checkInternet/activityapp";
    }

    @Override
    public String toString() {
        return name + ":" + hq;
    }
}
