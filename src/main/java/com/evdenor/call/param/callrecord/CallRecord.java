/*
 * Groups the integer codes used for call recording: RecordError lists failure reasons from 0 (no
 * error) to 9, and RecordState lists recording states from 0 to 5. Both are plain int constants,
 * so nothing stops a caller from passing an int that belongs to neither set, or from mixing the
 * two sets up.
 */
package com.evdenor.call.param.callrecord;

public class CallRecord
{

    public static class RecordError
    {
        public static final int RECORD_ERROR_NO_ERROR = 0;

        public static final int RECORD_ERROR_NO_SDCARD = 1;

        public static final int RECORD_ERROR_SDCARD_FULL = 2;

        public static final int RECORD_ERROR_CREATE_FILE_FAIL = 3;

        public static final int RECORD_ERROR_ADD_DB = 4;

        public static final int RECORD_ERROR_UPDATE_DB = 5;

        public static final int RECORD_ERROR_SDCARD_FULL_WHEN_RECORDING = 6;

        public static final int RECORD_ERROR_TIME_TOO_SHORT = 7;

        public static final int RECORD_ERROR_ILLEGALSTATE = 8;
        public static final int RECORD_ERROR_DISABLED = 9;
    }

    public static class RecordState
    {
        public static final int RECORD_STATE_INVALID = 0;

        public static final int RECORD_STATE_READING = 1;

        public static final int RECORD_STATE_START = 2;

        public static final int RECORD_STATE_STOP = 3;

        public static final int RECORD_STATE_PASUE = 4;

        public static final int RECORD_STATE_SUCESS = 5;

    }
}
