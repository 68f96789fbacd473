/*
 * Holds the four composable lambdas of the register screen: email, code and password prompts plus
 * the indicator. Each is built once at class initialization by wrapping a singleton Function2 with
 * composableLambdaInstance under a fixed key, and the getters return those static fields.
 */
package login;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class RegisterScreenComposables
{
    public static final RegisterScreenComposables Instance = new RegisterScreenComposables();

    /**
     * Each key must equal the one its wrapped body gives traceEventStart (here -1642219442 in
     * RegisterEmailHint); false turns off tracking.
     */
    public static Function2 registerEmailHint = ComposableLambdaKt.composableLambdaInstance(-1642219442, false, RegisterEmailHint.Instance);

    public static Function2 registerCodeHint = ComposableLambdaKt.composableLambdaInstance(196226373, false, RegisterCodeHint.Instance);

    public static Function2 registerPasswordHint = ComposableLambdaKt.composableLambdaInstance(898160966, false, RegisterPasswordHint.Instance);

    public static Function2 registerIndicator = ComposableLambdaKt.composableLambdaInstance(146415980, false, RegisterIndicator.Instance);

    /**
     * The getters read the static fields at call time, so they return whatever each field holds at
     * that moment.
     */
    public final Function2 getEmailHint()
    {
        return RegisterScreenComposables.registerEmailHint;
    }

    public final Function2 getCodeHint()
    {
        return RegisterScreenComposables.registerCodeHint;
    }

    public final Function2 getPasswordHint()
    {
        return RegisterScreenComposables.registerPasswordHint;
    }

    public final Function2 getIndicator()
    {
        return RegisterScreenComposables.registerIndicator;
    }
}
