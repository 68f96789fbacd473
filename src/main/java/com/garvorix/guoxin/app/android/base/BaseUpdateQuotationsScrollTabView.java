/*
 * Scrollable tab view whose subclasses must supply updateQuotations, the hook through which a list
 * of QuotationInfo entries is pushed into the tab.
 */
package com.garvorix.guoxin.app.android.base;

import android.content.Context;

import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.List;

/**
 * 滑动ScrollableLayout需要在代码块中允许滑动
 */
public abstract class BaseUpdateQuotationsScrollTabView extends BaseScrollTabView {

    public BaseUpdateQuotationsScrollTabView(Context context) {
        super(context);
    }

    public abstract void updateQuotations(List<QuotationInfo> quotationInfos);
}
