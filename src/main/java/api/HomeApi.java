package api;

import kotlin.coroutines.Continuation;

public interface HomeApi {

    /**
     * Suspend function. The result arrives through the continuation.
     */
    Object getHomeData(Continuation continuation);
}
