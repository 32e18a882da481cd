package com.lc.linetrip.util;

import com.zcx.helper.util.UtilMatches;

/**
 * Chinese resident ID numbers: 18 digits (the last may be X) with a valid birth date and check
 * digit, or the old 15 digits with a valid birth date. The helper library's check does exactly this.
 */
public class IdcardValidator {

    public boolean isValidatedAllIdcard(String idcard) {
        return UtilMatches.checkIdentity(idcard);
    }
}
