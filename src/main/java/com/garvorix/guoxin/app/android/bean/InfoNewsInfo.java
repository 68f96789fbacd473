/*
 * One item in the home news list: id, author, category, title, summary, image and created time.
 */
package com.garvorix.guoxin.app.android.bean;

/**
 * 首页咨讯列表 实体类
 */
public class InfoNewsInfo {

    public String id;

    public String author;

    public String catTitle;

    public String title;

    public String metadesc;

    public String imgurl;

    public String created;

    public String catid;
}
