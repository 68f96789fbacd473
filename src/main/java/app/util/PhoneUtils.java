package app.util;

import java.util.regex.Pattern;

/**
 * 检验是否为手机号, 手机号的脱敏处理
 */
public abstract class PhoneUtils {

    /**
     * Eleven digits, starting with 1, with a second digit of 3, 4, 5, 7, 8 or 9.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile(
            // 验证手机号
            "^1[345789][0-9]\\d{8}$"
    );

    public static boolean isPhoneNumber(String phone) {
        return PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 移动电话脱敏
     * "(\\d{3})\\d{4}(\\d{4})", "$1****$2"
     *
     * @param phone the phone number
     * @return masked phone number
     */
    public static String maskPhone(String phone) {
        // Only valid numbers are masked, e.g. 13800001111 becomes 138****1111. Anything else is
        // returned unchanged.
        if (isPhoneNumber(phone)) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

}
