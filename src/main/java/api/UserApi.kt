/*
 * Declares the user account calls as suspend functions. Each one except getToken yields a Result
 * that wraps a BaseInfo or a user bean such as UserInfo, PrivilegeInfo, KycInfo or
 * UserImageUrlInfo. Parameters are plain Strings or Files, so how each value is sent is left to
 * whatever implements the interface.
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.KycIdInfo
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.PrivilegeInfo
import com.garvorix.guoxin.app.android.bean.USDTBalance
import com.garvorix.guoxin.app.android.bean.UserImageUrlInfo
import com.garvorix.guoxin.app.android.bean.UserInfo
import com.garvorix.guoxin.app.android.bean.WeChatService
import java.io.File

/**
 * No HTTP annotations. Each method suspends and returns its result.
 */
interface UserApi {

    /**
     * All three arguments are Strings, so swapping account and a password still compiles; only
     * their position tells them apart.
     */
    suspend fun bindAccount(account: String, password: String, newPassword: String): Result<BaseInfo>

    /**
     * The five generically named strings carry no meaning here; callers must pass them in the
     * order the implementation reads them.
     */
    suspend fun bindBankCard(firstField: String, secondField: String, thirdField: String, fourthField: String, fifthField: String): Result<UserInfo>

    suspend fun changePassword(account: String, password: String): Result<UserInfo>

    suspend fun getAccountList(): Result<BaseInfo>

    suspend fun getLocation(address: String): Result<BaseInfo>

    suspend fun getMessages(): Result<PrivilegeInfo>

    suspend fun getOrderList(): Result<PrivilegeInfo>

    suspend fun getPage(page: Int): Result<UserInfo>

    suspend fun getPrefs(): Result<WeChatService>

    suspend fun getSettings(): Result<PrivilegeInfo>

    suspend fun getStatus(): Result<UserInfo>

    /**
     * getToken returns Unit, so unlike the other calls it gives its caller no Result to inspect.
     */
    suspend fun getToken()

    suspend fun getUserInfo(): Result<PrivilegeInfo>

    suspend fun getUserProfile(): Result<KycInfo>

    suspend fun getVerifyCode(): Result<USDTBalance>

    suspend fun getWallet(): Result<PrivilegeInfo>

    suspend fun queryStatus(account: String, password: String): Result<BaseInfo>

    /**
     * register has the same five positional strings and UserInfo result as bindBankCard; in this
     * interface only the name tells them apart.
     */
    suspend fun register(firstField: String, secondField: String, thirdField: String, fourthField: String, fifthField: String): Result<UserInfo>

    suspend fun resetPassword(account: String, password: String): Result<KycIdInfo>

    suspend fun setPin(countryCode: String, mobile: String): Result<BaseInfo>

    /**
     * Eleven positional string arguments. Callers must keep the order, because nothing here names
     * them.
     */
    suspend fun submitApplication(
        firstField: String, secondField: String, thirdField: String,
        fourthField: String, fifthField: String, sixthField: String,
        seventhField: String, eighthField: String, ninthField: String,
        tenthField: String, eleventhField: String,
    ): Result<BaseInfo>

    /**
     * updateEmail and updatePhone take the same four strings but differ in result: BaseInfo here,
     * UserInfo for updatePhone.
     */
    suspend fun updateEmail(account: String, password: String, verifyCode: String, newPassword: String): Result<BaseInfo>

    suspend fun updatePhone(account: String, password: String, verifyCode: String, newPassword: String): Result<UserInfo>

    /**
     * The four strings are the old phone, the country code, the new mobile and the pin, in that
     * order.
     */
    suspend fun updateProfile(oldPhone: String, countryCode: String, mobile: String, pin: String): Result<BaseInfo>

    /**
     * Upload methods take a local File rather than a prepared request body.
     */
    suspend fun uploadAvatar(file: File): Result<UserImageUrlInfo>

    suspend fun uploadBankCard(file: File): Result<UserImageUrlInfo>

    suspend fun uploadDocument(file: File): Result<UserImageUrlInfo>

    /**
     * uploadFace is the only upload that returns BaseInfo instead of UserImageUrlInfo.
     */
    suspend fun uploadFace(file: File): Result<BaseInfo>

    suspend fun uploadIdCard(file: File): Result<UserImageUrlInfo>
}
