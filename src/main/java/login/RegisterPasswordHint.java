/*
 * Composable body that passes the prompt 请输入您的密码 ("please enter your password") to g1_2.b, with a
 * u1_2.d color and a w_2.f(16) size. RegisterScreenComposables wraps its Instance under key
 * 898160966, the same key given to traceEventStart.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class RegisterPasswordHint implements Function2
{
    public static final RegisterPasswordHint Instance = new RegisterPasswordHint();

    public final void Content(Composer composer, int changed)
    {
        // With no reported change (low two bits equal to 2) and skipping allowed, g1_2.b is not
        // called and the earlier output stays.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start here pairs with the guarded trace end below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(898160966, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$RegisterScreenKt.lambda-3.<anonymous> (RegisterScreen.kt:202)");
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
        // Casts the Function2 arguments; a non-Composer or non-Number argument throws
        // ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
