/*
 * Renders position rows, each showing a name, the long share as a rounded percentage and the short
 * share as its complement. The two percentages are coloured red and green, and a bar below uses
 * the same two colours. The inflater is created once from the first parent and then reused.
 * ViewHolder caches its views and does all of the binding in setData.
 */
package com.garvorix.guoxin.app.android.activity.information.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds;
import app.ids.LayoutRes;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.animatedprogress.ZzHorizontalProgressBar;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import app.util.NumberFormatter2;

public class TabDataCftcAdapter extends LoadRecyclerViewAdapter<InforDataCftcInfo, TabDataCftcAdapter.ViewHolder> {

    private LayoutInflater inflater;

    public TabDataCftcAdapter(IRecyclerAdapter.OnItemCLickListener listener) {
        super(listener);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(LayoutRes.item_information_data_cftc, parent, false));
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        InforDataCftcInfo item = getItem(position);
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCftcName;
        TextView tvLongNum;
        TextView tvShortNum;
        ZzHorizontalProgressBar progress;

        public ViewHolder(View v) {
            super(v);
            tvCftcName = v.findViewById(ResourceIds.tvCftcName);
            tvLongNum = v.findViewById(ResourceIds.tvLongNum);
            tvShortNum = v.findViewById(ResourceIds.tvShortNum);
            progress = v.findViewById(ResourceIds.progress);
        }

        @SuppressLint("SetTextI18n")
        public void setData(InforDataCftcInfo item) {
            tvCftcName.setText(item.cftc_name);
            // The long share is net_long divided by net_long plus net_short, times 100. For
            // example, 30 and 70 give 30.0, so long shows 30% and short shows 70%.
            int longTotal = item.net_long;
            int shortTotal = longTotal + item.net_short;
            // Casting to float before dividing avoids integer division. If the two values sum to
            // zero, the quotient is NaN or infinite, and the result then depends on roundToInt.
            int longNum = NumberFormatter2.roundToInt((float) longTotal / shortTotal * 100, "0");
            tvLongNum.setText(longNum + "%");
            tvShortNum.setText(100 - longNum + "%");
            tvLongNum.setTextColor(tvLongNum.getResources().getColor(RedGreenColorUtils.RED));
            tvShortNum.setTextColor(tvShortNum.getResources().getColor(RedGreenColorUtils.GREEN));
            progress.setBgColor(progress.getResources().getColor(RedGreenColorUtils.RED));
            progress.setProgressColor(progress.getResources().getColor(RedGreenColorUtils.GREEN));
            // The bar is filled to the short percentage in green over a red background, so its
            // filled part matches the short figure.
            progress.setProgress(100 - longNum);
        }
    }
}
