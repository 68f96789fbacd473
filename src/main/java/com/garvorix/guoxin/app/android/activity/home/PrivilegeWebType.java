/*
 * Lists the web page types for deposit, withdrawal, activity and USDT deposit, withdrawal and
 * transfer.
 */
package com.garvorix.guoxin.app.android.activity.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 优惠活动网页类型
 */
public enum PrivilegeWebType {

    /** 充值 **/
    DEPOSIT,

    /** 取款 **/
    WITHDRAW,

    /** 活动 **/
    ACTIVITY,
    
    /** USDT充值 **/
    USDT_DEPOSIT,
    
    /** USDT取款 **/
    USDT_WITHDRAW,
    
    /** USDT转账 **/
    USDT_TRANSFER;


    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() during class initialisation, and exposed as Kotlin EnumEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
