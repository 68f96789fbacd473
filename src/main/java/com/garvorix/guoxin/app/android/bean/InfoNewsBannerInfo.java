/*
 * Banner entry for the news section, whose click address is rewritten on every read.
 */
package com.garvorix.guoxin.app.android.bean;

import app.util.UrlUtils;

/**
 * Banner 实体类<br/>
 * 资讯
 */

public class InfoNewsBannerInfo {

    public String created;

    public String id;

    public String name;

    public String imgurl;

    private String clickurl;

    /**
     * 替换url域名
     */
    public String getClickurl() {
        return UrlUtils.replaceMobileHost(clickurl);
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }
}
