/*
 * Holds the announcement preview lambda in a static field. The static initializer creates it once
 * by wrapping the singleton body under the same integer key that its trace event uses. The getter
 * returns that shared instance.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import functions.SuspendBlock2;

import lambdas.ComposableLambdas;

public final class ComposableSingletons$HomeAnnouncementViewKt {
    public static final ComposableSingletons$HomeAnnouncementViewKt INSTANCE = new ComposableSingletons$HomeAnnouncementViewKt();

    public static SuspendBlock2 lambda_1;
    private ComposableSingletons$HomeAnnouncementViewKt() {
    }

    static {
        lambda_1 = ComposableLambdas.composableLambda(1292586085, false, ComposableSingletons$HomeAnnouncementViewKt$1.INSTANCE);
    }


    public final SuspendBlock2 getLambda_1$app_common_release() {
        return lambda_1;
    }
}
