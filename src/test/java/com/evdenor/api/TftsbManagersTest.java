/*
 * Robolectric tests for the TFTSB managers built as TftsbManagerImpl over a registered DspManager.
 * Each test first takes the device's own TftsbManager to fill in its state: network identity and
 * number lengths for trunked sends, and folders, groups and net mode for direct mode. Only then
 * does it build the SDK side. The tests check how dialled numbers are split into the fields sent,
 * which calls are rejected with SDKException, and which incoming short data reaches a listener.
 */
package com.evdenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.dsp.proxy.DspManager;
import android.dsp.proxy.TftsbManager;
import android.dsp.tftsb.bean.DsDGroupInfo;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DsTftsbMNI;
import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.os.Looper;

import com.evdenor.api.base.bean.TftsbDReceiveShortMessage;
import com.evdenor.api.base.tftsb.SDSListener;
import com.evdenor.api.base.tftsb.SDSManager;
import com.evdenor.api.base.tftsb.TftsbManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TftsbManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DspManager device = new DspManager(app);

    /**
     * Sets the device type to 1 and registers the device before the SDK implementation is created.
     * Each test calls this only after filling the device state.
     */
    private com.evdenor.api.base.tftsb.TftsbManager tftsbManager() {
        device.dspType = 1;
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("dsp_service", device);
        return new TftsbManagerImpl(app);
    }

    @Test
    public void tmoMessagesAndShortData() {
        TftsbManager dsp = device.getTftsbManager();
        // With an MCC length of 3 and an MNC length of 2, "4601234567890" is sent as MCC 460, MNC
        // 12 and SSI 34567890.
        dsp.mccLength = 3;
        dsp.mncLength = 2;
        DsTftsbMNI mni = new DsTftsbMNI();
        mni.MCC = 460;
        mni.MNC = 1;
        // The current network identity supplies the values for a short number. "1234" is sent as
        // MCC 460, MNC 1 and SSI 1234.
        dsp.getTftsbRegistrationManager().currentMNI = mni;
        SDSManager sds = tftsbManager().getSDSManager();
        List<String> got = new ArrayList<>();

        sds.sendTftsbTMessage(0, 1, 0, 0, 1, "4601234567890", "hello", result -> got.add("sent " + result));
        shadowOf(Looper.getMainLooper()).idle();
        sds.sendTftsbTMessage(0, 1, 0, 0, 1, "1234", "hi", null);
        Object[] first = dsp.getTftsbSDSManager().sentMessages.get(0);
        // Picks fields out of the recorded argument array. Position 3 holds 1 for the full number
        // and 0 for the short one.
        assertEquals(Arrays.asList(1, 460, 12, 34567890, "hello"),
                Arrays.asList(first[3], first[7], first[8], first[9], first[11]));
        Object[] second = dsp.getTftsbSDSManager().sentMessages.get(1);
        assertEquals(Arrays.asList(0, 460, 1, 1234), Arrays.asList(second[3], second[7], second[8], second[9]));
        // A 14-digit number is rejected, while the 13-digit number above was accepted.
        assertThrows(SDKException.class, () -> sds.sendTftsbTMessage(0, 1, 0, 0, 1, "12345678901234", "x", null));
        // The same short-data call throws here, whereas the second test sends it without error
        // after its direct-mode setup.
        assertThrows(SDKException.class, () -> sds.sendTftsbDShortData(0, 0, 1, 0, 100, new byte[1]));

        // Registered for PID 130 only. Short data with PID 130 reaches the listener, and the PID 4
        // data that follows is dropped.
        sds.registerTftsbTShortDataListener(new SDSListener.TftsbTShortDataListener() {
            @Override
            public void receivedShortData(com.evdenor.api.base.bean.DsTftsbTReceivedShortData data) {
                got.add("from " + data.SSI + " pid " + data.PID + " " + data.Length);
            }

            @Override
            public void sendShortDataReply(int reply) {
            }

            @Override
            public void sendShortDataResult(int result) {
            }
        }, 130);
        dsp.getTftsbSDSManager().receiveTShortData(shortData(2001, 130));
        dsp.getTftsbSDSManager().receiveTShortData(shortData(2001, 4));
        // "sent 0" comes from the first send after idling. The second send passed no callback. The
        // two-byte payload is reported with Length 2.
        assertEquals(Arrays.asList("sent 0", "from 2001 pid 130 2"), got);
    }

    @Test
    public void dmoFrequencyAndShortData() {
        TftsbManager dsp = device.getTftsbManager();
        DsDGroupInfo group = new DsDGroupInfo();
        group.groupId = 7;
        group.Frequency = 351025000;
        dsp.getTftsbTalkGroupManager().dFolders.add(new android.dsp.tftsb.bean.DsDFolderInfo());
        // One folder holding one group, group 7, which is also the default group. The direct-mode
        // frequency is read from that group.
        dsp.getTftsbTalkGroupManager().dGroups.add(Collections.singletonList(group));
        dsp.getTftsbTalkGroupManager().defaultGroup = new DsPDefaultGroupInfo();
        dsp.getTftsbTalkGroupManager().defaultGroup.groupId = 7;
        com.evdenor.api.base.tftsb.TftsbManager tftsb = tftsbManager();

        // Throws while the device's net mode is still at its default. Once net mode is 1, it
        // returns the default group's frequency.
        assertThrows(SDKException.class, () -> tftsb.getConfigManager().getTftsbDFrequency());
        dsp.getTftsbConfigurationManager().netMode = 1;
        assertEquals(351025000, tftsb.getConfigManager().getTftsbDFrequency());
        assertEquals(351025000, tftsb.getGroupManager().getTftsbDReadFolderGroupInfo(0, 0).Frequency);
        // Folder 0 holds only group 0, so group 1 throws. The folder and group indexes here are
        // 0-based, unlike the ENS lookups.
        assertThrows(SDKException.class, () -> tftsb.getGroupManager().getTftsbDReadFolderGroupInfo(0, 1));

        List<String> got = new ArrayList<>();
        SDSManager sds = tftsb.getSDSManager();
        sds.registerTftsbDShortDataListener(new SDSListener.TftsbDShortDataListener() {
            @Override
            public void receivedShortData(TftsbDReceiveShortMessage message) {
                got.add("from " + message.sourceId);
            }

            @Override
            public void sendShortDataReply(int reply) {
                got.add("reply " + reply);
            }

            @Override
            public void sendShortDataResult(int result) {
            }
        });
        sds.sendTftsbDShortData(0, 0, 1, 0, 100, new byte[]{1, 2});
        // A first argument of 2 is rejected, and so is a destination of 16777216. The same call
        // with 0 and 100 is accepted.
        assertThrows(SDKException.class, () -> sds.sendTftsbDShortData(2, 0, 1, 0, 100, new byte[1]));
        assertThrows(SDKException.class, () -> sds.sendTftsbDShortData(0, 0, 1, 0, 16777216, new byte[1]));
        android.dsp.tftsb.bean.TftsbDReceiveShortMessage in = new android.dsp.tftsb.bean.TftsbDReceiveShortMessage();
        in.sourceId = 300;
        dsp.getTftsbSDSManager().receiveDShortData(in);
        // The reply to the accepted send is reported without idling the looper, ahead of the
        // incoming data from 300.
        assertEquals(Arrays.asList("reply 0", "from 300"), got);
        // Position 5 of the recorded arguments holds the destination, 100.
        assertEquals(100, dsp.getTftsbSDSManager().sentDShortData.get(0)[5]);
    }

    /**
     * Gives every item a two-byte payload, which is why the listener reports a Length of 2.
     */
    private static DsTftsbTReceivedShortData shortData(int ssi, int pid) {
        DsTftsbTReceivedShortData data = new DsTftsbTReceivedShortData();
        data.SSI = ssi;
        data.PID = pid;
        data.Data = new byte[]{1, 2};
        return data;
    }
}
