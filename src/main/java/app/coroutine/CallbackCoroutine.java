/*
 * Bridges a coroutine's outcome to an RxJava SingleEmitter: a completed value goes to onSuccess, a
 * cancellation or failure goes to tryOnError, and whatever the emitter cannot take is passed to
 * CoroutineExceptionUtils.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

import kotlin.ExceptionsKt;

import io.reactivex.rxjava3.core.SingleEmitter;

final class CallbackCoroutine extends AbstractCoroutine {
    private final SingleEmitter callback;

    public CallbackCoroutine(CoroutineContext context, SingleEmitter callback) {
        super(context, false, true);
        this.callback = callback;
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        try {
            // tryOnError returns false once the subscriber has disposed, and only then does the
            // cause go on to the global handler.
            if (callback.tryOnError(cause)) {
                return;
            }
        } catch (Throwable callbackError) {
            // If the emitter itself throws, its error is attached to the cause as suppressed and
            // the cause still reaches the global handler.
            ExceptionsKt.addSuppressed(cause, callbackError);
        }

        CoroutineExceptionUtils.handleCoroutineException(cause, this.getContext());
    }

    @Override
    protected void onCompleted(Object value) {
        try {
            this.callback.onSuccess(value);
        } catch (Throwable e) {
            CoroutineExceptionUtils.handleCoroutineException(e, this.getContext());
        }

    }


}
