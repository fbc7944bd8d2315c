/*
 * Null-tolerant check: isNotEmpty is false for null and for zero-length strings, and true for any
 * other string, even one made only of spaces.
 */
package com.selbemex.library.util;

public class StringUtil {
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
