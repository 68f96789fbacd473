/*
 * Tab view built with an explicit title and parent. It requires an updateQuotations hook, through
 * which callers push a list of QuotationInfo entries into the tab.
 */
package com.garvorix.guoxin.app.android.base;

import android.content.Context;
import android.view.ViewGroup;

import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.List;

public abstract class BaseUpdateQuotationsTabView extends BaseTabView {

    public BaseUpdateQuotationsTabView(Context context, CharSequence titleName, ViewGroup parent) {
        super(context, titleName, parent);
    }

    public abstract void updateQuotations(List<QuotationInfo> quotationInfos);


}
