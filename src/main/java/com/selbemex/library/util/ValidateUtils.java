package com.selbemex.library.util;

import java.util.regex.Pattern;

public class ValidateUtils {
    /**
     * matches() needs the whole string, so spaces or a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /**
     * The area code is 0 and two or three digits, e.g. 0755-1234567 or 07551234567.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}|0\\d{2,3}-?\\d{7,8}");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * A mobile number or a fixed line with area code, e.g. 010-12345678.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Digits only.
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
