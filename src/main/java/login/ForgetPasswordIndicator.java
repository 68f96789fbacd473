/*
 * Composable body that calls o0_2.a with a color from u1_2.d, zeros for the float, long and int
 * slots, and null in the first slot. ForgetPasswordComposables registers its Instance under key
 * 2061536878, the same key its trace uses.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.o0_2;

final class ForgetPasswordIndicator implements Function2
{
    public static final ForgetPasswordIndicator Instance = new ForgetPasswordIndicator();

    public final void Content(Composer composer, int changed)
    {
        // A value of 2 in the low two bits of changed means no change was reported; together with
        // getSkipping it lets this body skip the call.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // Tracing is optional, and the start here is matched by the guarded end below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(2061536878, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$ForgetPasswordKt.lambda-4.<anonymous> (ForgetPassword.kt:272)");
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
        // Casts the untyped arguments for Content; a mismatched type throws ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
