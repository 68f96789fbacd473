/*
 * Holds the signed-in user's profile, login session, push credentials and account figures as one
 * process-wide instance. On first use the instance is loaded from the app's FileCache under the
 * key USER_BEAN, and it is written back there as a whole. Every public method is static, and those
 * that touch fields go through getInstance, so callers never hold the object themselves. The bulk
 * loaders saveLoginInfo, saveInfo and saveAsset copy server data in and then persist it. The
 * single setters only change memory, so their values reach disk only with the next saveUserBean.
 * The user's location is kept in DeviceConfig, not in this object.
 */
package com.garvorix.guoxin.app.android.bean;

import com.garvorix.guoxin.app.android.application.BaseApplication;
import com.garvorix.guoxin.app.android.configs.DeviceConfig;
import com.garvorix.guoxin.app.android.configs.DeviceConfigWrapper;
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.AccountInfo;

import app.util.FileCache;
import app.util.StringResolver;

/**
 * Serializable because FileCache stores the whole object in one piece, including the nested
 * MessageState.
 */
public class UserBean implements Serializable {
    public final static String USER_BEAN = "UserBean";
    private MessageState message;
    /**
     * Cached singleton. It is volatile so the unlocked null check in getInstance sees a fully
     * built instance. clear sets it to null, so the next access reloads it from the cache.
     */
    private static volatile UserBean mUserBean;
    private String nickName;
    private String avatar;
    private String realName;
    private String userId;
    private String session;
    private String mobile;
    private boolean isLogin;
    private boolean isDeposited;
//    实时净值
    private double equity;
//    保证金
    private String margin;
    //    动态余额
    private String dynamicBalance;
//    浮动盈亏
    private String fl;
    //    信用额度
    private String credit;
    //    推送账号
    private String pushAccount;
    //    推送密码
    private String pushPassword;
    private String  accountLevel;
//    银行卡
    private String cardNumber;
    private String address;
    //    经验值
    private String experience;
    //    持仓预留资金
    private String requireration;
    //    身份账号
    private String iDNumber;
    //    银行名称
    private String bankName;
    /**
     * Holds the value passed to setSpNumber and returned by getSpNumber; no accessor reads or
     * writes this field under its own name.
     */
    private String actualQuotation;
    private String status;
    //    是否认证通过
    private String isCertification;

    //    是否绑定银行卡
    private String isBindBankCard;

    /**
     * Returns the stored value, because the assignment expression yields it; it does not persist.
     */
    public static String setSpNumber(String spNumber) {
        return getInstance().actualQuotation = spNumber;
    }
    /**
     * Builds a fresh DeviceConfigWrapper on each call, so the result follows the latest
     * setLocation. Only two exact, case-sensitive spellings match.
     */
    public static boolean isHongKong()
    {
        DeviceConfig config=new DeviceConfigWrapper().getDeviceConfig();
        return "China Hongkong".equals(config.getIdlocation())||"HK".equals(config.getIdlocation());
    }
    public static String getLocation()
    {
        return new DeviceConfigWrapper().getDeviceConfig().getIdlocation();
    }
    public static int getAppLocation()
    {
        // Example: location "HK" gives 1, while "CN", null or a blank location gives 0.
        return StringResolver.isBlank(getLocation())? 0 : (isHongKong() ?1:0);
    }
    public static void setUserId(String user) {
         getInstance().userId = user;
    }
    public static void saveAsset(AccountInfo info)
    {
        // Only equity stays a double. The other figures are turned into strings by concatenation,
        // so a margin of 12.5 becomes "12.5".
        getInstance().equity=info.equity;
        getInstance().margin=""+info.margin;
        getInstance().credit=""+info.credit;
        getInstance().dynamicBalance=""+info.dynamicBalance;
        getInstance().fl=""+info.floatProfitLoss;
        saveUserBean();
    }
    public static void saveInfo(UserInfo info)
    {
        getInstance().avatar=info.Avatar;
        getInstance().iDNumber=info.IDNumber;
        getInstance().cardNumber=info.CardNumber;
        getInstance().isBindBankCard=info.Bank_Attest_Result;
        getInstance().bankName=info.BankName;
        // SpNumber lands in actualQuotation, and the integer experience is stored as its decimal
        // string by setExperience.
        getInstance().setSpNumber(info.SpNumber);
        getInstance().isCertification=info.Identity_Result;
        getInstance().setExperience(info.experience);
        getInstance().setRequireration(info.requireration);
        getInstance().setAccountLevel(info.Account_Level);
        getInstance().setNickName(info.NickName);
        getInstance().setStatus(info.Status);
        getInstance().setMobile(info.Mobile);
        saveUserBean();
    }
    public static  void saveLoginInfo(UserInfo info)
    {
        getInstance().pushAccount = info.PushAccount;
        getInstance().pushPassword = info.PushPassword;
        // Location goes to DeviceConfig, not to this bean, so saveUserBean does not write it.
        setLocation(info.location);
        getInstance().setMobile(info.Mobile);
        getInstance().setIsLogin(true);
        getInstance().setRealName(info.Name);
        // userToken becomes the session returned by getSession, and isLogin is set to true just
        // before.
        getInstance().session = info.userToken;
        getInstance().setUserId(info.userId);
        saveUserBean();
    }
    public static String getPushAccount() {
        return getInstance().pushAccount;
    }

