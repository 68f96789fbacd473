/*
 * Composable body that calls o0_2.a with a u1_2.d color, zeros for the numeric slots and null in
 * the first slot. RegisterScreenComposables wraps its Instance under key 146415980, the same key
 * its trace event uses.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.o0_2;

final class RegisterIndicator implements Function2
{
    public static final RegisterIndicator Instance = new RegisterIndicator();

    public final void Content(Composer composer, int changed)
    {
        // A 2 in the low two bits of changed, together with getSkipping, means nothing changed, so
        // the call is skipped.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start is emitted only while tracing is active and is closed by the end
            // call below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(146415980, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$RegisterScreenKt.lambda-4.<anonymous> (RegisterScreen.kt:297)");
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
        // Adapts the untyped call to Content; wrong argument types throw ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
