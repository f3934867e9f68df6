/*
 * Reply and error status codes for DSP requests, held as plain int constants.
 */
package com.evdenor.call.param.dsp;

public class DspConstants
{
    public static final int REPLY_ACCEPTED = 0X100;

    public static final int REPLY_OTHER_PROCEDURE_PROCESSING = 0X200;

    public static final int REPLY_ONLY_RECEIVE = 0X7;

    public static final int SETUP_ERROR = 0X8000;
}
