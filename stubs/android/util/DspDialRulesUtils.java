// Stand-in for the radio device framework's android.util.DspDialRulesUtils: turns a dialled number into the air-interface id.
package android.util;

import android.content.Context;

public class DspDialRulesUtils {

    /**
     * The air-interface id of a dialled number: its digits as a number (spaces ignored). A number
     * that is not digits throws NumberFormatException.
     */
    public static int phoneNumber2AirInterfaceID(Context context, String number, int callType) {
        return Integer.parseInt(number.trim());
    }
}
