/*
 * Builds web page and configuration URLs for the app. Most methods take a host looked up by key
 * from the URL config ("NEWS", "APP", "MVIP", "active") and add a fixed path. Several also add the
 * language segment from SettingConfig, or user and session values as query parameters. IS_RELEASE
 * is fixed once when the class loads and picks which list of host-list addresses getBaseUrls
 * returns; every address in that list passes through toStandIn. The host-based methods create
 * their config wrappers on every call, so values are read at the moment the URL is built.
 */
package com.garvorix.guoxin.app.android.configs;

import com.garvorix.guoxin.app.android.bean.UserBean;

import java.util.Random;

import app.util.DeviceInfo;

public class UrlConstants {
    public static final String URL_CONTACT = "/about/contact.html";
    public static final String URL_INTRODUCE = "/about/introduce.html";

    public static final String URL_REGULATORY = "/about/photo.html";

    public static final String URL_STRENGTH = "/about/strengths.html";
    private static final String[] BASE_URLS_TEST = new String[]{
            "https://analytics.host.example/app-xhb-sit-only.json",
            "https://sit-hosts.host.example/hosts/app-xhb-sit-only.json",
    };
    private static final String[] BASE_URLS = new String[]{
            "https://analytics.host.example/app.json",
            "https://images.host.example/app-analytics/app.json",
    };
    /**
     * 是否是正式环境
     */
    public static boolean IS_RELEASE = !new AppConfigWrapper().getAppConfig().getFlavor().contains("Sit");

    public static String getAccountIntroduce() {
        // For example, language code 2 inserts "/en" before "/account_intro/...", and the account
        // level and number follow as '#'-separated fragment parts.
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app" + SettingConfig.getInstance().getLanguageStr() +
                "/account_intro/account_intro.html#" + UserBean.getAccountLevelInt() + "#" + UserBean.getSpNumber();
    }

    public static String getActivity() {
        String host = new UrlConfigWrapper().getUrlConfig().getHost("active");
        // The lang value comes from the user's Hong Kong flag, not from the language setting:
        // non-Hong Kong users get zh-Hans and Hong Kong users get zh-Hant.
        if (!UserBean.isHongKong()) {
            host += "?lang=zh-Hans";
        } else {
            host += "?lang=zh-Hant";
        }
        host += "&token=" + new DeviceConfigWrapper().getDeviceConfig().getSession();
        return host;
    }

    /**
     * The host lists, and with them every host, come from here. The system property
     * "guoxin.standin.url" (a base URL such as http://127.0.0.1:8080) moves the lists onto a local
     * stand-in server, same paths; unset, the built-in addresses are used.
     */
    public static String[] getBaseUrls() {
        String[] urls = IS_RELEASE ? BASE_URLS : BASE_URLS_TEST;
        // A new array is built on each call, so callers cannot alter the stored lists.
        String[] local = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            local[i] = toStandIn(urls[i]);
        }
        return local;
    }

    /**
     * A fixed outside address moved onto the stand-in server that "guoxin.standin.url" names, same
     * path and query; unset, the address itself.
     */
    public static String toStandIn(String url) {
        String standIn = System.getProperty("guoxin.standin.url");
        if (standIn == null || standIn.isEmpty()) {
            return url;
        }
        return standIn.replaceAll("/+$", "") + url.replaceFirst("^https?://[^/]+", "");
    }

    public static String getConfigUrl() {
        return new UrlConfigWrapper().getUrlConfig().getHost("APP") + "/app/config";
    }

    public static String getHelp() {
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/bzzx/index.html";
    }

    public static String getIndexTeach() {
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") +
                "/zb/index?sbid=" + DeviceInfo.getAndroidId() + "&uid=" + UserBean.getSpNumber();
    }

    public static String getInvestmentRequired() {
        String url;
        if (!UserBean.isHongKong()) {
            url = new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app/invest_simp/index.html";
        } else {
            url = new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app/invest_tw/index.html";
        }
        return url;
    }

    public static String getLive() {
        DeviceConfig deviceConfig = new DeviceConfigWrapper().getDeviceConfig();
        String host = new UrlConfigWrapper().getUrlConfig().getHost("MVIP");
        String url = host + "/vipapp?userId=" + deviceConfig.getDeviceToken() + "&token=" + deviceConfig.getSession();
        // nextInt(1000) gives a value from 0 to 999, added as a fresh random query value on each
        // call.
        int op = new Random().nextInt(1000);
        url += "&random=" + op;
        return url;
    }

    public static String getQRCode() {
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app/mshare/mshare.html";
    }

    public static String getRule(String symbol) {
        String tmp = SettingConfig.getInstance().getLanguageStr();
        // The symbol is lower-cased for the file name. For example, "ABC" with language code 1
        // gives host + "/zhuanti/app/tw/trade/abc.html".
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app" + tmp + "/trade/" + symbol.toLowerCase() + ".html";
    }

    public static String getUrl(String url) {
        // url is appended exactly as given, so it needs its own leading '/' to form a path after
        // the language segment.
        return new UrlConfigWrapper().getUrlConfig().getHost("NEWS") + "/zhuanti/app" + SettingConfig.getInstance().getLanguageStr() + url;
    }
}
