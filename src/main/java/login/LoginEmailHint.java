/*
 * Composable body that passes the prompt 请输入您的邮箱 ("please enter your email") to g1_2.b, with a
 * u1_2.d color and a w_2.f(16) size. LoginScreenComposables wraps its Instance under key
 * 1209586502, the same key it uses for tracing.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class LoginEmailHint implements Function2
{
    public static final LoginEmailHint Instance = new LoginEmailHint();

    public final void Content(Composer composer, int changed)
    {
        // With no reported change (low two bits equal to 2) and skipping allowed, the body skips
        // to the group end and the earlier output stays.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start here pairs with the guarded trace end below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(1209586502, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$LoginScreenKt.lambda-1.<anonymous> (LoginScreen.kt:126)");
            }

            g1_2.b("请输入您的邮箱", null, u1_2.d(4289309097L), w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed)
    {
        // Casts the Function2 arguments; a non-Composer or non-Number argument throws
        // ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
