/*
 * Composable body that passes the prompt 请输入验证码 ("please enter the verification code") to g1_2.b,
 * with a color from u1_2.d and a size from w_2.f(16). Its singleton Instance is wrapped by
 * ForgetPasswordComposables under key 529306503, the same key this body gives its trace event.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class ForgetPasswordCodeHint implements Function2
{
    public static final ForgetPasswordCodeHint Instance = new ForgetPasswordCodeHint();

    public final void Content(Composer composer, int changed)
    {
        // The low two bits of changed equal 2 when the caller reports no change; if the composer
        // can also skip, the earlier output is kept and nothing is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start runs only while tracing is active, and it is paired with the end
            // call below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(529306503, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$ForgetPasswordKt.lambda-2.<anonymous> (ForgetPassword.kt:125)");
            }

            g1_2.b("请输入验证码", null, u1_2.d(4289309097L), w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed)
    {
        // Adapts the untyped Function2 call; a first argument that is not a Composer, or a second
        // that is not a Number, throws ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
