package app.coroutine;

import coroutines.Job;

import handles.Cancellable;

/**
 * Adapts a Job to Cancellable so that disposing the Single's emitter cancels the coroutine.
 */
public final class JobCancelHandle implements Cancellable {
    private final Job job;

    public JobCancelHandle(Job job) {
        this.job = job;
    }

    // Cancels the job without an explicit cause
    @Override
    public void cancel() {
        Job.Defaults.cancel(job, null, 1, null);
    }
}
