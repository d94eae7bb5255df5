package com.ralmevo.zj_b.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public class ZhengZeUtils {

    /**
     * A money amount: digits without a leading zero (or a single 0), with at most two decimals,
     * e.g. "0.5", "12", "199.99". Blank or null is not money.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    public static boolean isMoney(String s) {
        return s != null && MONEY.matcher(s.trim()).matches();
    }
}
