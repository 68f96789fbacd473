package api;

import java.io.File;

import kotlin.coroutines.Continuation;

/**
 * No HTTP annotations. Each method suspends and returns its result through the continuation.
 */
public interface UserApi {

    Object bindAccount(String str, String str2, String str3, Continuation continuation);

    Object bindBankCard(String str, String str2, String str3, String str4, String str5, Continuation continuation);

    Object changePassword(String oldPassword, String newPassword, Continuation continuation);

    Object getAccountList(Continuation continuation);

    Object getLocation(String target, Continuation continuation);

    Object getMessages(Continuation continuation);

    Object getOrderList(Continuation continuation);

    Object getPage(int page, Continuation continuation);

    Object getPrefs(Continuation continuation);

    Object getSettings(Continuation continuation);

    Object getStatus(Continuation continuation);

    Object getToken(Continuation continuation);

    Object getUserInfo(Continuation continuation);

    Object getUserProfile(Continuation continuation);

    Object getVerifyCode(Continuation continuation);

    Object getWallet(Continuation continuation);

    Object queryStatus(String str, String str2, Continuation continuation);

    Object register(String str, String str2, String str3, String str4, String str5, Continuation continuation);

    Object resetPassword(String password, String verifyCode, Continuation continuation);

    Object setPin(String pin, String verifyCode, Continuation continuation);

    /**
     * Eleven positional string arguments. Callers must keep the order, because nothing here names
     * them.
     */
    Object submitApplication(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, Continuation continuation);

    Object updateEmail(String email, String verifyCode, String password, String str4, Continuation continuation);

    Object updatePhone(String countryCode, String phone, String verifyCode, String str4, Continuation continuation);

    Object updateProfile(String nickname, String str2, String str3, String str4, Continuation continuation);

    /**
     * Upload methods take a local File rather than a prepared request body.
     */
    Object uploadAvatar(File file, Continuation continuation);

    Object uploadBankCard(File file, Continuation continuation);

    Object uploadDocument(File file, Continuation continuation);

    Object uploadFace(File file, Continuation continuation);

    Object uploadIdCard(File file, Continuation continuation);
}