    public static String getPushPassword() {
        return getInstance().pushPassword;
    }



    /**
     * Maps the level text to 1 through 4 by its first character only. Three specific leading
     * characters give 2, 3 and 4; null, empty or any other text gives 1. Example: a level
     * beginning with '高' returns 3.
     */
    public static int getAccountLevelInt() {
        String accountLevel = getAccountLevel();
        if (accountLevel == null || accountLevel.isEmpty()) return 1;
        switch (accountLevel.charAt(0)) {
            case '标':
                return 2;
            case '高':
                return 3;
            case '固':
                return 4;
            default:
                return 1;
        }
    }

    private UserBean() {
    }

    /**
     * The method lock and the inner block both guard the first load, so the cache is read at most
     * once while the singleton is null. The first call after start or after clear does file I/O.
     */
    public static synchronized UserBean getInstance() {
        if (mUserBean == null)
        {
            synchronized (UserBean.class) {
                if (mUserBean == null) {
                    getUserBean();
                }
            }
        }
        return mUserBean;
    }

    /**
     * Falls back to an empty bean when the cache returns null, so getInstance never hands back
     * null.
     */
    private static void getUserBean() {
        mUserBean = (UserBean) FileCache.getCache(BaseApplication.currentContext()).getObject(USER_BEAN);
        if (mUserBean == null) {
            mUserBean = new UserBean();
        }

    }

    //    清除本地缓存数据
    public static void clear() {
        mUserBean=null;
        // Calls clear on the whole FileCache rather than removing only the USER_BEAN entry.
        FileCache.getCache(BaseApplication.currentContext()).clear();
    }

    public static void saveUserBean() {
        // Does nothing before the first getInstance or right after clear, because there is no
        // instance to write.
        if (mUserBean != null) {
            FileCache.getCache(BaseApplication.currentContext()).putObject(USER_BEAN, mUserBean);
        }

    }

    /**
     * Creates the message state and its asker list on demand, so callers can add to them directly.
     * These new objects stay in memory until setMessage or another save writes the bean.
     */
    public static MessageState getMessage() {
        if (getInstance().message == null) {
            getInstance().message = new MessageState();
        }
        if (getInstance().message.askerList == null) {
            getInstance().message.askerList = new ArrayList<>();
        }
        return getInstance().message;
    }

    public static void setMessage(MessageState message) {
        getInstance().message = message;
        saveUserBean();
    }

    public static String isCertification() {
        return getInstance().isCertification;
    }

