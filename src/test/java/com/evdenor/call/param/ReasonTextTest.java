/*
 * Checks that call release and reply codes map to their display texts, including the generic text
 * used for codes that have no entry.
 */
package com.evdenor.call.param;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.evdenor.call.param.enst.IEnsTCall;
import com.evdenor.call.param.mpt.IMptCall;
import com.evdenor.call.param.poc.PocErrorReasonHelper;
import com.evdenor.call.param.tftsbd.ITftsbDCall;
import com.evdenor.call.param.tftsbt.ITftsbTCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReasonTextTest {

    @Test
    public void reasonCodesResolveToTheirTexts() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Call ended: called party busy", IEnsTCall.getCallRelReasonStr(c, 9));
        // Code 99 has no entry of its own, so it falls back to the plain "Call ended".
        assertEquals("Call ended", IEnsTCall.getCallRelReasonStr(c, 99));
        assertEquals("Call accepted", IEnsTCall.getSetupCallReplyStr(c, 256));
        assertEquals("Call ended: other reason", IMptCall.getCallRelReasonStr(c, 42));
        assertEquals("Call ended: called party busy", ITftsbTCall.getCallRelReason(c, 2));
        assertEquals("Not defined or unknown", ITftsbDCall.getCallRelReasonStr(c, 15));

        // The same code, 404, gives a different text depending on the first argument.
        assertEquals("Call failed: no called party",
                c.getString(PocErrorReasonHelper.getCallErrorReasonRes(1, 404)));
        assertEquals("Call failed: the group does not exist",
                c.getString(PocErrorReasonHelper.getCallErrorReasonRes(2, 404)));
        // Returns 0 when there is no text for the code, so callers must check for 0 before calling
        // getString.
        assertEquals(0, PocErrorReasonHelper.getCallErrorReasonRes(2, 603));
    }
}
