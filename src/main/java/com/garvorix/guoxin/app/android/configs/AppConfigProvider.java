/*
 * Declares the build settings an app variant must supply and, as a KoinComponent, access to the
 * Koin container. DefaultImpls holds static defaults that implementations call with themselves as
 * the argument. In those defaults, Koin comes from KoinComponent, remote strings and push
 * initialisation are on, and USDT and the new register flow are off. The custom main and vest home
 * classes are null, and splash images follow the saved language.
 */
package com.garvorix.guoxin.app.android.configs;

import com.garvorix.guoxin.app.android.R;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface AppConfigProvider extends KoinComponent {
    @Override
    Koin getKoin();

    String getAppId();

    String getVersionName();

    int getVersionCode();

    String getFlavor();

    boolean getEnableUSDT();

    String getPrivacyUrl();

    String getCustomerAgreementUrl();

    Class<?> getVestHomeClass();

    Class<?> getCustomizedMainClass();

    boolean getShouldFetchRemoteStringResource();

    boolean getNewRegisterFlow();

    boolean getShouldInitJpush();

    int[] splashScreenImage(int languageType);

    public final static class DefaultImpls {
        public static Koin getKoin(AppConfigProvider appConfigProvider) {
            return KoinComponent.DefaultImpls.getKoin(appConfigProvider);
        }

        public static Class<?> getVestHomeClass(AppConfigProvider appConfigProvider) {
            return null;
        }

        public static Class<?> getCustomizedMainClass(AppConfigProvider appConfigProvider) {
            return null;
        }

        public static boolean getShouldFetchRemoteStringResource(AppConfigProvider appConfigProvider) {
            return true;
        }

        public static boolean getNewRegisterFlow(AppConfigProvider appConfigProvider) {
            return false;
        }

        public static boolean getShouldInitJpush(AppConfigProvider appConfigProvider) {
            return true;
        }

        public static boolean getEnableUSDT(AppConfigProvider appConfigProvider) {
            return false;
        }

        /**
         * Picks three splash drawables by the language saved in SettingConfig. Null or 0 gives the
         * default set, 1 the _tw set and 2 the _en set; any other value falls back to the default
         * set. Example: language 2 returns {bg_splash1_en, bg_splash2_en, bg_splash3_en}.
         */
        public static int[] splashScreenImage(AppConfigProvider appConfigProvider, int languageType) {
            Integer language = SettingConfig.getInstance().getLanguage();
            int splash1;
            int splash2;
            int splash3;
            if ((language != null && language.intValue() == 0) || (language == null)) {
                splash1 = R.drawable.bg_splash1;
                splash2 = R.drawable.bg_splash2;
                splash3 = R.drawable.bg_splash3;
            } else {
                if (language != null && language.intValue() == 1) {
                    splash1 = R.drawable.bg_splash1_tw;
                    splash2 = R.drawable.bg_splash2_tw;
                    splash3 = R.drawable.bg_splash3_tw;
                } else if (language != null && language.intValue() == 2) {
                    splash1 = R.drawable.bg_splash1_en;
                    splash2 = R.drawable.bg_splash2_en;
                    splash3 = R.drawable.bg_splash3_en;
                } else {
                    splash1 = R.drawable.bg_splash1;
                    splash2 = R.drawable.bg_splash2;
                    splash3 = R.drawable.bg_splash3;
                }
            }
            int[] ints = new int[]{splash1, splash2, splash3};
            return ints;
        }
    }
}
