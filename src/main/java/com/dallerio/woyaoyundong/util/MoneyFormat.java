/*
 * Formats amounts held in cents as yuan strings with two decimals.
 */
package com.dallerio.woyaoyundong.util;

import java.text.DecimalFormat;

/*
 * 金额相关的工具类
 */
public class MoneyFormat {

    /**
     * 将以分为单位的金额格式化为两位小数,分割为元
     */
    public static String formatCents(long cents) {
        DecimalFormat format;
        // Below 100 the 0.00 pattern keeps the leading zero, so 5 gives 0.05; larger amounts get
        // grouping, so 123456 gives 1,234.56.
        if (cents < 100) {
            format = new DecimalFormat("0.00");
        } else {
            format = new DecimalFormat(",###.00");
        }
        return format.format(cents / 100.00);
    }

    /**
     * 将以分为单位的金额格式化为两位小数,分割为元.
     * <p/>
     * 自动在字符串开头附加符号"￥"
     */
    public static String formatYuan(long cents) {
        return "￥" + formatCents(cents);
    }
}
