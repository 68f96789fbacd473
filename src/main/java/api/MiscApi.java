package api;

import kotlin.coroutines.Continuation;

public interface MiscApi {

    /**
     * Suspend functions with no HTTP annotations. Each result comes back through the continuation.
     */
    Object fetchAll(Continuation continuation);

    Object fetchByName(String name, Continuation continuation);

    Object fetchByCode(String code, Continuation continuation);

    Object fetchByType(String type, Continuation continuation);

    Object fetchSummary(Continuation continuation);

    Object fetchConfig(Continuation continuation);

    Object fetchStatus(Continuation continuation);
}
