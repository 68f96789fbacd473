/*
 * Shows pending orders (OrderDataBean) as rows of a recycler list built from the
 * item_current_pending_new layout. The first onCreateHolder call stores the parent's Context and
 * LayoutInflater, and every later row reuses them. Each CurrentPositionHolder finds its text views
 * once and fills the fixed labels. onBindHolder then writes one order's instrument name, open
 * time, prices, lot count and direction into those cached views. getString reads the stored
 * Context, so it works only after at least one row has been created.
 */
package com.garvorix.guoxin.app.android.activity.asset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import app.util.DateUtils;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;

public class CurrentPendingRecyclerAdapter extends LoadRecyclerViewAdapter<OrderDataBean, CurrentPendingRecyclerAdapter.CurrentPositionHolder> {

    /**
     * Null until the first onCreateHolder call, which sets it together with context; both stay
     * fixed for the adapter's lifetime.
     */
    private LayoutInflater layoutInflater;
    private Context context;

    public CurrentPendingRecyclerAdapter(IRecyclerAdapter.OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public void onBindHolder(CurrentPositionHolder holder, int position) {
        OrderDataBean orderDataBean = getInfos().get(position);

        // The instrument is picked by a case-insensitive substring test. Any symbol containing
        // "lls" gets three decimals and the silver label; every other symbol, however named, gets
        // two decimals and the gold label.
        int floatPoint = orderDataBean.symbol.toLowerCase().contains("lls") ? 3 : 2;
        if (orderDataBean.symbol.toLowerCase().contains("lls")) {
            holder.getSymbol().setText(StringResolver.getLocalizedString("local_london_sliver_with_initial"));
        } else {
            holder.getSymbol().setText(StringResolver.getLocalizedString("local_london_gold_with_initial"));
        }
        // The open time is formatted as a timestamp, while openPrice fills the pending-price cell
        // and closePrice fills the current-price cell, both at the precision chosen above.
        holder.getTime().setText(DateUtils.formatTimestamp(orderDataBean.openTime));
        holder.getPendingPrice().setText(NumberFormatter2.formatDecimals(floatPoint, orderDataBean.openPrice));
        holder.getCurrentPrice().setText(NumberFormatter2.formatDecimals(floatPoint, orderDataBean.closePrice));
        // Volume is divided by 100 to give lots before two-decimal formatting, so a volume of 150
        // becomes 1.5, and the localized "hand" unit is appended.
        holder.getAmount().setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(orderDataBean.volume, 100.0)) + StringResolver.getLocalizedString("hand"));
        // Both branches below set the text and the selected flag, because recycled holders would
        // otherwise keep the previous order's direction.
        RedGreenColorUtils.setBackGroundRedGreen(holder.getLongShort());
        // cmd values 2 and 4 show buy_up with the view selected; any other cmd value shows
        // buy_down with the view unselected.
        if (orderDataBean.cmd == 2 || orderDataBean.cmd == 4) {
            holder.getLongShort().setText(StringResolver.getLocalizedString("buy_up"));
            holder.getLongShort().setSelected(true);
        } else {
            holder.getLongShort().setText(StringResolver.getLocalizedString("buy_down"));
            holder.getLongShort().setSelected(false);
        }
    }

    @Override
    public CurrentPositionHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Lazy one-time setup, which later getString calls depend on.
        if (layoutInflater == null) {
            context = parent.getContext();
            layoutInflater = LayoutInflater.from(context);
        }

        View itemMain = layoutInflater.inflate(LayoutRes.item_current_pending_new, parent, false);
        return new CurrentPositionHolder(itemMain);
    }

    /**
     * Caches the six views that onBindHolder fills, so the tree is searched only once per inflated
     * row.
     */
    static class CurrentPositionHolder extends RecyclerView.ViewHolder {

        private final TextView tv_symbol;
        private final TextView tv_long_short;
        private final TextView tv_pending_price;
        private final TextView tv_current_price;
        private final TextView tv_amount;
        private final TextView tv_time;

        public CurrentPositionHolder(View itemView) {
            // Labels that never change per order are filled here. The buy_up text on the direction
            // view is only a default, and onBindHolder overwrites it on every bind.
            super(itemView);
            ((TextView) itemView.findViewById(ResourceIds.tv_pending)).setText(StringResolver.getLocalizedString("pending"));
            tv_symbol = itemView.findViewById(ResourceIds.tv_symbol);
            tv_long_short = itemView.findViewById(ResourceIds.tv_long_short);
            tv_long_short.setText(StringResolver.getLocalizedString("buy_up"));
            tv_amount = itemView.findViewById(ResourceIds.tv_amount);
            ((TextView) itemView.findViewById(ResourceIds.tv_pending_price_label)).setText(StringResolver.getLocalizedString("gd_price"));
            tv_pending_price = itemView.findViewById(ResourceIds.tv_pending_price);
            ((TextView) itemView.findViewById(ResourceIds.tv_current_price_label)).setText(StringResolver.getLocalizedString("current_price"));
            tv_current_price = itemView.findViewById(ResourceIds.tv_current_price);
            tv_time = itemView.findViewById(ResourceIds.tv_time);
        }

        public TextView getSymbol() {
            return tv_symbol;
        }

        public TextView getLongShort() {
            return tv_long_short;
        }

        public TextView getPendingPrice() {
            return tv_pending_price;
        }

        public TextView getCurrentPrice() {
            return tv_current_price;
        }

        public TextView getAmount() {
            return tv_amount;
        }

        public TextView getTime() {
            return tv_time;
        }
    }

    /**
     * Resolves a resource string through the Context stored in onCreateHolder. It throws
     * NullPointerException if called before any row was created.
     */
    public String getString(int strId) {
        return context.getString(strId);
    }
}
