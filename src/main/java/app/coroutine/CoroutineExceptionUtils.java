package app.coroutine;

import java.util.concurrent.CancellationException;

import contexts.CoroutineContext;

import coroutines.ExceptionHandlers;

import errors.Exceptions;

import plugins.ErrorPlugins;

public abstract class CoroutineExceptionUtils {

    public static final void handleCoroutineException(Throwable exception, CoroutineContext context) {


        // Cancellation is a normal way for a coroutine to end, so it is never reported.
        if (!(exception instanceof CancellationException)) {
            // Hand the error to the global error hook; if that fails too, fall back to the context's handler
            try {
                ErrorPlugins.onError(exception);
            } catch (Throwable handlerError) {
                // Attaching the hook's failure as suppressed keeps both errors in the exception
                // passed on.
                Exceptions.addSuppressed(exception, handlerError);
                ExceptionHandlers.handle(context, exception);
            }
        }
    }



}
