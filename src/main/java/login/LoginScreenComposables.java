/*
 * Holds the three composable lambdas of the login screen, each made once at class initialization
 * by wrapping a singleton Function2 under a fixed key. The getters return the static fields.
 */
package login;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class LoginScreenComposables
{
    public static final LoginScreenComposables Instance = new LoginScreenComposables();

    /**
     * Each key here is the same key its wrapped body gives traceEventStart, and false turns off
     * tracking.
     */
    public static Function2 loginEmailHint = ComposableLambdaKt.composableLambdaInstance(1209586502, false, LoginEmailHint.Instance);

    public static Function2 loginPasswordHint = ComposableLambdaKt.composableLambdaInstance(1200229757, false, LoginPasswordHint.Instance);

    public static Function2 loginIndicator = ComposableLambdaKt.composableLambdaInstance(1443490532, false, LoginIndicator.Instance);

    /**
     * The getters read the fields at call time, so they return whatever each field currently
     * holds.
     */
    public final Function2 getEmailHint()
    {
        return LoginScreenComposables.loginEmailHint;
    }

    public final Function2 getPasswordHint()
    {
        return LoginScreenComposables.loginPasswordHint;
    }

    public final Function2 getIndicator()
    {
        return LoginScreenComposables.loginIndicator;
    }
}
