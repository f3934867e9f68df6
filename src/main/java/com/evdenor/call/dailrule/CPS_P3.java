/*
 * Maps a CPS P3 all-call dial code to a localized description. Twelve exact codes, in four groups
 * of three, each select one string resource; any other string gives an empty string.
 */
package com.evdenor.call.dailrule;

import android.content.Context;

import com.evdenor.calljar.R;

//CPS_P3拨号规则
public class CPS_P3 {
    public static final String getAllCallDesc(Context context, String dialNum) {
        // The match is exact, so a code with surrounding spaces returns "". A null dialNum throws
        // NullPointerException from the String switch.
        switch (dialNum) {
            case "*1951":
            case "*1952":
            case "*1957":
                return context.getString(R.string.cps_p3_enst_station_allcall);
            case "*1961":
            case "*1962":
            case "*1967":
                return context.getString(R.string.cps_p3_enst_region_allcall);
            case "*1971":
            case "*1972":
            case "*1977":
                return context.getString(R.string.cps_p3_enst_Area_allcall);
            case "*1981":
            case "*1982":
            case "*1987":
                return context.getString(R.string.cps_p3_enst_system_allcall);
        }
        return "";
    }
}
