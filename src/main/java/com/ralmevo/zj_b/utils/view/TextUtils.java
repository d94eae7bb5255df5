package com.ralmevo.zj_b.utils.view;

import java.util.regex.Pattern;

/**
 * Input checks of the forms (phone number, ID card number, name, bank card number). Not to be
 * confused with android.text.TextUtils.
 */
public class TextUtils {

    /** Mainland mobile number: 11 digits starting with 1 and then 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 18-digit ID: region (not starting with 0), birth date yyyyMMdd, sequence, check char. */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    /** Old 15-digit ID: region, birth date yyMMdd, sequence. */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /** Name without special characters: Chinese or Latin letters, the middle dot and spaces. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·• ]{1,20}$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /**
     * An 18-digit number must also carry the right check character (ISO 7064 mod 11-2).
     */
    public static boolean isLegalId(String s) {
        if (s == null) {
            return false;
        }
        String id = s.trim();
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    public static boolean isLegalName(String s) {
        if (s == null) {
            return false;
        }
        String name = s.trim();
        return !name.isEmpty() && NAME.matcher(name).matches();
    }

    /**
     * 15 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCard(String s) {
        if (s == null) {
            return false;
        }
        String card = s.replace(" ", "");
        if (!card.matches("^\\d{15,19}$")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = card.length() - 1; i >= 0; i--) {
            int d = card.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
