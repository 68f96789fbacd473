package api;

import com.garvorix.guoxin.app.android.application.MainApplication;
import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * <p>@Description: 认证授权
 */
public interface AuthApi {

    /**
     * Form-encoded POST. countryCode and mobile are sent as separate fields.
     */
    @POST
    @FormUrlEncoded
    Object sendSmsCode(@Url String url, @Field("countryCode") String countryCode, @Field("mobile") String mobile,
                       Continuation<? super BaseInfo> continuation);

    /**
     * The three image fields carry ids, not image data. All eleven values are sent together in one
     * request.
     */
    @POST
    @FormUrlEncoded
    Object submitRealName(@Url String url, @Field("verCode") String verCode, @Field("countryCode") String countryCode,
                          @Field("mobile") String mobile, @Field("realName") String name,
                          @Field("idNumber") String idNum, @Field("idFrontImgId") String frontId,
                          @Field("idBackImgId") String backId, @Field("bankCardNumber") String bankCardNo,
                          @Field("bankBranch") String bankBranch, @Field("bankAddress") String bankAddress,
                          @Field("bankImgId") String bankImageId, Continuation<? super BaseInfo> continuation);

    @GET
    Object getSecurityInfo(@Url String url, Continuation<? super BaseInfo> continuation);

    /**
     * POST with no fields. Only the url and any headers added elsewhere identify the session.
     */
    @POST
    Object refreshSession(@Url String url, Continuation<? super BaseInfo> continuation);

    @POST
    Object logout(@Url String url, Continuation<? super BaseInfo> continuation);

    /**
     * verifyPwd is sent alongside newPwd. Any comparison of the two happens outside this
     * interface.
     */
    @POST
    @FormUrlEncoded
    Object changePassword(@Url String url, @Field("origin") String originPwd, @Field("newPwd") String newPwd,
                          @Field("verifyPwd") String verifyPwd, Continuation<? super BaseInfo> continuation);

    /**
     * The phone goes out as "phoneNo", while most other calls here use "mobile".
     */
    @POST
    @FormUrlEncoded
    Object resetPasswordByCode(@Url String url, @Field("phoneNo") String phoneNo, @Field("code") String code,
                               @Field("newPwd") String newPwd, @Field("countryCode") String countryCode, Continuation<? super BaseInfo> continuation);

    /**
     * channel is the last field. The default helper fills it when the caller leaves it out.
     */
    @POST
    @FormUrlEncoded
    Object loginByPhone(@Url String url, @Field("mobile") String phoneNo, @Field("verCode") String code,
                        @Field("location") String location, @Field("countryCode") String countryCode,
                        @Field("channel") String channel, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object checkUpdate(@Url String url, @Field("version") String version, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object verifyIdentity(@Url String url, @Field("realName") String name, @Field("idNum") String idNum,
                          Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object registerAccount(@Url String url, @Field("mobile") String phoneNo, @Field("verCode") String code,
                           @Field("password") String password, @Field("realName") String realName,
                           @Field("idNum") String idNum, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object verifyAccount(@Url String url, @Field("accountNumber") String accountNum, @Field("password") String password,
                         @Field("verCode") String code, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object changePhone(@Url String url, @Field("oldPhone") String oldPhoneNo, @Field("countryCode") String countryCode,
                       @Field("newPhone") String newPhoneNo, @Field("verCode") String newCode, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object unbindAccount(@Url String url, @Field("accountNumber") String accountNum, Continuation<? super BaseInfo> continuation);

    /**
     * Multipart upload. serviceName is a separate text part next to the file part.
     */
    @POST
    @Multipart
    Object uploadFile(@Url String url, @Part MultipartBody.Part body, @Part("serviceName") RequestBody serviceName,
                      Continuation<? super BaseInfo> continuation);

    @POST
    @Multipart
    Object uploadImage(@Url String url, @Part MultipartBody.Part body, @Part("serviceName") RequestBody serviceName,
                       Continuation<? super BaseInfo> continuation);

    /**
     * Same as uploadImage plus an extra "type" part.
     */
    @POST
    @Multipart
    Object uploadVideo(@Url String url, @Part MultipartBody.Part body, @Part("serviceName") RequestBody serviceName,
                       @Part("type") RequestBody type, Continuation<? super BaseInfo> continuation);

    @GET
    Object getCaptcha(@Url String url, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object loginByAccount(@Url String url, @Field("account") String account, @Field("password") String password,
                          Continuation<? super BaseInfo> continuation);

    /**
     * Field order here differs from loginByPhone: location comes before mobile.
     */
    @POST
    @FormUrlEncoded
    Object register(@Url String url, @Field("countryCode") String countryCode, @Field("location") String location,
                    @Field("mobile") String mobile, @Field("verCode") String code, @Field("password") String password,
                    @Field("channel") String channel, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object sendMessage(@Url String url, @Field("msg") String message, Continuation<? super BaseInfo> continuation);

    @GET
    Object getAgreement(@Url String url, Continuation<? super BaseInfo> continuation);

    @POST
    @FormUrlEncoded
    Object saveExperience(@Url String url, @Field("experience") String experience, Continuation<? super BaseInfo> continuation);

    /**
     * Bit 32 in loginByPhone and bit 64 in register select the channel argument. If set, the
     * channel is read from MainApplication at call time.
     */
    abstract class AuthApiDefaults {
        public static Object loginByPhone$default(AuthApi authApi, String str, String str2, String str3, String str4, String str5, String str6, Continuation continuation, int i, Object obj) {
            String str7;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginByPhone");
            }
            if ((i & 32) != 0) {
                str7 = MainApplication.Companion.getChannel();
            } else {
                str7 = str6;
            }
            return authApi.loginByPhone(str, str2, str3, str4, str5, str7, continuation);
        }

        public static Object register$default(AuthApi authApi, String str, String str2, String str3, String str4, String str5, String str6, String str7, Continuation continuation, int i, Object obj) {
            String str8;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            }
            // Register has one more argument (password) before channel, so its channel bit is 64
            // rather than 32.
            if ((i & 64) != 0) {
                str8 = MainApplication.Companion.getChannel();
            } else {
                str8 = str7;
            }
            return authApi.register(str, str2, str3, str4, str5, str6, str8, continuation);
        }
    }
}
