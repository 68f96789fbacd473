/*
 * Supplies this build's fixed identity: application id, flavor, version name and version code. It
 * also supplies the privacy and customer agreement links. The USDT, register-flow, remote-string
 * and push flags, the splash images, the custom main class and the Koin lookup all come from
 * AppConfigProvider.DefaultImpls, so changing a default there changes this build. Only the vest
 * home class is overridden, with VestMainActivity replacing the default null.
 */
package com.garvorix.guoxin.app.android.configs;

import org.koin.core.Koin;

import app.elranix.PrivacyLinkSource;

import com.djft.android.VestMainActivity;

public final class AppConfigImpl implements AppConfigProvider, PrivacyLinkSource {

    public static final int $stable = 0;
    private final String appId;
    private final String flavor;
    private final String versionName;
    private final int versionCode;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * The fields are final and set only here, so every instance reports the same build values.
     */
    public AppConfigImpl() {
        appId = "com.djft.android";
        flavor = "commonProd";
        versionName = "1.1.1";
        versionCode = 1115;
    }

    @Override
    public String getFlavor() {
        return flavor;
    }

    @Override
    public boolean getEnableUSDT() {
        return AppConfigProvider.DefaultImpls.getEnableUSDT(this);
    }

    @Override
    public String getPrivacyUrl() {
        return "https://pme-privacy-policy.s3.ap-southeast-1.amazonaws.com/djft/privacy.html";
    }

    @Override
    public String getCustomerAgreementUrl() {
        // A bare file name rather than a full URL like the privacy link.
        return "gjs_customer_agreement.html";
    }

    @Override
    public Class<?> getCustomizedMainClass() {
        return AppConfigProvider.DefaultImpls.getCustomizedMainClass(this);
    }

    @Override
    public Koin getKoin() {
        return AppConfigProvider.DefaultImpls.getKoin(this);
    }

    @Override
    public Class<?> getVestHomeClass() {
        return VestMainActivity.class;
    }

    @Override
    public boolean getNewRegisterFlow() {
        return AppConfigProvider.DefaultImpls.getNewRegisterFlow(this);
    }

    @Override
    public boolean getShouldFetchRemoteStringResource() {
        return AppConfigProvider.DefaultImpls.getShouldFetchRemoteStringResource(this);
    }

    @Override
    public boolean getShouldInitJpush() {
        return AppConfigProvider.DefaultImpls.getShouldInitJpush(this);
    }

    @Override
    public int[] splashScreenImage(int languageType) {
        return AppConfigProvider.DefaultImpls.splashScreenImage(this, languageType);
    }
}