    /**
     * Like the other single setters, this changes memory only; call saveUserBean to keep the
     * value.
     */
    public static void setIsCertification(String isCertification) {
        getInstance().isCertification = isCertification;

    }

    public static String isBindBankCard() {
        return getInstance().isBindBankCard;
    }

    public static void setIsBindBankCard(String isBindBankCard) {
        getInstance().isBindBankCard = isBindBankCard;
    }

    public static String getStatus() {
        return getInstance().status;
    }

    public static void setStatus(String status) {
        getInstance().status = status;
    }

    public static String getSpNumber() {
        return getInstance().actualQuotation;
    }



    public static String getBankName() {
        return getInstance().bankName;
    }

    public static void setBankName(String bankName) {
        getInstance().bankName = bankName;
    }

    public static String getIDNumber() {
        return getInstance().iDNumber;
    }

    public static String getRequireration() {
        String requireration = getInstance().requireration;
        // Defaults to "0.02" when null or an empty string is stored.
        return requireration == null || requireration.isEmpty() ? "0.02" : requireration;
    }

    public static void setRequireration(String requireration) {
        getInstance().requireration = requireration;
    }

    public static void setExperience(int experience) {
        getInstance().experience = String.valueOf(experience);
    }

    public static String getAddress() {
        return getInstance().address;
    }

    public static void setAddress(String address) {
        getInstance().address = address;
    }

    public static String getCardNumber() {
        return getInstance().cardNumber;
    }

    public static void setCardNumber(String cardNumber) {
        getInstance().cardNumber = cardNumber;
    }

    public static String getAccountLevel() {
        return getInstance().accountLevel;
    }

    public static void setAccountLevel(String accountLevel) {
        getInstance().accountLevel = accountLevel;
    }
    public static String getSession() {
        return getInstance().session;
    }

    public static boolean isLogin() {
        return getInstance().isLogin;
    }

    public static void setIsLogin(boolean isLogin) {

        getInstance().isLogin = isLogin;
    }

    public static String getUserId() {
        return getInstance().userId;
    }

    public static boolean isDeposited() {
        return getInstance().isDeposited;
    }

    public static void setIsDeposited(boolean isDeposited) {
        getInstance().isDeposited = isDeposited;
    }

    public static double getEquity() {
        return getInstance().equity;
    }



    public static String getMargin() {
        return getInstance().margin;
    }


    public static String getDynamicBalance() {
        return getInstance().dynamicBalance;
    }

    public static String getFl() {
        return getInstance().fl;
    }

    public static String getCredit() {
        return getInstance().credit;
    }



    public static String getRealName() {
        return getInstance().realName;
    }

    public static void setRealName(String realName) {
        getInstance().realName = realName;
    }


    public static String getMobile() {
        return getInstance().mobile;
    }

    public static void setMobile(String mobile) {
        getInstance().mobile = mobile;
    }


    public static String getAvatar() {
        String avatar=getInstance().avatar;
        // Blank values and values starting with "http", in any letter case, are returned
        // unchanged; that test also lets https links through. Any other value gets the IMAGES host
        // in front. Example: "u/1.png" becomes the IMAGES host followed by "u/1.png".
        if(!StringResolver.isBlank(avatar)&&!avatar.toLowerCase().startsWith("http"))
        {
            avatar=new UrlConfigWrapper().getUrlConfig().getHost("IMAGES")+avatar;
        }
        return avatar;
    }

    public static void setAvatar(String avatar) {
        getInstance().avatar = avatar;
    }

    public static String getNickName() {
        return getInstance().nickName;
    }

    public static void setNickName(String nickName) {
        getInstance().nickName = nickName;
    }
    /**
     * Writes to DeviceConfig, which getLocation, isHongKong and getAppLocation read back.
     */
    public static void  setLocation(String location)
    {
        new DeviceConfigWrapper().getDeviceConfig().setIdlocation(location);
    }
}
