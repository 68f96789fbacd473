package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DetailApi {

    /**
     * The whole address, including any query, comes through url.
     */
    @GET
    Object getDetail(@Url String url, Continuation<? super BaseInfo> continuation);
}
