package api;

import kotlin.coroutines.Continuation;

public interface ReportApi {

    /**
     * Suspend function. The result arrives through the continuation.
     */
    Object getCount(String href, String h, Continuation continuation);

    Object getPageInfo(int i, int i2, Continuation continuation);

    Object getReport(String str, String str2, Continuation continuation);
}
