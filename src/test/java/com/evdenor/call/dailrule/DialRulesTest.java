/*
 * Checks how dial strings are read: the call type from a dialled pattern, and how TftsbNumParser
 * splits a number into MCC, MNC and SSI.
 */
package com.evdenor.call.dailrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdenor.call.param.tftsbd.TftsbCallID;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialRulesTest {

    @Test
    public void dialledStringGivesCallTypeAndNumber() {
        // Spaces around the pattern are ignored. The same pattern with a first argument of 1 gives
        // INVALID.
        assertEquals(DialRules.AllCallType.SYSTEM_CALL, DialRules.getP3AllCallType(2, " *1981 "));
        assertEquals(DialRules.AllCallType.INVALID, DialRules.getP3AllCallType(1, "*1981"));
        assertEquals(DialRules.AllCallType.PERFIX_ALLCALL, DialRules.getFlatAllCallType(18, "9******"));
        assertEquals(DialRules.AllCallType.INVALID, DialRules.getFlatAllCallType(3, "3"));

        // The same network values the TFTSB manager test sets on the device. The 13 digits split
        // 3/2/8 into 460, 12 and 34567890, with call id type 1.
        TftsbCallID id = new TftsbNumParser(460, 1, 3, 2, "4601234567890").getTftsbCallID(1);
        assertEquals(460, id.getMcc());
        assertEquals(12, id.getMnc());
        assertEquals(34567890, id.getSsi());
        assertEquals(1, id.getCallIdType());
        // A short number keeps MNC 1 and gets type 0. A non-digit character makes the parser
        // return null.
        TftsbCallID shortId = new TftsbNumParser(460, 1, 3, 2, "1234").getTftsbCallID(1);
        assertEquals(0, shortId.getCallIdType());
        assertEquals(1, shortId.getMnc());
        assertNull(new TftsbNumParser(460, 1, 3, 2, "12a4").getTftsbCallID(1));
    }
}
