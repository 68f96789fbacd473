/*
 * Composable lambda body that previews the announcement marquee with two fixed sample items. The
 * generic two-argument invoke unboxes the composer and the change flags, then delegates to the
 * typed invoke. The typed invoke follows the Compose runtime protocol: it skips when nothing
 * changed, wraps its work in trace events, and calls MarqueeView with the sample list.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.HomeAnnouncementVO;

import java.util.List;

import functions.SuspendBlock2;

import core.Unit;

import collections.CollectionsKt;

import compose.Composer;

import compose.ComposerKt;

import text.Strings;

final class ComposableSingletons$HomeAnnouncementViewKt$1 implements SuspendBlock2 {


    public static final ComposableSingletons$HomeAnnouncementViewKt$1 INSTANCE = new ComposableSingletons$HomeAnnouncementViewKt$1();

    ComposableSingletons$HomeAnnouncementViewKt$1() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Both arguments arrive as Object: p1 is cast to Composer, and p2 is a boxed Number
        // holding the change flags. Unit is returned to satisfy the function type.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer currentComposer, int i) {
        List<HomeAnnouncementVO> announcements;
        // nothing changed since the last composition: skip this group
        if ((i & 3) == 2) {
            Composer composer = currentComposer;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        // The start and end trace events are each emitted only while tracing is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1292586085, i, -1, "com.garvorix.guoxin.app.android.activity.home.widgets.ComposableSingletons$HomeAnnouncementViewKt.lambda-1.<anonymous> (HomeAnnouncementView.kt:289)");
        }
        Composer marqueeComposer = currentComposer;
        // The first title has ten copies of " long" appended, so the marquee gets one long entry
        // and one short entry.
        announcements = CollectionsKt
                .listOf(new HomeAnnouncementVO[]{
                        new HomeAnnouncementVO(0, "title 1" + Strings.repeat(" long", 10), "123", "url"),
                        new HomeAnnouncementVO(1, "title 2", "123", "url")
                });
        HomeAnnouncementViewKt.MarqueeView(announcements, true, marqueeComposer, 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
