/*
 * Shows an economic calendar tab: a strip of five consecutive days centred on a chosen date, and
 * below it a list of entries fetched for that date through TabCalenderPresenter. initView binds
 * the views and builds the icon map, and initData reads the saved filters, creates the presenter
 * and loads today. After that, every date change (tapping a day, the calendar popup) goes through
 * getLastNextDate, which redraws the strip and requests data. Filter changes from the filter popup
 * re-request the same date. Results return through the contract callbacks. The EventBus
 * registration made in initView is released in onDestroy.
 */
package com.garvorix.guoxin.app.android.activity.information.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.information.adapter.TabCalenderAdapter;
import com.garvorix.guoxin.app.android.activity.information.contract.TabCalenderContract;
import com.garvorix.guoxin.app.android.activity.information.presenter.TabCalenderPresenter;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.HqCalendar;
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.popup.CalendarPopup;
import app.popup.FilterPopup;

import org.greenrobot.eventbus.ThreadMode;

import app.util.SharedPrefs;
import app.util.StringResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabCalender extends BaseTabView implements TabCalenderContract.View, View.OnClickListener {
    private TabCalenderPresenter presenter;
    private RefreshListView refreshListView;
    private View view;
    private LinearLayout lnShadow;
    private TextView tvCalender, tvFilter;
    private RelativeLayout lnCalender;
    private LoadView loadView;
    /**
     * Created in initView, so initListener can attach its item listener to it; the click handler
     * recreates it only if it has become null.
     */
    public CalendarPopup calenderPop;
    private FilterPopup filterPop;

    public CalendarPopup getCalenderPop() {
        return calenderPop;
    }

    private TabCalenderAdapter tabCalenderAdapter;
    /**
     * Centre date of the strip in the "yyyy年MM月dd日" pattern; the filter listener and the calendar
     * popup read it.
     */
    private String currentTime;
    /**
     * Centre date reformatted as "yyyy-MM-dd", the form sent to the presenter; pull-to-refresh
     * reuses it.
     */
    private String date;
    /**
     * The three filter values are loaded from SharedPrefs in initFilter, replaced by the filter
     * popup, and passed with every request.
     */
    private int types;

    // 过滤参数
    private String reles;

    private String countrys;

    // 日历字符
    private final List<LinearLayout> lnItems = new ArrayList<>();
    private final List<TextView> tvWeeks = new ArrayList<>();
    private final List<TextView> tvDates = new ArrayList<>();
    private final List<String> weekList = new ArrayList<>();
    private final List<String> dateList = new ArrayList<>();
    private LinearLayout lnDayOne, lnDayTwo, lnDayThree, lnDayFour,
            lnDayFive;
    private TextView tvCalendarWeekOne, tvCalendarWeekTwo,
            tvCalendarWeekThree, tvCalendarWeekFour, tvCalendarWeekFive;
    private TextView tvCalendarDateOne, tvCalendarDateTwo,
            tvCalendarDateThree, tvCalendarDateFour, tvCalendarDateFive;
    /**
     * Index of the tapped day item; onClick sets it from the view id before reading dateList.
     */
    private int xIndex;

    /**
     * 日历图标
     */
    private final Integer[] values = new Integer[]{DrawableRes.aodaliya, DrawableRes.deguo, DrawableRes.faguo,
            DrawableRes.hanguo, DrawableRes.jianada, DrawableRes.meiguo, DrawableRes.ouyuanqu, DrawableRes.riben,
            DrawableRes.ruishi, DrawableRes.taiwan, DrawableRes.xina, DrawableRes.xibanya, DrawableRes.xianggang,
            DrawableRes.xinjiapo, DrawableRes.xinxilan, DrawableRes.yidali, DrawableRes.yingguo,
            DrawableRes.zhongguo};
    /**
     * 图标名字
     */
    private String[] keys;
    /**
     * 数据源
     */
    private final HashMap<String, Integer> map = new HashMap<>();

    public TabCalender(Context context) {
        super(context, context.getString(StringIds.calendar), null);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_news_calendar;
    }

    @Override
    protected void initView() {
        // Keys are built from localized strings at view creation, so the map's keys follow the
        // current language.
        keys = new String[]{
                StringResolver.getLocalizedString("Austria"),
                StringResolver.getLocalizedString("germany"),
                StringResolver.getLocalizedString("French"),
                StringResolver.getLocalizedString("Korea"),
                StringResolver.getLocalizedString("Canada"),
                StringResolver.getLocalizedString("USA"),
                StringResolver.getLocalizedString("Europe"),
                StringResolver.getLocalizedString("Japan"),
                StringResolver.getLocalizedString("Swiss"),
                StringResolver.getLocalizedString("TaiWan"),
                StringResolver.getLocalizedString("Greece"),
                StringResolver.getLocalizedString("Spain"),
                StringResolver.getLocalizedString("HK"),
                StringResolver.getLocalizedString("singapore"),
                StringResolver.getLocalizedString("new_zealand"),
                StringResolver.getLocalizedString("italy"),
                StringResolver.getLocalizedString("England"),
                StringResolver.getLocalizedString("China")};
        // Registered here and unregistered in onDestroy; hqChange receives events only in between.
        EventBus.getDefault().register(this);
        tvCalender = findViewById(ResourceIds.tvCalender);
        view = findViewById(ResourceIds.view);
        lnCalender = findViewById(ResourceIds.lnCalender);
        lnShadow = findViewById(ResourceIds.lnShadow);
        refreshListView = findViewById(ResourceIds.refreshListView);
        tvFilter = findViewById(ResourceIds.tvFilter);
        lnDayOne = findViewById(ResourceIds.lnDayOne);
        lnDayTwo = findViewById(ResourceIds.lnDayTwo);
        lnDayThree = findViewById(ResourceIds.lnDayThree);
        lnDayFour = findViewById(ResourceIds.lnDayFour);
        lnDayFive = findViewById(ResourceIds.lnDayFive);
        tvCalendarWeekOne = findViewById(ResourceIds.tvCalendarWeekOne);
        tvCalendarWeekTwo = findViewById(ResourceIds.tvCalendarWeekTwo);
        tvCalendarWeekThree = findViewById(ResourceIds.tvCalendarWeekThree);
        tvCalendarWeekFour = findViewById(ResourceIds.tvCalendarWeekFour);
        tvCalendarWeekFive = findViewById(ResourceIds.tvCalendarWeekFive);
        tvCalendarDateOne = findViewById(ResourceIds.tvCalendarDateOne);
        tvCalendarDateTwo = findViewById(ResourceIds.tvCalendarDateTwo);
        tvCalendarDateThree = findViewById(ResourceIds.tvCalendarDateThree);
        tvCalendarDateFour = findViewById(ResourceIds.tvCalendarDateFour);
        tvCalendarDateFive = findViewById(ResourceIds.tvCalendarDateFive);
        // Adding the items in order fixes slot 0 as the leftmost day and slot 4 as the rightmost,
        // which getLastNextDate relies on.
        lnItems.add(lnDayOne);
        lnItems.add(lnDayTwo);
        lnItems.add(lnDayThree);
        lnItems.add(lnDayFour);
        lnItems.add(lnDayFive);
        tvWeeks.add(tvCalendarWeekOne);
        tvWeeks.add(tvCalendarWeekTwo);
        tvWeeks.add(tvCalendarWeekThree);
        tvWeeks.add(tvCalendarWeekFour);
        tvWeeks.add(tvCalendarWeekFive);
        tvDates.add(tvCalendarDateOne);
        tvDates.add(tvCalendarDateTwo);
        tvDates.add(tvCalendarDateThree);
        tvDates.add(tvCalendarDateFour);
        tvDates.add(tvCalendarDateFive);
        // 装进图标
        for (int i = 0; i < keys.length; i++)
            map.put(keys[i], values[i]);
        // The row click listener does nothing, so tapping an entry has no effect here.
        tabCalenderAdapter = new TabCalenderAdapter(map, new IRecyclerAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
        refreshListView.setAdapter(tabCalenderAdapter);
        loadView = new LoadView(getContext());
        tabCalenderAdapter.setLoadMoreView(loadView);
        // The list is replaced as a whole on each request, so load-more is turned off.
        refreshListView.setAutoEnabledLoadmore(false);
        calenderPop = new CalendarPopup(getContext());
        filterPop = new FilterPopup(getContext());
    }

    /**
     * 得到当前的时间,例如是今天
     *
     * @return 返回String类型，格式为yyyy年MM月dd日
     */
    private String getCurrentDate() {
        // Also stores the result in currentTime as a side effect; it uses the device's default
        // time zone.
        currentTime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * 得到指定日期及其前后两天
     */
    private void getLastNextDate(String time) {
        // Rebuilds weekList/dateList for the five days from time minus two to time plus two, shows
        // them, then requests data for time. The caller must create presenter first, and every
        // caller passes a string in the same "yyyy年MM月dd日" pattern.
        this.currentTime = time;
        weekList.clear();
        dateList.clear();
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try
        {
            date = df.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Calendar.getInstance is lenient by default, so a day-of-month below 1 or past month end
        // rolls into the adjacent month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);


        // Steps back three days, because the loop adds one before each read. For day 10 it sets 7,
        // and the loop yields 8, 9, 10, 11, 12, with the requested day in slot 2.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 3);
        for (int i = 0; i < 5; i++) {
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
            System.out.println(df.format(cal.getTime()) + "," + getDayOfWeek(cal));
            weekList.add(getDayOfWeek(cal));
            dateList.add(df.format(cal.getTime()));
        }
        setCalenderDate(weekList, dateList);
        // Fixed offsets into "yyyy年MM月dd日": 0–4 is the year, 5–7 the month and 8–10 the day,
        // skipping the single-character separators.
        this.date = this.currentTime.substring(0, 4) + "-" + this.currentTime.substring(5, 7) + "-" + this.currentTime.substring(8, 10);
        presenter.getCalender(this.date, countrys, reles, types);
    }

    /**
     * 获取星期
     */
    public String getDayOfWeek(Calendar cal) {
        // Maps Calendar's weekday constants to a one-character Chinese label, with Sunday shown as
        // 日; any other value yields an empty string.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        String weekDay = "";
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                weekDay = "一";
                break;
            case Calendar.TUESDAY:
                weekDay = "二";
                break;
            case Calendar.WEDNESDAY:
                weekDay = "三";
                break;
            case Calendar.THURSDAY:
                weekDay = "四";
                break;
            case Calendar.FRIDAY:
                weekDay = "五";
                break;
            case Calendar.SATURDAY:
                weekDay = "六";
                break;
            case Calendar.SUNDAY:
                weekDay = "日";
                break;
        }
        return weekDay;
    }

    /**
     * 初始化过滤
     */
    private void initFilter() {
        // Values written earlier under these SharedPrefs keys become the initial filter for the
        // first request.
        countrys = SharedPrefs.getString(getContext(), "filter_country");
        reles = SharedPrefs.getString(getContext(), "filter_rele");
        types = SharedPrefs.getInt(getContext(), "filter_type");
    }

    @Override
    protected void initData() {
        // The order matters: the filters must be loaded and the presenter created before
        // getLastNextDate sends the first request.
        initFilter();
        refreshListView.loading(true);
        presenter = new TabCalenderPresenter(this);
        getLastNextDate(getCurrentDate());
    }

    @Override
    protected void initListener() {
        tvFilter.setOnClickListener(v -> {
            // 展开筛选
            filterPop.showWithDim(getRootView());
        });
        lnCalender.setOnClickListener(view -> {
            if (calenderPop == null) {
                calenderPop = new CalendarPopup(getContext());
            }
            // Passes the current centre date so the popup can open on it.
            calenderPop.showAt(TabCalender.this.view, currentTime);
        });
        refreshListView.setOnRefreshListener(() -> {
            refreshListView.loading(true);
            // Reuses the last requested date and filters rather than recomputing them.
            presenter.getCalender(date, countrys, reles, types);
        });
        /**
         * 注册事件
         */
        for (int i = 0; i < 5; i++) {
            xIndex = i;
            lnItems.get(i).setOnClickListener(this);
        }
        calenderPop.getCalendarView().setOnItemClickListener((calendarView, formData) -> {
            int[] sizes = formData.getSizes();
            int year = sizes[0];
            int month = sizes[1];
            int day = sizes[2];
            // Month and day are zero-padded to two digits (3 becomes "03") so the rebuilt string
            // fits the pattern and the fixed substring offsets in getLastNextDate.
            String mounth = month + "";
            String daytime = day + "";
            if (month < 10) {
                mounth = "0" + month;
            }
            if (day < 10) {
                daytime = "0" + day;
            }
            getLastNextDate(year + "年" + mounth + "月" + daytime + "日");
            calenderPop.hide();
        });
        // 过滤
        filterPop.setListener((country, rele, type) -> {
            // Recomputes the request date from currentTime, so the filter applies to the date now
            // shown in the strip.
            date = currentTime.substring(0, 4) + "-" + currentTime.substring(5, 7) + "-" + currentTime.substring(8, 10);
            // Drops the last character of a non-empty country string before storing it; an empty
            // string is kept as is.
            if (country.length() > 0)
                country = country.substring(0, country.length() - 1);
            countrys = country;
            reles = rele;
            types = type;
            // Only the list is reloaded; the day strip stays unchanged.
            presenter.getCalender(date, countrys, reles, types);
        });
    }

    /**
     * 把星期和日期填入五个日期项
     */
    private void setCalenderDate(List<String> weekList,
                                 List<String> dateList) {
        /**
         * 自动显示出当前的月份
         */
        tvCalender.setText(dateList.get(2).substring(5, 7));
        // Expects exactly five entries in each list, as getLastNextDate produces; each item shows
        // the weekday label and the two-digit day taken from offsets 8–10.
        for (int i = 0; i < 5; i++) {
            tvWeeks.get(i).setText(weekList.get(i));
            tvDates.get(i).setText(dateList.get(i).substring(8, 10));
        }
    }

    @Override
    public void updateHqFinanceInfo(List<HqCalendar> hqCalendars) {
        // Replaces the whole list with the new result and then calls noData on the list view,
        // whatever the list's size.
        tabCalenderAdapter.clear();
        tabCalenderAdapter.addAll(hqCalendars);
        tabCalenderAdapter.notifyDataSetChanged();
        refreshListView.noData();
    }

    /**
     * Delivered on the main thread; it rebinds all rows without refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusHqChange eventBusHqChange) {
        tabCalenderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        // The message is ignored; any reported error puts the list into its network-error state.
        refreshListView.noNetError();
    }

    @Override
    public void networkError() {
        refreshListView.noNetError();
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped item to its slot. Tapping slot 3 recentres the strip one day later, and
        // slot 0 two days earlier.
        int id = view.getId();
        if (id == ResourceIds.lnDayOne) {
            xIndex = 0;
        } else if (id == ResourceIds.lnDayTwo) {
            xIndex = 1;
        } else if (id == ResourceIds.lnDayThree) {
            xIndex = 2;
        } else if (id == ResourceIds.lnDayFour) {
            xIndex = 3;
        } else if (id == ResourceIds.lnDayFive) {
            xIndex = 4;
        }
        // Resets the adapter on the list and shows loading before the new request is made.
        refreshListView.setAdapter(tabCalenderAdapter);
        refreshListView.loading(true);
        getLastNextDate(dateList.get(xIndex));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Dismisses the calendar popup only if it is showing, then drops the EventBus registration
        // made in initView.
        if (calenderPop != null && calenderPop.isShowing()) {
            calenderPop.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
