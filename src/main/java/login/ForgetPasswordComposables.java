/*
 * Holds the four composable lambdas of the forget-password flow. Each is built once, at class
 * initialization, by wrapping a singleton Function2 with
 * ComposableLambdaKt.composableLambdaInstance under a fixed key. The getters only return those
 * static fields.
 */
package login;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ForgetPasswordComposables
{
    public static final ForgetPasswordComposables Instance = new ForgetPasswordComposables();

    /**
     * Key -738462768 is the same key ForgetPasswordEmailHint passes to traceEventStart; false
     * turns off tracking for this lambda.
     */
    public static Function2 forgetPasswordEmailHint = ComposableLambdaKt.composableLambdaInstance(-738462768, false, ForgetPasswordEmailHint.Instance);

    public static Function2 forgetPasswordCodeHint = ComposableLambdaKt.composableLambdaInstance(529306503, false, ForgetPasswordCodeHint.Instance);

    public static Function2 forgetPasswordPasswordHint = ComposableLambdaKt.composableLambdaInstance(-174556472, false, ForgetPasswordPasswordHint.Instance);

    public static Function2 forgetPasswordIndicator = ComposableLambdaKt.composableLambdaInstance(2061536878, false, ForgetPasswordIndicator.Instance);

    /**
     * Each getter reads its static field at call time, so it returns whatever the field holds at
     * that moment.
     */
    public final Function2 getEmailHint()
    {
        return ForgetPasswordComposables.forgetPasswordEmailHint;
    }

    public final Function2 getCodeHint()
    {
        return ForgetPasswordComposables.forgetPasswordCodeHint;
    }

    public final Function2 getPasswordHint()
    {
        return ForgetPasswordComposables.forgetPasswordPasswordHint;
    }

    public final Function2 getIndicator()
    {
        return ForgetPasswordComposables.forgetPasswordIndicator;
    }
}
