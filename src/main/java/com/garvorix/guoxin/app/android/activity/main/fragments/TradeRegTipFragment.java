package com.garvorix.guoxin.app.android.activity.main.fragments;

import com.garvorix.guoxin.app.android.rbase.BaseFragment2;

// 交易页未注册用户提示页
abstract public class TradeRegTipFragment extends BaseFragment2 {

}
