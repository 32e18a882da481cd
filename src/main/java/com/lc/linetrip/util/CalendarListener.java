package com.lc.linetrip.util;

import com.lc.linetrip.bean.DateBean;

/**
 * Told when a day of the check-in calendar is tapped.
 */
public interface CalendarListener {
    void onDaySelect(DateBean bean);
}
