/*
 * Builds one m1_2 instance once, when the class is initialised, and getDefaultTheme returns that
 * same instance on every call.
 */
package app.theme;

import d4.w_2;

import r3.o0_2;

import w1.m1_2;

import w3.h_2;
import w3.p_2;

public abstract class DefaultTheme {

    /**
     * The outer call passes 17 arguments. Only the tenth (an o0_2) and the sixteenth (32255) are
     * non-null.
     */
    private static final m1_2 defaultTheme = new m1_2(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            new o0_2(
                    0l,
                    w_2.f(16),
                    p_2.b.c(),
                    null,
                    null,
                    h_2.b.a(),
                    null,
                    w_2.d(0.5),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    w_2.f(24),
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16645977,
                    null),
            null,
            null,
            null,
            null,
            null,
            32255,
            null);

    /**
     * Returns the same static instance each time; nothing here creates a new one per call.
     */
    public static final m1_2 getDefaultTheme() {
        return defaultTheme;
    }

}
