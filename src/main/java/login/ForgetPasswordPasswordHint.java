/*
 * Composable body that passes the prompt 请输入您的密码 ("please enter your password") to g1_2.b, with a
 * u1_2.d color and a w_2.f(16) size. ForgetPasswordComposables wraps its Instance under key
 * -174556472, the same key given to its trace event.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class ForgetPasswordPasswordHint implements Function2
{
    public static final ForgetPasswordPasswordHint Instance = new ForgetPasswordPasswordHint();

    public final void Content(Composer composer, int changed)
    {
        // When changed has 2 in its low two bits and the composer is skipping, the earlier output
        // is reused and g1_2.b is not called.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start is emitted only during an active trace and pairs with the end call
            // below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(-174556472, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$ForgetPasswordKt.lambda-3.<anonymous> (ForgetPassword.kt:179)");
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
        // Bridges the generic Function2 call to Content; wrong argument types throw
        // ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
