/*
 * Groups the integer codes for POC registration type (voice 1, multimedia 2) and registration
 * state (0 unregistered, 1 registered).
 */
package com.evdenor.call.param.poc;

public class PocParam {

    public static class PocRegistrationType{
        public static final int VOICE = 1;

        public static final int MULTIMEDIA = 2;
    }

    public static  class PocRegistrationState {

        public static final int POC_UNREGISTED_STATE = 0;

        public static final int POC_REGISTED_STATE =1;

    }
}
