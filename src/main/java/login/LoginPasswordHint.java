/*
 * Composable body that passes the prompt 请输入您的密码 ("please enter your password") to g1_2.b, with a
 * u1_2.d color and a w_2.f(16) size. LoginScreenComposables wraps its Instance under key
 * 1200229757, the same key this body traces with.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class LoginPasswordHint implements Function2
{
    public static final LoginPasswordHint Instance = new LoginPasswordHint();

    public final void Content(Composer composer, int changed)
    {
        // The value 2 in the low two bits of changed means no change; with getSkipping true, the
        // group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The start and end trace calls share the same guard, so they stay balanced.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(1200229757, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$LoginScreenKt.lambda-2.<anonymous> (LoginScreen.kt:149)");
            }

            g1_2.b("请输入您的密码", null, u1_2.d(4289309097L), w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed)
    {
        // Adapts the generic Function2 call; argument types that do not match throw
        // ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
