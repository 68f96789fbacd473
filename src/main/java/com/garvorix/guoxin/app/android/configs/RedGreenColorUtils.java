/*
 * Maps the rise/fall colour convention onto two swappable colour ids. RED and GREEN hold the
 * colours for a rise and a fall. When the stored preference is true, which is the default, a rise
 * is red; otherwise the two ids are swapped so a rise is green. setIsRedGreen saves the flag and
 * then recomputes both fields. The background helpers do not use the fields: they read the
 * preference again on every call.
 */
package com.garvorix.guoxin.app.android.configs;

import android.content.res.Resources;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.DrawableRes;

import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.util.SharedPrefs;

/**
 * 红涨绿跌。绿涨红跌工具类
 */

public class RedGreenColorUtils {
    public static final String IS_RED_GREEN = "red_green";
    /**
     * These fields are mutable and keep these defaults until initRedGreenColors runs, so before
     * then they can disagree with a stored false preference.
     */
    public static int RED = ColorRes.common_red;
    public static int GREEN = ColorRes.common_green;

    public static void initRedGreenColors() {
        if (isRedGreen()) {
            RED = ColorRes.common_red;
            GREEN = ColorRes.common_green;
        } else {
            RED = ColorRes.common_green;
            GREEN = ColorRes.common_red;
        }
    }

    public static boolean isRedGreen() {
        return SharedPrefs.getBoolean(BaseApplication.currentContext(), IS_RED_GREEN, true);
    }

    public static void setBackGroundRedGreen(TextView textView) {
        if (isRedGreen()) {
            textView.setBackgroundDrawable(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_red_green));
        } else {
            textView.setBackgroundDrawable(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_green_red));
        }
    }

    /**
     * The stroke helpers swap as well: with the preference off, asking for the green stroke gives
     * the red selector.
     */
    public static void setBackGroundStrokeGreen(TextView textView) {
        if (isRedGreen()) {
            textView.setBackground(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_stroke_green));
        } else {
            textView.setBackground(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_stroke_red));
        }
    }

    public static void setBackGroundStrokeRed(TextView textView) {
        if (isRedGreen()) {
            textView.setBackground(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_stroke_red));
        } else {
            textView.setBackground(textView.getResources().getDrawable(DrawableRes.tv_bg_selector_stroke_green));
        }
    }

    public static void setIsRedGreen(boolean isRedGreen) {
        SharedPrefs.putBoolean(BaseApplication.currentContext(), IS_RED_GREEN, isRedGreen);
        initRedGreenColors();
    }

    /**
     * Positive values use RED, negative values use GREEN and zero uses black. For example, -0.5
     * with the preference off gets the red colour id. aDouble must be non-null, because comparing
     * it unboxes it.
     */
    public static void setTextWithRedGreen(TextView textView, Double aDouble) {
        if (aDouble > 0) {
            textView.setTextColor(textView.getResources().getColor(RED));
        } else if (aDouble < 0) {
            textView.setTextColor(textView.getResources().getColor(GREEN));
        } else {
            textView.setTextColor(textView.getResources().getColor(ColorRes.black_000000));
        }
    }
}
