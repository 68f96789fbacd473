package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MarketApi {

    /**
     * The symbol is sent under the field name "code". The period is a string.
     */
    @FormUrlEncoded
    @POST
    Object getKline(@Url String url, @Field("code") String symbol, @Field("period") String period,
                    Continuation<? super BaseInfo> continuation);

    @FormUrlEncoded
    @POST
    Object getQuote(@Url String url, @Field("code") String symbol, Continuation<? super BaseInfo> continuation);

    /**
     * maxRecords is sent as a string, not a number.
     */
    @FormUrlEncoded
    @POST
    Object getRankings(@Url String url, @Field("maxrecords") String maxRecords, @Field("code") String code,
                       @Field("level") String level, Continuation<? super BaseInfo> continuation);
}
