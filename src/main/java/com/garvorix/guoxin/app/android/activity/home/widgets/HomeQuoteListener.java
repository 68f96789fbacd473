/*
 * Two callbacks, each receiving a QuotationData list: one for a quote fetch and one for an update
 * of all quotes.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.QuotationData;

import java.util.List;

public interface HomeQuoteListener {

    void onGetQuote(List<QuotationData> quotationDataList);

    void onAllQuotesUpdate(List<QuotationData> quotationList);

}
