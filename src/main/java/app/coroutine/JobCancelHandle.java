/*
 * Adapts a coroutine Job to RxJava's Cancellable, so disposing an emitter that holds this handle
 * cancels the job.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import io.reactivex.rxjava3.functions.Cancellable;

public final class JobCancelHandle implements Cancellable {
    private final Job job;

    public JobCancelHandle(Job job) {
        this.job = job;
    }

    // Cancels the job without an explicit cause
    @Override
    public void cancel() {
        job.cancel((CancellationException) null);
    }
}
