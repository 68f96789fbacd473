package api;

import kotlin.coroutines.Continuation;

public interface PlatformApi {

    /**
     * Suspend function. The result arrives through the continuation.
     */
    Object getAccountInfo(String str, String str2, Continuation continuation);

    Object getNotice(String str, Continuation continuation);

    Object transfer(String str, String str2, String str3, Continuation continuation);
}
