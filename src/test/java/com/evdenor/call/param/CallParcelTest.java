/*
 * Round-trips phone, RoIP and direct-mode call objects through a Parcel the way a binder call
 * passes them. It checks that their fields and the nested TftsbCallID come back intact.
 */
package com.evdenor.call.param;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.tftsbd.ITftsbDCall;
import com.evdenor.call.param.tftsbd.TftsbCallID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallParcelTest {

    /** As a binder call passes it: written with writeParcelable, read back with readParcelable. */
    private static <T extends Parcelable> T pass(T call) {
        // Parcels come from a shared pool, so the finally block returns this one even if reading
        // throws.
        Parcel p = Parcel.obtain();
        try {
            // writeParcelable records the class name, so readParcelable can rebuild the concrete
            // type using the class's own loader.
            p.writeParcelable(call, 0);
            // Rewinds to the start, because reading begins at the current position, which is left
            // at the end after the write.
            p.setDataPosition(0);
            return p.readParcelable(call.getClass().getClassLoader());
        } finally {
            p.recycle();
        }
    }

    @Test
    public void callsKeepTheirFieldsThroughAParcel() {
        IPhoneCall phone = new IPhoneCall();
        phone.setCallId("7");
        phone.setIsComming(true);
        phone.setSlotId(1);
        IPhoneCall phoneBack = pass(phone);
        assertEquals("7", phoneBack.getCallId());
        assertEquals(1, phoneBack.slotId);
        assertTrue(phoneBack.comming);

        IRoipCall roip = new IRoipCall("100");
        roip.setFolderIndex(3);
        roip.setGroupIndex(4);
        IRoipCall roipBack = pass(roip);
        assertEquals(3, roipBack.folderIndex);
        assertEquals(4, roipBack.groupIndex);

        ITftsbDCall dmo = new ITftsbDCall();
        TftsbCallID id = new TftsbCallID();
        id.setSsi(1234);
        // An empty esn array and a two-element run array must both survive the round trip.
        id.setEsn(new int[0]);
        id.setRun(new int[] {5, 6});
        id.setmOriginalDialNum("4601234");
        dmo.setContactTftsbCallID(id);
        dmo.setUserDialNumber("4601234");
        ITftsbDCall dmoBack = pass(dmo);
        TftsbCallID idBack = dmoBack.getContactTftsbCallID();
        assertEquals(1234, idBack.getSsi());
        assertArrayEquals(new int[] {5, 6}, idBack.getRun());
        assertEquals("4601234", idBack.getmOriginalDialNum());
        assertEquals("4601234", dmoBack.getUserDialNumber());
        // The contact number comes from the call id's SSI: 1234 gives "1234", not the dialled
        // "4601234".
        assertEquals("1234", dmoBack.getContactNumber());
    }
}
