/*
 * Binds Statistics rows from trade history into list items showing instrument, open and close
 * price, volume, profit or loss, time, ticket and direction. onCreateHolder inflates the item
 * layout and, the first time only, captures the parent's context and inflater for reuse. Each
 * holder sets its fixed localized labels once in its constructor, and setData fills in the values
 * on every bind.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.model.Statistics;
import app.util.DateUtils;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

public class ItemHistoryListNewAdapter extends LoadRecyclerViewAdapter<Statistics, ItemHistoryListNewAdapter.ItemHistoryListHolder> {
    private Context context;
    private LayoutInflater layoutInflater;

    public ItemHistoryListNewAdapter(IRecyclerAdapter.OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public int getCount() {
        // Reports 0 items when the backing list is still null.
        return getInfos() == null ? 0 : getInfos().size();
    }

    @Override
    public void onBindHolder(ItemHistoryListHolder holder, int position) {
        Statistics item = getItem(position);
        if (item != null) {
            holder.setData(getItem(position), context);
        }
    }

    @Override
    public ItemHistoryListHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent seen and are reused for all later
        // holders and binds.
        if (layoutInflater == null) {
            context = parent.getContext();
            layoutInflater = LayoutInflater.from(context);
        }
        View view = layoutInflater.inflate(LayoutRes.item_history_new_list, parent, false);
        return new ItemHistoryListHolder(view);
    }

    /**
     * Holds the value views for one row; the label views are only written once, in the
     * constructor.
     */
    static class ItemHistoryListHolder extends RecyclerView.ViewHolder {
        private final TextView tv_symbol;
        private final TextView tv_open_price;
        private final TextView tv_close_price;
        private final TextView tvc_trade_orientation;
        private final TextView tv_close_fl;
        private final TextView tv_time;
        private final TextView tv_ticket;
        private final TextView tv_amount;

        public ItemHistoryListHolder(View itemView) {
            super(itemView);
            tv_symbol = itemView.findViewById(ResourceIds.tv_symbol);
            tv_open_price = itemView.findViewById(ResourceIds.tv_open_price);
            ((TextView) itemView.findViewById(ResourceIds.tv_open_price_label)).setText(StringResolver.getLocalizedString("order_price"));
            ((TextView) itemView.findViewById(ResourceIds.tv_close_price_label)).setText(StringResolver.getLocalizedString("close_price_short"));
            tv_close_price = itemView.findViewById(ResourceIds.tv_close_price);
            ((TextView) itemView.findViewById(ResourceIds.tv_close_position)).setText(StringResolver.getLocalizedString("close_position"));
            tvc_trade_orientation = itemView.findViewById(ResourceIds.tvc_trade_orientation);
            ((TextView) itemView.findViewById(ResourceIds.tv_close_fl_label)).setText(StringResolver.getLocalizedString("offset_gain_and_loss"));
            tv_close_fl = itemView.findViewById(ResourceIds.tv_close_fl);
            tv_time = itemView.findViewById(ResourceIds.tv_time);
            tv_ticket = itemView.findViewById(ResourceIds.tv_ticket);
            tv_amount = itemView.findViewById(ResourceIds.tv_amount);
        }

        @SuppressLint("SetTextI18n")
        void setData(Statistics bean, Context mContext) {
            // count is the precision passed to formatDecimals for both prices: 3 when the label
            // contains "lls" in any case, otherwise 2. label must be non-null, or toLowerCase
            // throws.
            int count = 2;
            String symbolName = bean.label;
            if (symbolName.toLowerCase().contains("lls")) {
                tv_symbol.setText(StringResolver.getLocalizedString("local_london_sliver_with_initial"));
                count = 3;
            } else {
                tv_symbol.setText(StringResolver.getLocalizedString("local_london_gold_with_initial"));
            }
            // Volume is width divided by 100 and shown to two decimals with the "hand" suffix; for
            // example, width 150 is shown as 1.50.
            tv_amount.setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(bean.width, 100D)) + StringResolver.getLocalizedString("hand"));
            tv_open_price.setText(NumberFormatter2.formatDecimals(count, bean.mean));
            tv_close_price.setText(NumberFormatter2.formatDecimals(count, bean.median));
            tv_close_fl.setText(NumberFormatter2.formatThousands(bean.deviation));
            // The count field is formatted as the row's timestamp.
            tv_time.setText(DateUtils.formatTimestamp(bean.count));
            tv_ticket.setText("#" + bean.tally);
            // The direction badge gets its red/green background first, then the profit-or-loss
            // text is colored from deviation.
            RedGreenColorUtils.setBackGroundRedGreen(tvc_trade_orientation);
            RedGreenColorUtils.setTextWithRedGreen(tv_close_fl, bean.deviation);
            // A bins value of 0 shows buy_up and selects the badge; any other value shows buy_down
            // and deselects it.
            if (bean.bins == 0) {
                tvc_trade_orientation.setText(StringResolver.getLocalizedString("buy_up"));
                tvc_trade_orientation.setSelected(true);
            } else {
                tvc_trade_orientation.setText(StringResolver.getLocalizedString("buy_down"));
                tvc_trade_orientation.setSelected(false);
            }

        }
    }
}
