/*
 * Composable body that passes the prompt 请输入验证码 ("please enter the verification code") to g1_2.b,
 * with a u1_2.d color and a w_2.f(16) size. RegisterScreenComposables wraps its Instance under key
 * 196226373, the same key this body traces with.
 */
package login;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import d4.w_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import s2.u1_2;

import w1.g1_2;

final class RegisterCodeHint implements Function2
{
    public static final RegisterCodeHint Instance = new RegisterCodeHint();

    public final void Content(Composer composer, int changed)
    {
        // When the low two bits of changed read 2 (no change) and the composer is skipping, the
        // earlier output is reused.
        if ((changed & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            // The trace start runs only during an active trace and pairs with the guarded end
            // below.
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(196226373, changed, -1, "com.solravia.djft.ui.screens.login.ComposableSingletons$RegisterScreenKt.lambda-2.<anonymous> (RegisterScreen.kt:148)");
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
        // Casts the untyped Function2 arguments; wrong types throw ClassCastException.
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
