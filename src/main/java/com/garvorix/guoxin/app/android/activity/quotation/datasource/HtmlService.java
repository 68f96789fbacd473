package com.garvorix.guoxin.app.android.activity.quotation.datasource;

import eh.f_2;
import eh.y_2;

import vd.d_2;

public interface HtmlService {

    @f_2
    Object getRawHtml(@y_2 String url, d_2<? super String> continuation);

}
