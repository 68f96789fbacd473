/*
 * Shows 24-hour news in a refreshable list, asking a presenter for pages of 20 items; the
 * presenter answers through updateHour. Refresh resets page to 1 and load-more asks for the
 * current page. updateHour clears the list only for page 1, appends the results, then advances
 * page. A scroll listener keeps a floating date header in step with the list: it reads month and
 * day from the content description of the item beneath the header, and uses the tag of the item
 * just below it to push, hide or pin the header.
 */
package com.garvorix.guoxin.app.android.activity.information.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.information.adapter.TabHourAdapter;
import com.garvorix.guoxin.app.android.activity.information.contract.TabHourContract;
import com.garvorix.guoxin.app.android.activity.information.presenter.TabHourPresenter;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.bean.InforHourInfo;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.util.List;

/**
 * 24小时新闻
 */

public class TabHour extends BaseTabView implements TabHourContract.View {
    private TabHourContract.Presenter presenter;
    private TabHourAdapter tabHourAdapter;
    private RefreshListView refreshListView;

    private final int num=20;//每次加载24小时新闻的数量
    /**
     * One-based page counter; updateHour increments it after each delivered result, so a load-more
     * after the first page asks for page 2.
     */
    private int page=1;//24小时新闻数据,当前加载的是第几页

    private TextView tvHourDate,tvHourMonth;
    private LinearLayout lnHourDate;

    public TabHour(Context context) {
        super(context,"24h",null);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_news_hour;
    }

    @Override
    protected void initData() {
        refreshListView.loading(true);
        presenter=new TabHourPresenter<>(this);
        presenter.getHour(num, page);

    }

    @Override
    protected void initListener() {
        refreshListView.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the next updateHour clear the adapter, so the list is
            // replaced rather than appended to.
            page=1;
            refreshListView.loading(true);
            presenter.getHour(num, page);
        });

        refreshListView.setOnLoadMoreListener((itemCount, totalCount) -> {
            // page is left as updateHour set it, so these results are appended after the existing
            // items.
            refreshListView.loading(false);
            presenter.getHour(num, page);

        });

        //滚动监听
        refreshListView.getLoadMoreRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前列表的第一个可见的item
                View firstVisiableItem=recyclerView.findChildViewUnder(lnHourDate.getMeasuredWidth()/2f,5);

                //获取第1个可见的item的日期
                if(firstVisiableItem!=null&&firstVisiableItem.getContentDescription()!=null){
                    // Month comes from characters 0–2 of the content description and day from
                    // characters 3–4, so the description needs at least five characters.
                    tvHourMonth.setText(String.valueOf(firstVisiableItem.getContentDescription()).substring(0,3));
                    tvHourDate.setText(String.valueOf(firstVisiableItem.getContentDescription()).substring(3,5));
                }
                //获取到日期之后，要生成自己的头部
                View topPadding=recyclerView.findChildViewUnder(0,lnHourDate.getMeasuredHeight()+1);
                if(topPadding !=null&&topPadding.getTag()!=null){
                    lnHourDate.setVisibility(View.VISIBLE);
                    int type= (Integer) topPadding.getTag();
                    // Negative once the item's top rises into the header. For example, a 40px
                    // header with the item top at 30 gives -10, which lifts the header 10px so the
                    // item appears to push it up.
                    int dealtY=topPadding.getTop()-lnHourDate.getMeasuredHeight();
                    if(type==2){
                        // Type 2: while the item is still below the list top, the header follows
                        // it and the item shows its own date row. At or above the top, the header
                        // snaps back to 0 and the item's date row is hidden, so only one date
                        // shows.
                        if(topPadding.getTop()>0){
                            lnHourDate.setTranslationY(dealtY);
                            topPadding.findViewById(ResourceIds.lnItemHourDate).setVisibility(View.VISIBLE);
                        }else{
                            lnHourDate.setTranslationY(0);
                            topPadding.findViewById(ResourceIds.lnItemHourDate).setVisibility(View.INVISIBLE);
                        }
                    }else if(type==1){
                        // Type 1: the item's own date row replaces the floating header while the
                        // item's top is at or below the list top. Once the item scrolls above the
                        // top, the floating header takes over again at offset 0.
                        if(topPadding.getTop()>=0){
                            topPadding.findViewById(ResourceIds.lnItemHourDate).setVisibility(View.VISIBLE);
                            lnHourDate.setVisibility(View.GONE);
                        }else{
                            topPadding.findViewById(ResourceIds.lnItemHourDate).setVisibility(View.INVISIBLE);
                            lnHourDate.setVisibility(View.VISIBLE);
                            lnHourDate.setTranslationY(0);
                        }
                    }else if(type==3){
                        // Clears any leftover push offset from a type-2 item.
                        lnHourDate.setTranslationY(0);
                    }

                }

            }
        });

    }

    @Override
    protected void initView() {
        refreshListView=findViewById(ResourceIds.refreshListView);
        tvHourDate=findViewById(ResourceIds.tvHourDateTab);
        tvHourMonth=findViewById(ResourceIds.tvHourMonthTab);
        lnHourDate=findViewById(ResourceIds.lnHourDate);

        tabHourAdapter=new TabHourAdapter((position, view) -> {

        });
        refreshListView.setAdapter(tabHourAdapter);

        tabHourAdapter.setLoadMoreView(new LoadView(getContext()));




    }

    @Override
    public void showToast(String s) {
        // The message text is not shown; any message gives the same no-network state as
        // networkError.
        refreshListView.noNetError();
    }

    @Override
    public void networkError() {
        refreshListView.noNetError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.onDestroy();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateHour(List<InforHourInfo> infos) {
        if (page==1){
            tabHourAdapter.clear();
        }
        tabHourAdapter.add(infos);
        tabHourAdapter.notifyDataSetChanged();
        // An empty page shows noData, but page still advances, so a later load-more asks for the
        // page after the empty one.
        if(infos.size()>0){
            refreshListView.loading(false);
        }else{
            refreshListView.noData();
        }
        page++;

    }
}
