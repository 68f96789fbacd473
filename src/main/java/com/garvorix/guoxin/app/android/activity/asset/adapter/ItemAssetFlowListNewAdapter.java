/*
 * Lists fund-flow entries (QueryFund) in recycler rows from the item_assetflow_new_list layout.
 * The caller must call setType before any row is bound. That string decides which time field,
 * amount field and caption each row uses. onCreateHolder stores the Context and LayoutInflater
 * once and creates holders whose three text views are reused. onBindHolder fills them according to
 * the current type.
 */
package com.garvorix.guoxin.app.android.activity.asset.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.QueryFund;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import app.util.NumberFormatter2;
import app.util.StringResolver;

public class ItemAssetFlowListNewAdapter extends LoadRecyclerViewAdapter<QueryFund, ItemAssetFlowListNewAdapter.ItemHistoryListHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Selects the binding branch in onBindHolder. It starts as null, and onBindHolder calls equals
     * on it directly, so binding before setType throws NullPointerException.
     */
    private String type ;

    public ItemAssetFlowListNewAdapter(IRecyclerAdapter.OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public void onBindHolder(ItemHistoryListHolder holder, int position) {
        QueryFund queryFund = getItem(position);


        // Known types: dropBack and tradeHistory use closeTime, creditLines uses openTime, and
        // grants uses finishTime. The first three show profit as a thousands-grouped string;
        // grants shows donationAmount through formatThousands. Any other type falls through to the
        // deposit/withdraw branch.
        if (type.equals( "dropBack" )){
            holder.getAssetFlowTime().setText( queryFund.closeTime );  //关仓时间
            holder.getAssetFlowValue().setText(NumberFormatter2.formatThousandsString(queryFund.profit));
            holder.getAssetFlowContent().setText(StringResolver.getLocalizedString("drop_back"));
        }else if (type.equals( "creditLines" )){
            holder.getAssetFlowTime().setText( queryFund.openTime );
            holder.getAssetFlowValue().setText( NumberFormatter2.formatThousandsString(queryFund.profit));
            holder.getAssetFlowContent().setText(StringResolver.getLocalizedString("credit_lines"));
        }else if (type.equals( "tradeHistory" )){
            holder.getAssetFlowTime().setText( queryFund.closeTime );
            holder.getAssetFlowValue().setText( NumberFormatter2.formatThousandsString(queryFund.profit));
            holder.getAssetFlowContent().setText(StringResolver.getLocalizedString("offset_gain_and_loss"));
        }else if (type.equals( "grants" )){
            holder.getAssetFlowTime().setText( queryFund.finishTime );
            holder.getAssetFlowValue().setText( NumberFormatter2.formatThousands(queryFund.donationAmount) );
            holder.getAssetFlowContent().setText(StringResolver.getLocalizedString("grants"));
        }else{
            String amounts;
            String createTime ;
            // Only a non-blank transactionType equal to "Deposit" counts as a deposit. A null,
            // blank or any other value is shown as a withdrawal using withdrawAmount.
            if( StringResolver.allNonBlankAndEqual( "Deposit", queryFund.transactionType)){
                holder.getAssetFlowContent().setText( StringResolver.getLocalizedString( "deposit" ) );
                amounts = NumberFormatter2.formatTwoDecimals( queryFund.depositAmount )  ;
                createTime = queryFund.createTime;
            }else {
                holder.getAssetFlowContent().setText(StringResolver.getLocalizedString("withdraw") );
                amounts = NumberFormatter2.formatTwoDecimals( queryFund.withdrawAmount )  ;
                createTime = queryFund.createTime;

                // Debug log under the tag "rsd"; it prints the same createTime twice.
                Log.i( "rsd", "ItemAssetFlowListNewAdapter onBindHolder 69:" + "\n " + queryFund.createTime + "---"+ createTime);
            }
            // Two formatting passes: first to two decimals, then thousands grouping on that
            // string. For example, 12345.6 becomes "12345.60" before grouping is applied.
            amounts = NumberFormatter2.formatThousandsString( amounts );
            holder.getAssetFlowTime().setText( createTime );
            holder.getAssetFlowValue().setText( amounts );
        }

    }

    @Override
    public ItemHistoryListHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Captures the Context and inflater only for the first row; every later holder reuses
        // them.
        if (layoutInflater == null) {
            context = parent.getContext();
            layoutInflater = LayoutInflater.from(context);
        }

        View itemMain = layoutInflater.inflate(LayoutRes.item_assetflow_new_list, parent, false);
        return new ItemHistoryListHolder(itemMain);
    }

    static class ItemHistoryListHolder extends RecyclerView.ViewHolder {

        private final TextView tvAssetFlowTime;
        private final TextView tvAssetFlowContent;
        private final TextView tvAssetFlowValue;

        public ItemHistoryListHolder(View itemView) {
            super(itemView);
            tvAssetFlowTime = itemView.findViewById(ResourceIds.tvAssetFlowTime);
            tvAssetFlowContent = itemView.findViewById(ResourceIds.tvAssetFlowContent);
            // Default caption, replaced in every onBindHolder branch.
            tvAssetFlowContent.setText(StringResolver.getLocalizedString("offset_gain_and_loss"));
            tvAssetFlowValue = itemView.findViewById(ResourceIds.tvAssetFlowValue);
        }

        public TextView getAssetFlowTime() {
            return tvAssetFlowTime;
        }

        public TextView getAssetFlowContent() {
            return tvAssetFlowContent;
        }

        public TextView getAssetFlowValue() {
            return tvAssetFlowValue;
        }
    }

    /**
     * Must be called before the list binds rows. Changing it later affects only rows bound
     * afterwards, not rows already on screen.
     */
    public void setType(String type) {
        this.type = type;
    }
}
