/*
 * Composable body that calls o0_2.a with a u1_2.d color, zeros for the numeric slots and null in
 * the first slot. LoginScreenComposables registers its Instance under key 1443490532, the same key
 * passed to traceEventStart.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.o0_2;

final class LoginIndicator implements Function2
{
    public static final LoginIndicator Instance = new LoginIndicator();

    public final void Content(Composer composer, int changed)
    {
        // If the low two bits of changed are 2 and the composer can skip, o0_2.a is not called and
        // the earlier output is kept.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace call runs only while tracing is active and is matched by the end call
            // below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(1443490532, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$LoginScreenKt.lambda-3.<anonymous> (LoginScreen.kt:253)");
            }

            o0_2.a(null, u1_2.d(4283335922L), 0.0F, 0L, 0, composer, 48, 29);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed)
    {
        // Unboxes the untyped arguments; the wrong types throw ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
