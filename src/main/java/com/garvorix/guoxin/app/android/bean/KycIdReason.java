/*
 * Reasons an identity check can fail, each paired with a string value; NONE carries an empty
 * value. entries is built once from values() and returned by getEntries.
 */
package com.garvorix.guoxin.app.android.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KycIdReason {
    AGE_NEED_18("AGE_NEED_18"),
    AGE_OVER_70("AGE_OVER_70"),
    ID_ERROR("ID_ERROR"),
    NONE("");
    private final String value;

    public final String getValue() {
        return this.value;
    }

    private KycIdReason(String value) {
        this.value = value;
    }

    private static final EnumEntries<KycIdReason> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<KycIdReason> getEntries() {
        return entries;
    }
}
