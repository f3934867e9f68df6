/*
 * Checks PTTUtil.getExpiredDayLeft against one expiry string and calendars set to chosen moments:
 * the days left count down to 0 on the expiry day itself and turn -1 the day after, and a string
 * in another format gives -1.
 */
package com.ti2.okitoki.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The licence expiry rule behind PTTUtil.getExpiredDayLeft(), for given dates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PTTUtilTest {

    private static Calendar day(int year, int month, int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds that getInstance takes from the
        // current time, so every call gives the same instant.
        c.clear();
        // Calendar months start at 0, hence month - 1; the minute is always 30.
        c.set(year, month - 1, dayOfMonth, hour, 30);
        return c;
    }

    @Test
    public void daysLeftUntilTheLastValidDayThenExpired() {
        // From 31 December to 10 January is 10 days.
        assertEquals(10, PTTUtil.getExpiredDayLeft("20270110", day(2026, 12, 31, 12)));
        // At 23:30 on the expiry day the result is still 0, so the whole last day stays valid.
        assertEquals(0, PTTUtil.getExpiredDayLeft("20270110", day(2027, 1, 10, 23)));
        // Half an hour into the next day it is already -1.
        assertEquals(-1, PTTUtil.getExpiredDayLeft("20270110", day(2027, 1, 11, 0)));
        assertEquals(-1, PTTUtil.getExpiredDayLeft("2027-01-10", day(2026, 12, 31, 12)));
    }
}
