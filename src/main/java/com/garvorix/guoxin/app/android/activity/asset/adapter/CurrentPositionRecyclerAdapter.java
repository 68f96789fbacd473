/*
 * Shows open positions (OrderDataBean) as recycler rows built from the item_current_position
 * layout. The first onCreateHolder call stores the Context and LayoutInflater, which every later
 * row reuses. Each CurrentPositionHolder looks up its text views once and fills the static labels.
 * onBindHolder writes the instrument name, order and current prices, lot count, colour-coded
 * profit and long/short tag for one order. getString relies on the stored Context and needs at
 * least one row created first.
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

import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;

public class CurrentPositionRecyclerAdapter extends LoadRecyclerViewAdapter<OrderDataBean, CurrentPositionRecyclerAdapter.CurrentPositionHolder> {

    private LayoutInflater layoutInflater;
    private Context context;

    public CurrentPositionRecyclerAdapter(IRecyclerAdapter.OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public void onBindHolder(CurrentPositionHolder holder, int position) {
        OrderDataBean orderDataBean = getInfos().get(position);
        // The precision is reassigned in both branches below: three decimals for symbols
        // containing "lls" (case-insensitive, silver label) and two for every other symbol (gold
        // label).
        int floatPoint = 2;
        if (orderDataBean.symbol.toLowerCase().contains("lls")) {
            floatPoint = 3;
            holder.getName().setText(StringResolver.getLocalizedString("local_london_sliver_with_initial"));
        } else {
            floatPoint = 2;
            holder.getName().setText(StringResolver.getLocalizedString("local_london_gold_with_initial"));
        }
        // The open price fills the order-price cell and the close price fills the current-price
        // cell, with the same precision for both.
        holder.getOrderPrice().setText(NumberFormatter2.formatDecimals(floatPoint, orderDataBean.openPrice));
        holder.getCurrentPrice().setText( NumberFormatter2.formatDecimals(floatPoint,orderDataBean.closePrice));
        // Volume divided by 100 gives lots, so a volume of 250 displays as 2.5 formatted to two
        // decimals plus the localized "hand" unit.
        holder.getAmount().setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(orderDataBean.volume,100.0)) + StringResolver.getLocalizedString("hand"));
            // Profit is turned into a string and parsed back as a double for the colour helper,
            // which picks the red/green text colour. The displayed text is then formatted with
            // thousands grouping.
            RedGreenColorUtils.setTextWithRedGreen(holder.getFl(), Double.parseDouble(String.valueOf(orderDataBean.profit)));
            holder.getFl().setText( NumberFormatter2.formatThousands(orderDataBean.profit));
            // Styling is applied before the direction branch. Each branch sets both text and
            // selected state so recycled rows do not keep stale values.
            RedGreenColorUtils.setBackGroundRedGreen(holder.getLongShort());
            // Only cmd 0 counts as buy_up and selected; every other value, including 1, is shown
            // as buy_down and unselected.
            if (orderDataBean.cmd == 0){
                holder.getLongShort().setText(StringResolver.getLocalizedString("buy_up"));
                holder.getLongShort().setSelected( true );
            }else {
                holder.getLongShort().setText(StringResolver.getLocalizedString("buy_down"));
                holder.getLongShort().setSelected( false );
            }
    }

    @Override
    public CurrentPositionHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Runs once: later creations skip it and reuse the first parent's Context.
        if (layoutInflater == null) {
            context = parent.getContext();
            layoutInflater = LayoutInflater.from(context);
        }

        View itemMain = layoutInflater.inflate(LayoutRes.item_current_position, parent, false);
        return new CurrentPositionHolder(itemMain);
    }


    /**
     * Holds the six row views. The field iv_long_short is declared as a TextView, and onBindHolder
     * sets text on it through getLongShort.
     */
    static class CurrentPositionHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_order_price;
        private final TextView tv_current_price;
        private final TextView tv_amount;
        private final TextView tv_fl;
        private final TextView iv_long_short;

        public CurrentPositionHolder(View itemView) {
            // Finds each view once and sets the order-price, current-price and fl labels, which
            // stay the same for every order bound later.
            super(itemView);
            tv_amount = itemView.findViewById(ResourceIds.tv_amount);
            tv_name = itemView.findViewById(ResourceIds.tv_name);
            tv_order_price = itemView.findViewById(ResourceIds.tv_order_price);
            ((TextView)itemView.findViewById(ResourceIds.tv_order_price_label)).setText(StringResolver.getLocalizedString("order_price"));
            tv_current_price = itemView.findViewById(ResourceIds.tv_current_price);
            ((TextView)itemView.findViewById(ResourceIds.tv_current_price_label)).setText(StringResolver.getLocalizedString("current_price"));
            tv_fl = itemView.findViewById(ResourceIds.tv_fl);
            ((TextView)itemView.findViewById(ResourceIds.tv_fl_label)).setText(StringResolver.getLocalizedString("fl"));
            iv_long_short = itemView.findViewById(ResourceIds.iv_long_short);
        }

        public TextView getName() {
            return tv_name;
        }

        public TextView getOrderPrice() {
            return tv_order_price;
        }

        public TextView getCurrentPrice() {
            return tv_current_price;
        }

        public TextView getAmount() {
            return tv_amount;
        }

        public TextView getFl() {
            return tv_fl;
        }

        public TextView getLongShort() {
            return iv_long_short;
        }
    }

    /**
     * Reads from the Context stored on the first onCreateHolder call, so calling it earlier throws
     * NullPointerException.
     */
    public String getString(int strId) {
        return context.getString(strId);
    }
}
