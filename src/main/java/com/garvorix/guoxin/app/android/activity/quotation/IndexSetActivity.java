/*
 * Menu screen listing five indicators. Tapping one opens IndexDetailActivity with that indicator's
 * key, and the restore-all button resets every stored setting through HqKlineDb, then shows a
 * confirmation toast. initView binds the views, initData creates the store, and initListener
 * routes all six clicks to this class's onClick.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.view.TitleView;

import app.util.StringResolver;
import app.util.ToastHelper;

public class IndexSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMa, tvBoll, tvMacd, tvKdj, tvRsi;
    private Button btnAllRestore;
    private HqKlineDb klineDb;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, IndexSetActivity.class));
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_index;
    }

    @Override
    protected void initData() {
        klineDb = new HqKlineDb(this);
    }

    @Override
    protected void initListener() {
        tvMa.setOnClickListener(this);
        tvBoll.setOnClickListener(this);
        tvMacd.setOnClickListener(this);
        tvKdj.setOnClickListener(this);
        tvRsi.setOnClickListener(this);
        btnAllRestore.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(ResourceIds.titleView)).setTitle(StringResolver.getLocalizedString("hq_index_setting"));
        ((TextView) findViewById(ResourceIds.tv_main_setting)).setText(StringResolver.getLocalizedString("hq_main_index"));
        ((TextView) findViewById(ResourceIds.tv_futu_setting)).setText(StringResolver.getLocalizedString("hq_second_index"));
        ((TextView) findViewById(ResourceIds.tv_hq_index_hint)).setText(StringResolver.getLocalizedString("hq_index_hint"));
        tvMa = findViewById(ResourceIds.tv_ma_setting);
        tvBoll = findViewById(ResourceIds.tv_boll_setting);
        tvMacd = findViewById(ResourceIds.tv_macd_setting);
        tvKdj = findViewById(ResourceIds.tv_kdj_setting);
        tvRsi = findViewById(ResourceIds.tv_rsi_setting);
        btnAllRestore = findViewById(ResourceIds.btnAllRestore);
        // Puts the restore-all button in its selected state, so it is drawn with whatever selected
        // look its layout defines.
        btnAllRestore.setSelected(true);
    }

    /**
     * Dispatches by view id. Each key string must match a case label in IndexDetailActivity
     * exactly, otherwise that screen falls into its default branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_ma_setting) {
            IndexDetailActivity.startActivity(this, "MA");
        } else if (id == ResourceIds.tv_boll_setting) {
            IndexDetailActivity.startActivity(this, "BOLL");
        } else if (id == ResourceIds.tv_macd_setting) {
            IndexDetailActivity.startActivity(this, "MACD");
        } else if (id == ResourceIds.tv_kdj_setting) {
            IndexDetailActivity.startActivity(this, "KDJ");
        } else if (id == ResourceIds.tv_rsi_setting) {
            IndexDetailActivity.startActivity(this, "RSI");
        } else if (id == ResourceIds.btnAllRestore) {
            // klineDb is created in initData, so this click relies on initData having run. The
            // toast is shown right after the reset call returns.
            klineDb.setAllRestore();
            ToastHelper.showToast(getResources().getString(StringIds.reset_index_success));
        }
    }
}
