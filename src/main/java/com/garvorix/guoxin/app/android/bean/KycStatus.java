/*
 * Stages of identity verification, each paired with a string value; UNKNOWN carries an empty
 * value. entries is built once from values() and returned by getEntries.
 */
package com.garvorix.guoxin.app.android.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KycStatus {
    UNAPPLIED("UNAPPLIED"),
    VERIFYING("VERIFYING"),
    PASSED("PASSED"),
    FAILED("FAILED"),
    IDPASSED("IDPASSED"),
    UNKNOWN("");
    private final String value;

    public final String getValue() {
        return this.value;
    }

    private KycStatus(String value) {
        this.value = value;
    }

    private static final EnumEntries<KycStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<KycStatus> getEntries() {
        return entries;
    }
}
