/*
 * Full news article with its text, metadata and images, plus a list of related articles reused
 * from InfoNewsInfo.
 */
package com.garvorix.guoxin.app.android.bean;

import java.util.List;

public class InforNewsDetailInfo {

    public String id;

    public String xreference;

    public String catid;

    public String title;

    public String metadesc;

    public String imgurl;

    public String introtext;

    public String author;

    public String created;

    public String images;

    public String metakey;

    // 相关资讯
    public List<InfoNewsInfo> rel;

}
