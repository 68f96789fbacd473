package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * <p>@Description: 账号
 */
public interface AccountApi {

    /**
     * Form-encoded POST. The Continuation parameter makes this a Kotlin suspend function, so the
     * BaseInfo result arrives through it.
     */
    @FormUrlEncoded
    @POST
    Object queryRecords(@Url String url, @Field("login") String account, @Field("offset") int offset,
                        @Field("size") int size, @Field("from") String startTime,
                        @Field("to") String endTime, @Field("type") String type, @Field("status") int status,
                        Continuation<? super BaseInfo> continuation);

    /**
     * The page size goes out as "len" here, while queryRecords sends "size".
     */
    @FormUrlEncoded
    @POST
    Object queryOrders(@Url String url, @Field("offset") int offset, @Field("len") int size,
                       @Field("from") String startTime,
                       @Field("to") String endTime, Continuation<? super BaseInfo> continuation);

    @GET
    Object getAccountAnalysis(@Url String url, @Query("starttime") String startTime,
                              @Query("endtime") String endTime, Continuation<? super BaseInfo> continuation);

    @GET
    Object queryHistory(@Url String url, @Query("offset") int offset, @Query("len") int size,
                        @Query("starttime") String startTime, @Query("endtime") String endTime,
                        Continuation<? super BaseInfo> continuation);


    /**
     * Pages by currentPage and pageSize instead of offset and len.
     */
    @GET
    Object queryTransactions(@Url String url, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                             @Query("startTime") String startTime, @Query("endTime") String endTime,
                             Continuation<? super BaseInfo> continuation);

    abstract class TradeDataSourceDefaults {
        public static Object getAccountAnalysis$default(AccountApi accountApi, String str, String str2, String str3, Continuation continuation, int i, Object obj) {
            String str4;
            String str5;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccountAnalysis");
            }
            // Bit 2 is startTime and bit 4 is endTime. Each defaults independently to a fixed wide
            // bound, so leaving both out covers the whole fixed range.
            if ((i & 2) != 0) {
                str4 = "2010-01-01";
            } else {
                str4 = str2;
            }
            if ((i & 4) != 0) {
                str5 = "2030-01-01";
            } else {
                str5 = str3;
            }
            return accountApi.getAccountAnalysis(str, str4, str5, continuation);
        }
    }
}
