/*
 * Callback that receives a list of BsInfoVO entries.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.BsInfoVO;

import java.util.List;

public interface HomeRatioListener {

    void onGetData(List<BsInfoVO> dataList);

}
