package com.lc.linetrip.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Chinese resident ID numbers: 18 digits (the last may be X) with a valid birth date and check
 * digit, or the old 15 digits with a valid birth date.
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        // Tools.isId checks the length and digits.
        if (!Tools.isId(idcard)) {
            return false;
        }
        if (idcard.length() == 15) {
            return isDate("19" + idcard.substring(6, 12));
        }
        return isDate(idcard.substring(6, 14))
                && Character.toUpperCase(idcard.charAt(17)) == checkCode(idcard);
    }

    /** The 18th character that the first 17 digits call for. */
    private static char checkCode(String idcard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }

    /** A real yyyyMMdd date. */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
