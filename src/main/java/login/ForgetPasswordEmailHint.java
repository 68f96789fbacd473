/*
 * Composable body that passes the prompt 请输入您的邮箱 ("please enter your email") to g1_2.b, with a
 * u1_2.d color and a w_2.f(16) size. ForgetPasswordComposables registers its Instance under key
 * -738462768, the same key used in its trace call.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class ForgetPasswordEmailHint implements Function2
{
    public static final ForgetPasswordEmailHint Instance = new ForgetPasswordEmailHint();

    public final void Content(Composer composer, int changed)
    {
        // When the low two bits of changed are 2 (no change was reported) and the composer allows
        // skipping, the group is skipped and the earlier output stays.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // Trace start and end are both guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(-738462768, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$ForgetPasswordKt.lambda-1.<anonymous> (ForgetPassword.kt:103)");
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
        // Unboxes the Function2 arguments; wrong argument types throw ClassCastException, and the
        // result is always Unit.INSTANCE.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
