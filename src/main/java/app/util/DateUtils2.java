/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short label. Anything under an hour old becomes
 * whole minutes followed by the minutes_ago string, and anything older keeps only its text after
 * the year.
 */
package app.util;

import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.ids.StringIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类
 * 时间格式转换 例如：1小时前  -> MM-DD
 */
public abstract class DateUtils2 {

    public static String getTimeAgo(String postTime) {

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        Date dateNow = curDate, comePostTime = null;
        try {
            // Current time is formatted and then parsed again so it drops its milliseconds,
            // matching postTime's precision to the second.
            dateNow = formatter.parse(str);
            comePostTime = formatter.parse(postTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input is returned unchanged.
            return postTime;
        }
        long totalSeconds = dateNow.getTime() - comePostTime.getTime();
        int seconds = (int) (totalSeconds / 1000);


        if (seconds < 3600) {
            // Minutes are truncated; for example, 150 seconds gives 2.
            return seconds / 60 + BaseApplication.currentContext().getResources().getString(StringIds.minutes_ago);
        } else {
            // Drops the leading five "yyyy-" characters, leaving month, day and time.
            return postTime.substring(5, postTime.length());
        }
    }


}
