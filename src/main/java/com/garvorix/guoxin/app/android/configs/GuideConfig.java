/*
 * Keeps one-time guide flags in the "guideConfig" SpUtils store. Each getter re-reads the store
 * and copies the result into a static field, and each setter writes both. The store therefore
 * decides what callers see, and clear resets every flag there. The quotation flag is exposed
 * through static methods and the other flags through INSTANCE.
 */
package com.garvorix.guoxin.app.android.configs;

import prefs.SpUtils;

public final class GuideConfig {

    public static final GuideConfig INSTANCE = new GuideConfig();

    private static final SpUtils spUtil = SpUtils.getInstance("guideConfig");
    private static boolean guideActivity = false;
    private static boolean guideTrade = false;
    private static boolean guideRedEnvelope = false;
    private static boolean hasGuidedQuotation = false;
    public static final int $stable = 8;

    private GuideConfig() {

    }

    public final boolean getGuideActivity() {
        return guideActivity = spUtil.getBoolean("guideActivity");
    }

    public final void setGuideActivity(boolean value) {
        guideActivity = value;
        spUtil.putBoolean("guideActivity", value);
    }

    public final boolean getGuideTrade() {
        return guideTrade = spUtil.getBoolean("guideTrade");
    }

    public final void setGuideTrade(boolean value) {
        guideTrade = value;
        spUtil.putBoolean("guideTrade", value);
    }

    public final boolean getGuideRedEnvelope() {
        return guideRedEnvelope = spUtil.getBoolean("guideRedEnvelope");
    }

    public final void setGuideRedEnvelope(boolean value) {
        guideRedEnvelope = value;
        spUtil.putBoolean("guideRedEnvelope", value);
    }

    public static final boolean getHasGuidedQuotation() {
        // Stored under the key "guideQuotation", not the field's name, so keep that key if the
        // field is renamed.
        return hasGuidedQuotation = spUtil.getBoolean("guideQuotation");
    }

    public static final void setHasGuidedQuotation(boolean value) {
        hasGuidedQuotation = value;
        spUtil.putBoolean("guideQuotation", value);
    }

    /**
     * Removes every key in the guideConfig store, so each getter then returns what the store gives
     * for a missing key.
     */
    public final void clear() {
        spUtil.clear();
    }
}
