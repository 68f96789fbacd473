/*
 * Shows deposit and withdrawal records (FinanceInfo) as recycler rows from the
 * item_finance_history_list layout. The first onCreateHolder call stores the Context and inflater.
 * onBindHolder passes each non-null record and that Context to the holder's setData. setData picks
 * the type caption and amount from transactionType, cuts long order ids short, and maps the
 * record's state to a colour and status text.
 */
package com.garvorix.guoxin.app.android.activity.asset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.FinanceInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import app.util.NumberFormatter2;
import app.util.StringResolver;

public class ItemFinanceHistoryListAdapter extends LoadRecyclerViewAdapter<FinanceInfo, ItemFinanceHistoryListAdapter.ItemHistoryListHolder> {

    private LayoutInflater layoutInflater;
    private Context context;

    public ItemFinanceHistoryListAdapter(IRecyclerAdapter.OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public void onBindHolder(ItemHistoryListHolder holder, int position) {
        // A null item skips setData entirely, so the recycled holder keeps whatever the previous
        // binding or the constructor defaults wrote.
        if (getItem(position)!=null)
        holder.setData(getItem(position),context);
    }

    @Override
    public ItemHistoryListHolder onCreateHolder(ViewGroup parent, int viewType) {
        // One-time capture; the Context stored here is the one setData later uses for the success
        // and fail strings.
        if (layoutInflater == null) {
            context = parent.getContext();
            layoutInflater = LayoutInflater.from(context);
        }

        View itemMain = layoutInflater.inflate(LayoutRes.item_finance_history_list, parent, false);
        return new ItemHistoryListHolder(itemMain);
    }



    /**
     * Keeps the five per-record views; the order-id label is set once in the constructor and never
     * changed.
     */
    static class ItemHistoryListHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_number;
        private final TextView tv_type;
        private final TextView tv_amount;
        private final TextView tv_time;
        private final TextView tv_status;
        public ItemHistoryListHolder(View itemView) {
            // Fills fixed labels and default type/status texts, which setData replaces on every
            // bind.
            super(itemView);
            ((TextView)itemView.findViewById(ResourceIds.tv_order_num)) .setText(StringResolver.getLocalizedString("order_id"));
            tv_order_number = itemView.findViewById(ResourceIds.tv_order_number);
            tv_type = itemView.findViewById(ResourceIds.tv_type);
            tv_type.setText(StringResolver.getLocalizedString("withdraw"));
            tv_amount = itemView.findViewById(ResourceIds.tv_amount);
            tv_time = itemView.findViewById(ResourceIds.tv_time);
            tv_status = itemView.findViewById(ResourceIds.tv_status);
            tv_status.setText(StringResolver.getLocalizedString("withdraw_checking"));
        }
        /**
         * Fills every cached view from one record. Every branch sets both the text and the
         * selected state, and each status branch sets the colour, because holders are reused.
         */
        void setData(FinanceInfo financeInfo, Context context){
            String amounts;
            // Deposit and the three USDT types all read depositAmount; only Deposit and USDT
            // Deposit mark the type view selected. A null, blank or unknown transactionType falls
            // to the last branch, which shows withdraw and uses withdrawAmount.
            if(StringResolver.allNonBlankAndEqual( "Deposit", financeInfo.transactionType)){
                tv_type.setText( StringResolver.getLocalizedString( "deposit" ) );
                tv_type.setSelected( true );
                amounts = NumberFormatter2.formatTwoDecimals( financeInfo.depositAmount) ;
            }else if(StringResolver.allNonBlankAndEqual( "USDT Deposit", financeInfo.transactionType)){
                // The literal "USDT" is prefixed to the localized word, without a separator.
                tv_type.setText( "USDT" + StringResolver.getLocalizedString( "deposit" ) );
                tv_type.setSelected( true );

                amounts = NumberFormatter2.formatTwoDecimals( financeInfo.depositAmount)  ;

            }else if(StringResolver.allNonBlankAndEqual( "USDT Withdraw", financeInfo.transactionType)){
                tv_type.setText( "USDT" + StringResolver.getLocalizedString( "withdraw" ) );
                tv_type.setSelected( false );

                amounts = NumberFormatter2.formatTwoDecimals( financeInfo.depositAmount)  ;

            }else if(StringResolver.allNonBlankAndEqual( "USDT Transfer", financeInfo.transactionType)){
                tv_type.setText( StringResolver.getLocalizedString( "wallet_transfer" ) );
                tv_type.setSelected( false );

                amounts = NumberFormatter2.formatTwoDecimals( financeInfo.depositAmount)  ;

            }else{
                tv_type.setText( StringResolver.getLocalizedString( "withdraw" ) );
                tv_type.setSelected( false );

                amounts = NumberFormatter2.formatTwoDecimals( financeInfo.withdrawAmount)  ;

            }

            String id = financeInfo.id ;
            String createTime = financeInfo.createTime ;
            String state = financeInfo.state;
            // The two-decimal string is grouped into thousands before display.
            amounts = NumberFormatter2.formatThousandsString( amounts );
            tv_amount.setText( amounts );
            tv_time.setText( createTime );
            // Ids longer than 20 characters keep their first 20 plus "*", so a 26-character id
            // displays as 21 characters. The id must be non-null, since length() is called on it.
            if (id.length() > 20){
                id = id.substring( 0,20)+"*";
            }
            tv_order_number.setText( id );
            // Submited or APPLIED shows the in-progress text in the theme colour. Finished,
            // SUCCESS or APPROVED shows success in the theme colour. Anything else, including a
            // null or blank state, shows fail in the hint colour.
            if(StringResolver.allNonBlankAndEqual( "Submited", state ) || StringResolver.allNonBlankAndEqual( "APPLIED", state )){
                tv_status.setTextColor(tv_status.getResources().getColor( ColorRes.theme));
                tv_status.setText( StringResolver.getLocalizedString( "apply_for_ing" ) );
            }else if(StringResolver.allNonBlankAndEqual( "Finished", state ) || StringResolver.allNonBlankAndEqual( "SUCCESS", state ) || StringResolver.allNonBlankAndEqual( "APPROVED", state )){
                tv_status.setTextColor(tv_status.getResources().getColor( ColorRes.theme));
                tv_status.setText( context.getResources().getString(StringIds.success) );
            }else{
                tv_status.setTextColor(tv_status.getResources().getColor( ColorRes.txt_hint));
                tv_status.setText( context.getResources().getString(StringIds.fail) );
            }


        }
    }
}
