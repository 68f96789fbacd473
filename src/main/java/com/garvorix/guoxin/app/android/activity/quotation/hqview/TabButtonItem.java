/*
 * Plain holder pairing a tab title with an integer item type.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

public class TabButtonItem {

    public String title;
    public int itemType;

}
