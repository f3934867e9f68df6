/*
 * Int codes 0 to 2 for the calling party identity field; no behaviour.
 */
package com.evdenor.call.param;

public class CallingPartyIDType {
    public static final int CALLING_PARTY_TSI_NOT_PRESENT = 0;
    public static final int CALLING_PARTY_PRESENT_TRUE_SSI_IS_USED = 1;
    public static final int CALLING_PARTY_PRESENT_PSEUDO_SSI_IS_USED = 2;

}
