package app.coroutine;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.ExceptionsKt;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class CoroutineExceptionUtils {

    public static final void handleCoroutineException(Throwable exception, CoroutineContext context) {


        // Cancellation is a normal way for a coroutine to end, so it is never reported.
        if (!(exception instanceof CancellationException)) {
            // Hand the error to the global error hook; if that fails too, fall back to the context's handler
            try {
                RxJavaPlugins.onError(exception);
            } catch (Throwable handlerError) {
                // Attaching the hook's failure as suppressed keeps both errors in the exception
                // passed on.
                ExceptionsKt.addSuppressed(exception, handlerError);
                CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
            }
        }
    }



}
