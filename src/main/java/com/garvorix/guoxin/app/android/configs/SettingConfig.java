/*
 * Holds user settings in the "settingInfo" preference store, reached through one lazily created
 * singleton for the process. Each getter reads its key once and keeps the value in a field, so
 * later reads skip storage. Setters update the field and the store together. The language code
 * drives URL path segments and locale tags, and changing it also flips the red/green convention in
 * RedGreenColorUtils. The theme code decides night mode, and code 2 follows the clock.
 */
package com.garvorix.guoxin.app.android.configs;

import com.garvorix.guoxin.app.android.bean.UserBean;

import prefs.SpUtils;

import java.math.BigDecimal;
import java.util.Calendar;

public class SettingConfig {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private volatile static SettingConfig mInstance;
    private final SpUtils spUtils;
    /**
     * null here, or -1 for theme, means the value has not been read from storage yet.
     */
    private Boolean isReadInvestment;
    private Boolean hideDeposit;
    //0: 简体，　1：繁体, 2: 英文
    private Integer language;
    // 0： day，1：night,2:auto
    private int theme = -1;

    public enum FingerprintState {
        STATE_NOT_SET, STATE_NOT_SUPPORT, STATE_OPEN, STATE_CLOSE
    }

    private SettingConfig() {
        spUtils = SpUtils.getInstance("settingInfo");
    }

    public static SettingConfig getInstance() {
        if (mInstance == null) {
            synchronized (SettingConfig.class) {
                if (mInstance == null) {
                    mInstance = new SettingConfig();
                }
            }
        }
        return mInstance;
    }

    public FingerprintState getFingerprintState() {
        String string = spUtils.getString("fingerprintState", FingerprintState.STATE_NOT_SET.name());
        // valueOf throws IllegalArgumentException if the stored string names no constant.
        return FingerprintState.valueOf(string);
    }

    public void setFingerprintState(FingerprintState state) {
        spUtils.putString("fingerprintState", state.name());
    }

    public Boolean getHideDeposit() {
        if (hideDeposit == null) {
            hideDeposit = spUtils.getBoolean("hideDeposit", true);
        }
        return hideDeposit;
    }

    public void setHideDeposit(boolean bool) {
        hideDeposit = bool;
        spUtils.putBoolean("hideDeposit", bool);
    }

    public Integer getLanguage() {
        if (language == null) {
            language = spUtils.getInt("language", 0);
        }
        return language;
    }

    public void setLanguage(Integer language) {
        // An unchanged value returns early, so the colour preference is not reset. Code 1 sets the
        // convention to green-for-rise, and every other code sets it to red-for-rise.
        if (getLanguage().equals(language)) {
            return;
        }
        this.language = language;
        spUtils.putInt("language", language);
        if (language != 1)
            RedGreenColorUtils.setIsRedGreen(true);
        else
            RedGreenColorUtils.setIsRedGreen(false);
    }

    public boolean getReadInvestment() {
        if (isReadInvestment == null)
            isReadInvestment = spUtils.getBoolean("isReadInvestment", false);
        return isReadInvestment;
    }

    public void setReadInvestment(boolean isReadInvestment) {
        this.isReadInvestment = isReadInvestment;
        spUtils.putBoolean("isReadInvestment", isReadInvestment);
    }

    public int getTheme() {
        // A negative value means unread, so a stored negative theme would be read from storage
        // again on every call.
        if (theme < 0) {
            theme = spUtils.getInt("theme", 0);
        }
        return theme;
    }

    public boolean isNight() {
        int theme = getTheme();
        if (theme == 1) {
            return true;
        }
        if (theme == 0) {
            return false;
        }
        if (theme == 2) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // In auto mode, 06:00 through 18:59 counts as day. For example, hour 19 or hour 5
            // gives night.
            return !(hour >= 6 && hour < 19);
        }
        // Any unknown theme code counts as day.
        return false;
    }
    
    public void setTheme(int theme) {
        this.theme = theme;
        spUtils.putInt("theme", theme);
    }

    public boolean isHans() {
        return getLanguage() == 0;
    }


    public String getLanguageStr() {
        switch (getLanguage()) {
            case 1:
                return "/tw";
            case 2:
                return "/en";
            default:
                return "";
        }
    }

    public String getLanguageString() {
        switch (getLanguage()) {
            case 1:
                return "zh-Hant";
            case 2:
                return "en";
            default:
                return "zh-Hans";
        }
    }

    public double getMarginRatio() {
        return new BigDecimal(UserBean.getRequireration()).doubleValue();
    }
}
