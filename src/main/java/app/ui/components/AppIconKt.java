/*
 * Composable that draws a single image whose drawable id comes from the defaultIcon composition
 * local, which falls back to DrawableIds.mine_icon. Callers can provide a different id through
 * getDefaultIcon. The optional modifier is tracked in the changed and defaults bitmasks so the
 * body can be skipped when nothing changed. A restart lambda re-runs AppIcon with the same
 * arguments when the scope is invalidated.
 */
package app.ui.components;

import app.elranix.DrawableIds;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

public abstract class AppIconKt {

    /**
     * The default factory runs only when no value is provided higher in the tree.
     */
    private static final ProvidableCompositionLocal<Integer> defaultIcon = CompositionLocalKt.compositionLocalOf$default(null, AppIconKt::defaultIcon_delegate$lambda$0, 1, null);

    private static final Unit AppIconRestart$lambda$2(Modifier modifier, int changed, int defaults, Composer composer, int force) {
        // updateChangedFlags with bit 1 set forces re-evaluation of the modifier on restart.
        AppIcon(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void AppIcon(Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier modifier2 = modifier;
        int changedFlags = changed;
        int defaultFlags = defaults;
        Composer startRestartGroup = composer.startRestartGroup(1090386275);
        // Bit 0 of defaults means the caller omitted the modifier. Its changed bits (mask 6) are
        // then marked static (6); otherwise they record changed (4) or unchanged (2) by comparing
        // with the composer.
        int modifierDefault = defaultFlags & 1;
        if (modifierDefault != 0) {
            dirty = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (startRestartGroup.changed((Object) modifier) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        // The body is skipped only when the modifier is known unchanged ((dirty & 3) == 2) and the
        // composer allows skipping.
        if ((dirty & 3) != 2 || !startRestartGroup.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1090386275, dirty, -1, "com.solravia.djft.ui.components.AppIcon (AppIcon.kt:14)");
            }
            // The modifier's changed bits are shifted by 6 into Image's third-parameter slot (mask
            // 896), and 48 marks the null content description as static. The defaults mask 120
            // (bits 3 to 6) lets Image use its own alignment, content scale, alpha and colour
            // filter.
            ImageKt.Image(PainterResources_androidKt.painterResource(((Number) startRestartGroup.consume(defaultIcon)).intValue(), startRestartGroup, 0), (String) null, modifier2, null, null, 0.0f, null, startRestartGroup, ((dirty << 6) & 896) | 48, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the resolved modifier so a restart redraws with Modifier.Companion when the
            // caller omitted one.
            final Modifier restartModifier = modifier2;
            endRestartGroup.updateScope((composer2, changed2) -> AppIconRestart$lambda$2(restartModifier, changedFlags, defaultFlags, composer2, changed2));
        }
    }

    private static final int defaultIcon_delegate$lambda$0() {
        return DrawableIds.mine_icon;
    }

    public static final ProvidableCompositionLocal<Integer> getDefaultIcon() {
        return defaultIcon;
    }
}
