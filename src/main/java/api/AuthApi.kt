/*
 * Declares suspend Retrofit calls for login, registration, identity and bank checks, password and
 * phone changes, the session and uploads. Each call takes its full address through @Url and
 * returns the raw BaseInfo envelope, and the caller reads the outcome from that envelope. Form
 * calls send URL-encoded field pairs. Upload calls send a multipart body made of a file part and
 * text parts. loginByPhone and register fill channel from the application at each call unless the
 * caller passes one.
 */
package api

import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * <p>@Description: 认证授权
 */
interface AuthApi {

    /**
     * The number goes as "mobile", with countryCode as a separate field.
     */
    @POST
    @FormUrlEncoded
    suspend fun sendSmsCode(@Url url: String, @Field("countryCode") countryCode: String, @Field("mobile") mobile: String): BaseInfo

    /**
     * Sends eleven form fields. The three image fields take ids as strings, not file parts.
     */
    @POST
    @FormUrlEncoded
    suspend fun submitRealName(@Url url: String, @Field("verCode") verCode: String, @Field("countryCode") countryCode: String,
                               @Field("mobile") mobile: String, @Field("realName") name: String,
                               @Field("idNumber") idNum: String, @Field("idFrontImgId") frontId: String,
                               @Field("idBackImgId") backId: String, @Field("bankCardNumber") bankCardNo: String,
                               @Field("bankBranch") bankBranch: String, @Field("bankAddress") bankAddress: String,
                               @Field("bankImgId") bankImageId: String): BaseInfo

    /**
     * Plain GET; every parameter must already be in url.
     */
    @GET
    suspend fun getSecurityInfo(@Url url: String): BaseInfo

    /**
     * POST with no body fields.
     */
    @POST
    suspend fun refreshSession(@Url url: String): BaseInfo

    /**
     * Same shape as refreshSession: a POST with only the address.
     */
    @POST
    suspend fun logout(@Url url: String): BaseInfo

    /**
     * Sends the old password and both new entries as given; nothing here compares newPwd with
     * verifyPwd.
     */
    @POST
    @FormUrlEncoded
    suspend fun changePassword(@Url url: String, @Field("origin") originPwd: String, @Field("newPwd") newPwd: String,
                               @Field("verifyPwd") verifyPwd: String): BaseInfo

    /**
     * The phone field is named "phoneNo" here, while sendSmsCode and loginByPhone use "mobile".
     */
    @POST
    @FormUrlEncoded
    suspend fun resetPasswordByCode(@Url url: String, @Field("phoneNo") phoneNo: String, @Field("code") code: String,
                                    @Field("newPwd") newPwd: String, @Field("countryCode") countryCode: String): BaseInfo

    /**
     * channel is the last field; left out, it is read from the application at call time.
     */
    @POST
    @FormUrlEncoded
    suspend fun loginByPhone(@Url url: String, @Field("mobile") phoneNo: String, @Field("verCode") code: String,
                             @Field("location") location: String, @Field("countryCode") countryCode: String,
                             @Field("channel") channel: String = MainApplication.getChannel()): BaseInfo

    /**
     * Sends the version as a single form field.
     */
    @POST
    @FormUrlEncoded
    suspend fun checkUpdate(@Url url: String, @Field("version") version: String): BaseInfo

    /**
     * The id number goes as "idNum", while submitRealName sends "idNumber".
     */
    @POST
    @FormUrlEncoded
    suspend fun verifyIdentity(@Url url: String, @Field("realName") name: String, @Field("idNum") idNum: String): BaseInfo

    /**
     * Unlike register, this call sends no countryCode, location or channel.
     */
    @POST
    @FormUrlEncoded
    suspend fun registerAccount(@Url url: String, @Field("mobile") phoneNo: String, @Field("verCode") code: String,
                                @Field("password") password: String, @Field("realName") realName: String,
                                @Field("idNum") idNum: String): BaseInfo

    /**
     * Sends the account number, password and verCode together in one form.
     */
    @POST
    @FormUrlEncoded
    suspend fun verifyAccount(@Url url: String, @Field("accountNumber") accountNum: String, @Field("password") password: String,
                              @Field("verCode") code: String): BaseInfo

    /**
     * countryCode is sent once and sits between the old and the new phone numbers.
     */
    @POST
    @FormUrlEncoded
    suspend fun changePhone(@Url url: String, @Field("oldPhone") oldPhoneNo: String, @Field("countryCode") countryCode: String,
                            @Field("newPhone") newPhoneNo: String, @Field("verCode") newCode: String): BaseInfo

    /**
     * Sends only "accountNumber".
     */
    @POST
    @FormUrlEncoded
    suspend fun unbindAccount(@Url url: String, @Field("accountNumber") accountNum: String): BaseInfo

    /**
     * The caller builds the file part, including its part name. serviceName travels as a separate
     * text part.
     */
    @POST
    @Multipart
    suspend fun uploadFile(@Url url: String, @Part body: MultipartBody.Part, @Part("serviceName") serviceName: RequestBody): BaseInfo

    /**
     * Sends the same parts as uploadFile; only the address differs.
     */
    @POST
    @Multipart
    suspend fun uploadImage(@Url url: String, @Part body: MultipartBody.Part, @Part("serviceName") serviceName: RequestBody): BaseInfo

    /**
     * Sends the uploadFile parts plus a "type" text part.
     */
    @POST
    @Multipart
    suspend fun uploadVideo(@Url url: String, @Part body: MultipartBody.Part, @Part("serviceName") serviceName: RequestBody,
                            @Part("type") type: RequestBody): BaseInfo

    /**
     * GET with no parameters.
     */
    @GET
    suspend fun getCaptcha(@Url url: String): BaseInfo

    /**
     * Sends the login name as "account", not "accountNumber".
     */
    @POST
    @FormUrlEncoded
    suspend fun loginByAccount(@Url url: String, @Field("account") account: String, @Field("password") password: String): BaseInfo

    /**
     * Field order here differs from loginByPhone: location comes before mobile. channel defaults
     * as in loginByPhone.
     */
    @POST
    @FormUrlEncoded
    suspend fun register(@Url url: String, @Field("countryCode") countryCode: String, @Field("location") location: String,
                         @Field("mobile") mobile: String, @Field("verCode") code: String, @Field("password") password: String,
                         @Field("channel") channel: String = MainApplication.getChannel()): BaseInfo

    /**
     * Sends the text as the single field "msg".
     */
    @POST
    @FormUrlEncoded
    suspend fun sendMessage(@Url url: String, @Field("msg") message: String): BaseInfo

    @GET
    suspend fun getAgreement(@Url url: String): BaseInfo

    /**
     * Sends one field, "experience", as a string.
     */
    @POST
    @FormUrlEncoded
    suspend fun saveExperience(@Url url: String, @Field("experience") experience: String): BaseInfo
}
