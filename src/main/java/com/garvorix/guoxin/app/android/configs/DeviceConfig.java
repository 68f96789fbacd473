package com.garvorix.guoxin.app.android.configs;

/**
 * 设备配置
 */
public interface DeviceConfig
{
    /** 配置键名 */
    String
            IS_FIRST_START = "IS_FIRST_START",
            DEVICE_TOKEN = "DEVICE_TOKEN",
            X_AUTH_TOKEN = "X_AUTH_TOKEN",
            SESSION_ID = "SESSION_ID",
            ACCOUNT = "ACCOUNT",
            IDLOCATION = "idlocation";

    /** hosts */
    String
            M_HOST = "M_HOST",
            WWW_HOST = "WWW_HOST",
            MARS_SHORT_HOST = "MARS_SHORT_HOST",
            CFTC = "CFTC",
            DAILYFX = "DAILYFX",
            APPMARS = "APPMARS",
            KX = "KX",
            ACTIVE = "active";
    /**
     * IMAGES_HOST's value "IMAGES" is the key that UserBean.getAvatar passes to getHost.
     */
    String
            UPDATE_HOST = "UPDATE",
            TEST_HOST = "TEST",
            HQ_HOST = "HQ",
            NEWS_HOST = "NEWS",
            WEBSOCKET = "WEBSOCKET",
            IMAGES_HOST = "IMAGES",
            TRADE_HOST = "TRADE",
            FINANCE_HOST = "FINANCE",
            RESOURCE_HOST = "RESOURCE",
            MVIP_HOST = "MVIP",
            APP_HOST = "APP";

    /** 是否是第一次启动 */
    boolean isFirstStart();

    /** 设置是否是第一次启动 */
    void setFirstStart(boolean isFirstStart);

    /** 获取 DeviceToken */
    String getDeviceToken();

    /** 设置 DeviceToken */
    void setDeviceToken(String token);

    /** 获取 XAuthToken */
    String getXAuthToken();

    /** 设置 XAuthToken */
    void setXAuthToken(String token);

    /** 获取SessionId */
    String getSessionId();

    /** 设置SessionId */
    void setSessionId(String sessionId);

    /** 获取账号 */
    String getAccount();

    /** 设置账号 */
    void setAccount(String account);

    /**
     * Holds the location that UserBean.isHongKong and getAppLocation read. UserBean.saveLoginInfo
     * writes it through setIdlocation.
     */
    String getIdlocation();

    void setIdlocation(String idlocation);
    String getSession();
    /**
     * Repeats every key constant of the interface with the same values. When a key changes, change
     * both copies or they will disagree.
     */
    final class  Companion
    {
        static final Companion INSTANCE = new Companion();

        public static final String
                IS_FIRST_START = "IS_FIRST_START",
                DEVICE_TOKEN = "DEVICE_TOKEN",
                X_AUTH_TOKEN = "X_AUTH_TOKEN",
                SESSION_ID = "SESSION_ID",
                ACCOUNT = "ACCOUNT",
                IDLOCATION = "idlocation";

        public static final String
                M_HOST = "M_HOST",
                WWW_HOST = "WWW_HOST",
                MARS_SHORT_HOST = "MARS_SHORT_HOST",
                CFTC = "CFTC",
                DAILYFX = "DAILYFX",
                APPMARS = "APPMARS",
                KX = "KX",
                ACTIVE = "active";

        public static final String
                UPDATE_HOST = "UPDATE",
                TEST_HOST = "TEST",
                HQ_HOST = "HQ",
                NEWS_HOST = "NEWS",
                WEBSOCKET = "WEBSOCKET",
                IMAGES_HOST = "IMAGES",
                TRADE_HOST = "TRADE",
                FINANCE_HOST = "FINANCE",
                RESOURCE_HOST = "RESOURCE",
                MVIP_HOST = "MVIP",
                APP_HOST = "APP";

        private Companion() {

        }
    }
}
