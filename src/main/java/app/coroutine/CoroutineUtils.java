/*
 * Runs a suspend block as a cold RxJava Single. Each subscription builds a fresh context from
 * GlobalScope and wraps it in a CallbackCoroutine bound to that subscriber's emitter. It then
 * registers a cancel handle so that disposing the Single cancels the coroutine, and starts the
 * block.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

public abstract class CoroutineUtils {

    /**
     * Bit 0 of mask means the caller left out context, so EmptyCoroutineContext replaces it. For
     * example, mask 1 discards the passed context and mask 0 keeps it. The last argument is not
     * read.
     */
    public static Single launchWithoutJob$default(CoroutineContext context, Function2 block, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        return launchWithoutJob(context, block);
    }

    public static final Single launchWithoutJob(CoroutineContext context, Function2 block) {
        // A context carrying its own Job is rejected, so the coroutine's lifetime is governed only
        // by the Disposable.
        boolean hasNoJob = context.get(Job.Key) == null;
        if (!hasNoJob) {
            String message = "Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " + context;
            throw new IllegalArgumentException(message.toString());
        } else {
            return launchInternal(GlobalScope.INSTANCE, context, block);
        }
    }

    private static final Single launchInternal(CoroutineScope scope, CoroutineContext context, Function2 block) {
        Single single = Single.create(emitter -> runCoroutine(scope, context, block, emitter));

        return single;
    }


    private static final void runCoroutine(CoroutineScope scope, CoroutineContext context, Function2 block, SingleEmitter emitter) {
        CoroutineContext coroutineContext = CoroutineContextKt.newCoroutineContext(scope, context);
        CallbackCoroutine coroutine = new CallbackCoroutine(coroutineContext, emitter);
        // Registered before start, so a dispose that arrives while the block is still starting
        // cancels the job.
        emitter.setCancellable(new JobCancelHandle(coroutine));
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
    }


}
