package api;

import kotlin.coroutines.Continuation;

public interface RequestApi {

    /**
     * Takes the payload first and the url second, the reverse of the annotated APIs.
     */
    Object postRequest(String pbData, String url, Continuation continuation);

}
