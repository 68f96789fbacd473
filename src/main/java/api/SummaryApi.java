package api;

import kotlin.coroutines.Continuation;

public interface SummaryApi {

    /**
     * Suspend function. The result arrives through the continuation.
     */
    Object getSummary(Continuation continuation);
}
