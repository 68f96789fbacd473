/*
 * Shows the month numbers of one year on a wheel, trimmed to a date range. setDataRange stores the
 * bounds and setYear changes the year. Both rebuild the list through updateData, which shares
 * mCalendar to find the first and last month and records the first one in mMonthStart. A month's
 * wheel position is its number minus mMonthStart, so selecting a month should come after any
 * rebuild. Calls to setData from outside are rejected.
 */
package com.garvorix.guoxin.app.android.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelMonthPicker extends WheelPicker implements IWheelRange{
    /**
     * Beginning of the month default 1
     */
    private int mMonthStart = 1;
    /**
     * Data set
     */
    private final SparseArray<List<Integer>> MONTHS = new SparseArray<>();
    /**
     * Maximum and minimum effective dates
     */
    private Date minDate, maxDate;
    /**
     * Initialized calendar instance
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Initialized year
     */
    private int mYear = mCalendar.get(Calendar.YEAR);
    /**
     * Selected month
     */
    private int mSelectedMonth;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }
    /**
     * The list is built before the selection is made, because the position depends on mMonthStart.
     * Calendar.MONTH is zero-based, hence the +1.
     */
    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateData();
        mSelectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        updateSelectedYear();

    }


    /**
     * Refresh data
     */
    private void updateData() {
        List<Integer> list = MONTHS.get(mYear);
        if (list != null) {
            super.setData(list);
            return;
        }
        // 设置当前年
        mCalendar.set(Calendar.YEAR, mYear);
        // 默认开始月
        int minM = 1;
        // 默认结束月
        int maxM = 12;
        // 如果最小日期不为空
        if (null != minDate) {
            // 将月份设为1月(月份下标从0开始)
            mCalendar.set(Calendar.MONTH, 0);
            // 设置天为1，即当年1月1日
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // 获取设置后的时间，是否在最小日期之前
            if (mCalendar.getTime().before(minDate)) {
                // 重新初始化日历
                Calendar c = Calendar.getInstance();
                // 将这个日期设为开始日期
                c.setTime(minDate);
                // 获取首月
                minM = c.get(Calendar.MONTH) + 1;
            }
        }

        // 如果最大日期不为空
        if (null != maxDate) {
            // 月份下标12超出范围，会顺延到下一年的1月,天为1
            mCalendar.set(Calendar.MONTH, 12);
            // With maxDate in June of the selected year, next January 1 falls after it, so maxM
            // becomes 6.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // 获取设置后的时间，是否在最大日期之后
            if (mCalendar.getTime().after(maxDate)) {
                // 重新初始化日历
                Calendar c = Calendar.getInstance();
                // 将这个日期设为结束日期
                c.setTime(maxDate);
                // 获取这个月份是在当年的第几个月(默认从0开始，实际为月份-1)
                maxM = c.get(Calendar.MONTH) + 1;
            }
        }

        // Months minM to maxM inclusive: minM 3 and maxM 6 give 3, 4, 5, 6. If minM exceeds maxM
        // the list is empty.
        List<Integer> l = new ArrayList<>();
        for (int i = minM; i <= maxM; i++) {
            l.add(i);
        }
        // Stored so that month 5 with start 3 maps to position 2.
        mMonthStart = minM;
        super.setData(l);
    }

    private void updateSelectedYear() {
        // 选中对应位置(选中的下标 = 选中的月份 - 月份开始值)
        setSelectedItemPosition(mSelectedMonth - mMonthStart);
    }

    /**
     * Reads the item under the wheel now, which can differ from mSelectedMonth, since that field
     * changes only in the constructor and setSelectedMonth. The item's string form is parsed back
     * to an int.
     */
    public int getCurrentMonth() {
        // 获取当前的月份数据
        List data = getData();
        // 获取当前选中的下标
        int position = getCurrentItemPosition();
        // 取出选中项并转成字符串
        String s = String.valueOf(data.get(position));
        // 转为数字返回
        return Integer.parseInt(s);
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }
    /**
     * Only updateData fills the wheel through super.setData, which keeps the list and mMonthStart
     * in step.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public void setData(List data) {
        // 不应当在这里设置Data
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    @Override
    public void setDataRange(Date startDate, Date endDate, boolean forceFixEnd) {
        // 设置最小值
        this.minDate = startDate;
        // 设置最大值
        this.maxDate = endDate;
        // 如果forceFixEnd为假
        if (!forceFixEnd) {
            // 用当前日期创建一个Date
            Date date = new Date();
            // 如果结束日期在今天之后
            if (endDate.after(date)) {
                // 就用今天作为最大值
                this.maxDate = date;
            }
        }
        // 清空数据集
        MONTHS.clear();
        // 创建日历实例
        Calendar c = Calendar.getInstance();
        // 设置为开始时间
        c.setTime(startDate);
        // 判断最小日期的年是否和当前年相同
        if (c.get(Calendar.YEAR) == mYear) {
            // A start date in April of mYear gives 4.
            mMonthStart = c.get(Calendar.MONTH) + 1;
        } else {
            // 不同则默认从1开始
            mMonthStart = 1;
        }
        // The cache was just cleared, so the list is recomputed from the new bounds.
        updateData();
    }

    public void setSelectedMonth(int month) {
        this.mSelectedMonth = month;
        // The position uses the current mMonthStart, so call this after setYear or setDataRange.
        updateSelectedYear();
    }

    public void setYear(int year) {
        // An unchanged year skips the rebuild.
        if (this.mYear == year) return;
        this.mYear = year;
        updateData();
    }
}
