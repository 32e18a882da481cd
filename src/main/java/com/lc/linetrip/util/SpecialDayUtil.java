package com.lc.linetrip.util;

import java.util.Calendar;

/**
 * China's public holidays and their make-up working days, from the State Council's yearly notices.
 * The table holds 2025 and 2026; a new year's notice is added here when it is published.
 */
public class SpecialDayUtil {

    /** Days off, as first and last day (yyyyMMdd) of each break. */
    private static final int[][] HOLIDAYS = {
            {20250101, 20250101}, {20250128, 20250204}, {20250404, 20250406}, {20250501, 20250505},
            {20250531, 20250602}, {20251001, 20251008},
            {20260101, 20260103}, {20260215, 20260223}, {20260404, 20260406}, {20260501, 20260505},
            {20260619, 20260621}, {20260925, 20260927}, {20261001, 20261007},
    };

    /** Weekend days that are working days to make up for a break. */
    private static final int[] HOLIDAY_WORKDAYS = {
            20250126, 20250208, 20250427, 20250928, 20251011,
            20260104, 20260214, 20260228, 20260509, 20260920, 20261010,
    };

    private static final SpecialDayUtil INSTANCE = new SpecialDayUtil();

    public static SpecialDayUtil getInstance() {
        return INSTANCE;
    }

    /** A day off of a public holiday break. */
    public boolean isGovHoliday(Calendar calendar) {
        int day = toInt(calendar);
        for (int[] range : HOLIDAYS) {
            if (day >= range[0] && day <= range[1]) {
                return true;
            }
        }
        return false;
    }

    /** A weekend day worked to make up for a holiday break. */
    public boolean isGovHolidayWork(Calendar calendar) {
        int day = toInt(calendar);
        for (int workday : HOLIDAY_WORKDAYS) {
            if (day == workday) {
                return true;
            }
        }
        return false;
    }

    private static int toInt(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
