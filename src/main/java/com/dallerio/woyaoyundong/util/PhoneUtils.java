package com.dallerio.woyaoyundong.util;

public class PhoneUtils {

    /**
     * The push alias for a mobile number: its letters, digits and underscores, e.g. "+86 138-0000"
     * gives "861380000"; null gives "".
     */
    public static String toAlias(String mobile) {
        // Only ASCII letters count, so letters from other scripts are dropped along with spaces.
        return mobile == null ? "" : mobile.replaceAll("[^0-9A-Za-z_]", "");
    }
}
