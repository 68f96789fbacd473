/*
 * Hosts a row of ten period tabs above a chart area and swaps in the matching chart view when a
 * tab is picked. setData must run first. It stores the instrument code, name, context and format.
 * Then initView inflates the layout and seeds the shared Bundle, and initListener wires the tab
 * handler and replays the tab index kept in HqKlineDb. Each new chart is built into
 * mTempChartView. It becomes mBaseChartView at once only when nothing is shown yet; otherwise the
 * swap waits for onChangeComplete, while onChangeStart and onChangeComplete show and hide the
 * loading view.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.ColorRes;
import app.ids.DimenRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
import com.garvorix.guoxin.quotation.QuotationInfo;

import app.util.ContextUtils;
import app.util.StringResolver;

public class KlineTopTabView extends LinearLayout implements BaseChartView.OnChangeTypeListener {
    private String name;
    private String code;
    private Bundle mBundle;
    private TabScrollButton mScrollButton;
    private FrameLayout mChartLayout;
    /**
     * Indexed by tab position, matching the ten titles built in initView: tab 2 (1H) sends "60",
     * tab 4 (day) sends "1440", and tabs 0 and 6 both send "1".
     */
    private final String[] typeStrs = {"1", "2", "60", "240", "1440", "week", "1", "5", "15", "30"};
    /**
     * Chart currently attached to mChartLayout; mTempChartView is the one most recently built,
     * which may still be waiting for onChangeComplete to take its place.
     */
    private BaseChartView mBaseChartView = null;
    private BaseChartView mTempChartView = null;
    private HqKlineDb hqKlineDb;
    /**
     * Set to -1 in initView so the first replayed click, whatever the saved index, is not skipped
     * as a repeat.
     */
    private int currentIndex;
    private int format = 0;
    private View loadingView;
    private Context context;

    /**
     * No constructor builds children; setData must be called before use, since loadingView,
     * mScrollButton and mChartLayout stay null until then.
     */
    public KlineTopTabView(Context context) {
        super(context);
    }

    public KlineTopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initListener(){
        mScrollButton.setOnCheckedChangeListener((index, v) -> {
            // Re-selecting the shown tab does nothing, so the current chart is not torn down and
            // rebuilt.
            if(index == currentIndex) {
                return;
            }
            // Both the shown chart and any chart still pending from an earlier switch are
            // destroyed before the next one is built.
            if (mBaseChartView != null) {
                mBaseChartView.destroy();
                mBaseChartView.setActive(false);
            }
            if (mTempChartView != null) {
                mTempChartView.destroy();
            }
            // The same Bundle instance goes to every chart, so these keys overwrite the previous
            // tab's values; the index is also stored in HqKlineDb, from which the tab is replayed
            // on the next setData.
            mBundle.putString("type", typeStrs[index]);
            mBundle.putInt("tabIndex", index);
            mBundle.putBoolean("fullScreen", false);
            hqKlineDb.setTabIndex(index);
            currentIndex = index;
            switch (index) {
                case 0:
                    mTempChartView = new MinutesView(context, mBundle, this);
                    break;
                case 1:
                    mTempChartView = new FiveDayView(context, mBundle, this);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Tabs 2 to 9 all use KLineTopView, which takes a coroutine scope tied to the
                    // hosting activity; the cast requires that activity to be an
                    // AppCompatActivity.
                    AppCompatActivity activity = (AppCompatActivity) ContextUtils.findActivity(getContext());
                    mTempChartView = new KLineTopView(context, mBundle, this, LifecycleOwnerKt.getLifecycleScope(activity));
                    break;
            }
            // Only the very first chart is attached here; later ones stay detached until
            // onChangeComplete, so the old chart remains attached while the new one loads.
            if (mBaseChartView == null) {
                mChartLayout.addView(mTempChartView, 0);
                mBaseChartView = mTempChartView;
            }
            // initData is what issues the data request, e.g. MinutesView asks its presenter for
            // the line there.
            mTempChartView.start();
            mTempChartView.initData();
        });

        // Replays the saved tab so the handler above builds the first chart; this has to follow
        // setOnCheckedChangeListener.
        mScrollButton.perFormClick(hqKlineDb.getTabIndex());
    }

    protected void initView(){
        String[] titleStr = {StringResolver.getLocalizedString("hq_tab_time"),
                StringResolver.getLocalizedString("hq_tab_twodays"),
                "1H","4H",
                StringResolver.getLocalizedString("hq_tab_dayk"),
                StringResolver.getLocalizedString("hq_tab_weekk"),
                StringResolver.getLocalizedString("hq_tab_one_minute"),
                StringResolver.getLocalizedString("hq_tab_five_minute"),
                StringResolver.getLocalizedString("hq_tab_fifteen_minute"),
                StringResolver.getLocalizedString("hq_tab_thirty_minute")
        };

        // Inflated without a parent and added as this view's child at the end of initView.
        View view = LayoutInflater.from(context).inflate(LayoutRes.view_kline_top_tab, null);
        mBundle = new Bundle();
        mBundle.putString("code", code);
        mBundle.putString("name", name);
        mBundle.putInt("format", format);
        hqKlineDb = new HqKlineDb(context);
        currentIndex = -1;

        loadingView = view.findViewById(ResourceIds.loadingView);
        mScrollButton = view.findViewById(ResourceIds.segment_button);
        mChartLayout = view.findViewById(ResourceIds.chart_layout);
        mScrollButton.maxbuttonCount = 0;
        mScrollButton.setStrokeWidth((int) getResources().getDimension(DimenRes.base1dp));
        mScrollButton.setStrokeColor(getResources().getColor(ColorRes.theme));
        mScrollButton.setTextPressColor(getResources().getColor(ColorRes.theme));
        mScrollButton.setContentStr(titleStr);
        mScrollButton.refresh();
        addView(view);
    }

    public void setData(Context context, String code, String name, int format){
        this.code = code;
        this.name = name;
        this.context = context;
        this.format = format;
        initView();
        initListener();
    }

    @Override
    public void onChangeStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChangeComplete() {
        loadingView.setVisibility(View.GONE);
        // The first chart was attached in the tab handler, so both fields already point to it and
        // nothing is swapped.
        if (mTempChartView == mBaseChartView){
            return;
        }
        if (mBaseChartView != null) {
            // The old chart is removed and the new one inserted at position 0, so any other
            // children of mChartLayout keep drawing above it.
            mChartLayout.removeView(mBaseChartView);
        }

        if (mTempChartView != null) {
            mChartLayout.addView(mTempChartView, 0);
            mBaseChartView = mTempChartView;
        }
    }

    /**
     * Goes through the same click path as a user tap, so an index equal to currentIndex is
     * ignored.
     */
    public void performIndex(int index) {
        mScrollButton.perFormClick(index);
    }
    
    /**
     * Live quotes reach only the attached chart, not one still pending in mTempChartView.
     */
    public void updateLastView(QuotationInfo data) {
        if (mBaseChartView != null){
            mBaseChartView.updateLastData(data);
        }
    }
}
