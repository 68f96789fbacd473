/*
 * Renders calendar rows whose HqCalendar items come in two kinds, chosen by item.type. Type 1
 * shows previous, forecast and published values plus a tag coloured red or green by its affect
 * text. Type 2 shows an event description and clears that tag. Both kinds share setTime, which
 * keeps the HH:mm part of a timestamp. They also share setCountry, which shows an image from the
 * injected country map or falls back to the country name as text.
 */
package com.garvorix.guoxin.app.android.activity.information.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorRes;
import app.ids.ResourceIds;
import app.ids.LayoutRes;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.HqCalendar;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import java.util.HashMap;

import app.util.StringResolver;

public class TabCalenderAdapter extends LoadRecyclerViewAdapter<HqCalendar, TabCalenderAdapter.ViewHolder> {

    /**
     * Maps a country string to a drawable resource id. A missing key or a negative id means the
     * country has no image.
     */
    private final HashMap<String, Integer> map;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;

    public TabCalenderAdapter(HashMap<String, Integer> map, IRecyclerAdapter.OnItemCLickListener listener) {
        super(listener);
        this.map = map;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(LayoutRes.item_information_calender, parent, false));
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        HqCalendar item = getItem(position);
        // Types other than 1 and 2 bind nothing, so a recycled holder keeps whatever the previous
        // item showed.
        if (item.type == 1) {
            setDataOne(holder, item);
        } else if (item.type == 2) {
            setDataTwo(holder, item);
        }
    }

    private void setCountry(ViewHolder holder, String country) {
        // A null or empty country leaves all country views untouched, so a recycled row can keep
        // an earlier value.
        if (!TextUtils.isEmpty(country)) {
            holder.tvFinanceCalenderAddress.setText(country);
            Integer idRes = map.get(country);
            // For example, a map entry "US" to id R with country "US" shows image R and hides the
            // text. An unmapped country, or an id below 0, hides the image and shows the name as
            // text instead.
            if (idRes != null && idRes >= 0) {
                holder.ivCountry.setVisibility(View.VISIBLE);
                holder.tvDefaultCountry.setVisibility(View.GONE);
                holder.ivCountry.setImageResource(idRes);
            } else {
                holder.ivCountry.setVisibility(View.GONE);
                holder.tvDefaultCountry.setVisibility(View.VISIBLE);
                holder.tvDefaultCountry.setText(country);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDataOne(final ViewHolder holder, HqCalendar item) {
        // Type 1 shows the llFinanceCalenderNoEvent area and type 2 hides it, so every bind sets
        // it explicitly for recycled rows.
        holder.getNoEventView(holder).setVisibility(View.VISIBLE);
        float idx = 0;
        // parseFloat throws on null or non-numeric text, and catching Exception covers both. For
        // example, "3" gives a rating of 3, while "--" leaves it at 0.
        try {
            idx = Float.parseFloat(item.idx_relevance);
        } catch (Exception e) {
            // rating stays 0 when the value is not a number
        }
        holder.ratingBar.setRating(idx);
        setTime(holder, item.stime);
        holder.tvFinanceCalenderTitle.setText(item.title);
        // The published value falls back to "--" when it is empty or exactly "0". Previous and
        // forecast fall back only when empty, so actual_price "0" shows "--" but previous_price
        // "0" shows 0.
        holder.tvFinanceJieGuo.setText(holder.tvFinanceJieGuo.getResources().getString(StringIds.publish)
                + (!TextUtils.isEmpty(item.actual_price) && !"0".equals(item.actual_price) ? item.actual_price : "--"));
        holder.tvFinanceQianZhi.setText(StringResolver.getLocalizedString("previous_value") + (TextUtils.isEmpty(item.previous_price) ? "--" : item.previous_price));
        holder.tvFinanceYuCe.setText(StringResolver.getLocalizedString("forecast") + (!TextUtils.isEmpty(item.surver_price) ? item.surver_price : "--"));
        // Type 1 items need a non-null country_cn. It is trimmed before the map lookup so that
        // padded names still match the keys.
        setCountry(holder, item.country_cn.trim());
        // Matching is by containment, and the first character is checked before the second, so
        // text containing both gets the red style. Anything else clears the tag to transparent so
        // a recycled row shows no stale tag. affect must be non-null here.
        if (item.affect.contains("多")) {
            holder.tvHqCaTag0.setText(item.affect);
            holder.tvHqCaTag0.setTextColor(holder.tvHqCaTag0.getResources().getColor(ColorRes.white));
            holder.tvHqCaTag0.setBackgroundColor(holder.tvHqCaTag0.getResources().getColor(RedGreenColorUtils.RED));
        } else if (item.affect.contains("空")) {
            holder.tvHqCaTag0.setText(item.affect);
            holder.tvHqCaTag0.setTextColor(holder.tvHqCaTag0.getResources().getColor(ColorRes.white));
            holder.tvHqCaTag0.setBackgroundColor(holder.tvHqCaTag0.getResources().getColor(RedGreenColorUtils.GREEN));
        } else {
            holder.tvHqCaTag0.setText("");
            holder.tvHqCaTag0.setTextColor(Color.TRANSPARENT);
            holder.tvHqCaTag0.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setDataTwo(final ViewHolder holder, HqCalendar item) {
        // Type 2 hides that area and clears the tag, because only type 1 sets the tag.
        holder.getNoEventView(holder).setVisibility(View.GONE);
        float idx = 0;
        try {
            idx = Float.parseFloat(item.importance);
        } catch (Exception e) {
            // rating stays 0 when the value is not a number
        }
        holder.tvHqCaTag0.setText("");
        holder.tvHqCaTag0.setTextColor(Color.TRANSPARENT);
        holder.tvHqCaTag0.setBackgroundColor(Color.TRANSPARENT);
        holder.ratingBar.setRating(idx);
        setTime(holder, item.event_time);
        holder.tvFinanceCalenderTitle.setText(item.event_desc);
        // The address is set here as well as in setCountry, because setCountry skips a null or
        // empty country. Without this line, the address would keep the text of an earlier row.
        holder.tvFinanceCalenderAddress.setText(item.country != null ? item.country : "");
        setCountry(holder, item.country != null ? item.country.trim() : "");
    }

    private void setTime(final ViewHolder holder, String time) {
        // Takes characters 11 to 15, so a value shaped yyyy-MM-dd HH:mm:ss yields its HH:mm part.
        // A non-null string shorter than 16 characters throws StringIndexOutOfBoundsException, and
        // null leaves the previous time on a recycled row.
        if (time != null) {
            String substring = time.substring(11, 16);
            holder.tvFinanceCalenderTime.setText(substring);
        }
    }

    /**
     * Looks up every child view once at construction, so binding makes no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFinanceJieGuo;
        TextView tvFinanceYuCe;
        TextView tvFinanceQianZhi;
        RatingBar ratingBar;
        TextView tvFinanceCalenderTitle;
        TextView tvFinanceCalenderTime;
        TextView tvFinanceCalenderAddress;
        TextView tvHqCaTag0;
        ImageView ivCountry;
        TextView tvDefaultCountry;
        private final View llFinanceCalenderNoEvent;

        public ViewHolder(View itemview) {
            super(itemview);
            llFinanceCalenderNoEvent = itemview.findViewById(ResourceIds.llFinanceCalenderNoEvent);
            tvFinanceJieGuo = itemview.findViewById(ResourceIds.tvFinanceJieGuo);
            tvFinanceYuCe = itemview.findViewById(ResourceIds.tvFinanceYuCe);
            tvFinanceQianZhi = itemview.findViewById(ResourceIds.tvFinanceQianZhi);
            ratingBar = itemview.findViewById(ResourceIds.ratingBar);
            tvFinanceCalenderTitle = itemview.findViewById(ResourceIds.tvFinanceCalenderTitle);
            tvFinanceCalenderTime = itemview.findViewById(ResourceIds.tvFinanceCalenderTime);
            tvFinanceCalenderAddress = itemview.findViewById(ResourceIds.tvFinanceCalenderAddress);
            tvHqCaTag0 = itemview.findViewById(ResourceIds.tvHqCaTag0);
            ivCountry = itemview.findViewById(ResourceIds.ivCountry);
            tvDefaultCountry = itemview.findViewById(ResourceIds.tvDefaultCountry);
        }

        static View getNoEventView(TabCalenderAdapter.ViewHolder holder) {
            return holder.llFinanceCalenderNoEvent;
        }
    }
}
