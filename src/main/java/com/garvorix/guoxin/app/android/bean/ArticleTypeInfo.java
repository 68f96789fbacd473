/*
 * Plain holder for one article category: a value paired with its display name.
 */
package com.garvorix.guoxin.app.android.bean;

public class ArticleTypeInfo {

    public String value;

    public String name;
}
