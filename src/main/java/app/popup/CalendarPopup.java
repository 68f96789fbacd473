/*
 * Shows a full-screen month calendar that slides down from under an anchor view over a fading
 * shadow, and slides back up before it dismisses. The layout is inflated once. The header title
 * follows the calendar's page changes, the arrows page through months, and the back-to-today text
 * jumps to today and reports it through the calendar's own single-choice listener. The content
 * height is measured after the first show and cached. The four ObjectAnimators are built lazily
 * from that height and reused on every later show and hide.
 */
package app.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.othershe.calendarview.weiget.CalendarView;

import java.util.Calendar;

import app.res.FormData;

/**
 * 日历弹窗
 */

public class CalendarPopup extends PopupWindow {
    private View contentView;
    private LinearLayout contentLayout;
    // 投影图
    private View shadowView;
    private ImageView lastButton;
    private ImageView nextButton;
    private TextView titleView;
    private TextView backCurrentView;
    private CalendarView calendarView;
    // 内容部分的高度
    private int measuredHeight = 0;

    /**
     * Each animator is created on first use and then kept, so it keeps the height that was
     * captured at that moment.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;


    public CalendarPopup(Context context) {
        super(context);
        initView(context);
        bindListeners();
        setupPopup();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(LayoutRes.pop_calendertwo, null);
        calendarView = contentView.findViewById(ResourceIds.calendarView);
        lastButton = contentView.findViewById(ResourceIds.ivLast);
        nextButton = contentView.findViewById(ResourceIds.ivNext);
        titleView = contentView.findViewById(ResourceIds.title);
        shadowView = contentView.findViewById(ResourceIds.viewShadow);
        contentLayout = contentView.findViewById(ResourceIds.lnContent);
        backCurrentView = contentView.findViewById(ResourceIds.tvBackCurrent);

        calendarView.init();
        FormData dateInit = calendarView.getDateInit();
        // The first header comes from the calendar's initial date, with sizes index 0 as the year
        // and 1 as the month, and the month is not zero-padded here.
        titleView.setText(String.format("%d-%d", dateInit.getSizes()[0], dateInit.getSizes()[1]));
        calendarView.setOnPagerChangeListener(this::updateTitle);
    }

    private void bindListeners() {
        lastButton.setOnClickListener(this::onLastClick);
        nextButton.setOnClickListener(this::onNextClick);
        shadowView.setOnClickListener(this::onShadowClick);
        backCurrentView.setOnClickListener(this::onBackCurrentClick);
        contentLayout.setOnClickListener(CalendarPopup::ignoreClick);
    }

    /**
     * Pads the month from a page change to two digits, so month 7 gives year-07 and month 11 stays
     * year-11.
     */
    private void updateTitle(int[] date) {
        String monthStr = date[1] + "";
        if (date[1] < 10) {
            monthStr = "0" + date[1];
        }
        String dateStr = date[0] + "-" + monthStr;
        titleView.setText(dateStr);
    }

    private void onLastClick(View v) {
        calendarView.lastMonth();
    }

    private void onNextClick(View v) {
        calendarView.nextMonth();
    }

    private void onShadowClick(View v) {
        hide();
    }

    private void onBackCurrentClick(View v) {
        calendarView.toToday();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get a one-based month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        FormData formData = new FormData();
        formData.setSizes(year, month, day);

        // Feeds today into the calendar's single-choice listener as if it had been tapped, passing
        // no view, so whatever handles date picks also receives this jump.
        calendarView.getItemClickListener().onSingleChoose(null, formData);
    }

    /**
     * Gives the content area its own click handler that does nothing, so taps inside the calendar
     * are consumed there.
     */
    private static void ignoreClick(View v) {

    }

    /**
     * Runs from a post on the content layout after the popup is shown, when layout has happened
     * and the measured height is known.
     */
    private void measureAndShow(String date) {
        measuredHeight = contentView.getMeasuredHeight();
        setDate(date);
    }

    /**
     * Fills the screen and takes focus. The window animation is turned off so that only the
     * ObjectAnimators move the content and the shadow, and the transparent background lets the
     * shadow view show through.
     */
    private void setupPopup() {
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
//        设置可获取焦点
        this.setFocusable(true);
//        设置动画
        this.setAnimationStyle(0);
//        设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // -------------------------------- 对外接口

    public CalendarView getCalendarView() {
        return calendarView;
    }

    /**
     * Slides the content up by its own height while the shadow fades out, and dismisses the popup
     * once the slide has ended.
     */
    public void hide() {
        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, -measuredHeight).setDuration(250);
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", 1f, 0f).setDuration(250);
        }
        slideOutAnimator.start();
        fadeOutAnimator.start();

        // Clearing first keeps exactly one dismiss listener on the reused animator, however many
        // times hide runs. Registering it right after start still receives the end callback.
        slideOutAnimator.removeAllListeners();
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * On the first call the height is still zero, so setting the date and the slide-in wait for a
     * post after layout. Later calls reuse the cached height directly.
     */
    public void showAt(View anchor, String date) {
        showAsDropDown(anchor, 0, 0);
        if (measuredHeight == 0) {
            contentLayout.post(() -> measureAndShow(date));
        } else {
            setDate(date);
        }
    }

    /**
     * Reads the year from the first four characters, the month from characters five and six, and
     * the day from index eight up to, but not including, the last character. The title shows the
     * string minus its last three characters, and then the slide-in and fade-in play.
     */
    public void setDate(String date) {
        calendarView.toSpecifyDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, date.length() - 1)));
        titleView.setText(date.substring(0, date.length() - 3));
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", -measuredHeight, 0).setDuration(250);
        }
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f).setDuration(250);
        }
        slideInAnimator.start();
        fadeInAnimator.start();
    }
}
