/*
 * Robolectric tests for the ENS managers, built directly as EnsManagerImpl over a DspManager
 * registered as "dsp_service". The first test fills zones, channels and contacts on the device,
 * then reads them through the SDK with 1-based indexes, sets a channel and a power level, and
 * checks the order of the events collected. The second test sends text messages through
 * SmsCManager and receives one, with the device's incoming message reaching the test as a
 * broadcast. Both tests idle the main looper before checking replies.
 */
package com.evdenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.ens.bean.DSEnsCChannelInfo;
import android.dsp.ens.bean.DSEnsCReceiveMessage;
import android.dsp.ensT.bean.EnsTSubGroupContactInfo;
import android.dsp.proxy.DspManager;
import android.os.Looper;

import com.evdenor.api.base.bean.DSEnsCZoneChannelInfo;
import com.evdenor.api.base.ens.ChannelCManager;
import com.evdenor.api.base.ens.EnsCChannelManagerListener;
import com.evdenor.api.base.ens.EnsManager;
import com.evdenor.api.base.ens.EnsManagerImpl;
import com.evdenor.api.base.ens.SmsCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnsManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DspManager device = new DspManager(app);

    private EnsManager ensManager() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("dsp_service", device);
        // Builds the implementation directly rather than through SDKManager. The device must
        // already be registered at that point.
        return new EnsManagerImpl(app);
    }

    @Test
    public void channelsContactsAndPowerLevel() {
        device.getEnsManager().getEnsCChannelManager().zones.add("Zone A");
        device.getEnsManager().getEnsCChannelManager().channels.add(
                Arrays.asList(new DSEnsCChannelInfo("Ch 1", 0, 0), new DSEnsCChannelInfo("Ch 2", 1, 1)));
        device.getEnsManager().getEnsContactManager().subGroups.add("Team");
        device.getEnsManager().getEnsContactManager().contacts.add(
                Arrays.asList(new EnsTSubGroupContactInfo(0, 0, 1001, 0, "Team", "Alice")));
        EnsManager ens = ensManager();
        List<String> got = new ArrayList<>();

        ChannelCManager channels = ens.getChannelCManager();
        // Zone and channel numbers are 1-based at the SDK. Zone 1 holds 2 channels, (1, 2) is "Ch
        // 2", and (1, 3) is past the end, so it throws SDKException.
        assertEquals(2, channels.getEnsCChannelNumberofZone(1));
        assertEquals("Ch 2", channels.getEnsCZoneChannelInfo(1, 2).channelAlias);
        assertThrows(SDKException.class, () -> channels.getEnsCZoneChannelInfo(1, 3));
        channels.registerListener(new EnsCChannelManagerListener() {
            @Override
            public void onUnsolCurrentZoneChannel(DSEnsCZoneChannelInfo info) {
                got.add(info.zoneAlias + "/" + info.channelAlias);
            }

            @Override
            public void onsetZoneChannelAck(int result) {
                got.add("ack " + result);
            }
        });
        // The expected list at the end shows that the ack is reported before the unsolicited
        // zone/channel notice.
        channels.setEnsCZoneChannel(1, 2);
        // The current channel reflects the change at once, without idling the looper.
        assertEquals("Ch 2", channels.getCurrentZoneChannelInfo().channelAlias);

        // The single contact in the single subgroup is read with the 1-based pair (1, 1), and its
        // contactIndex comes back as 1.
        assertEquals("Alice", ens.getContactTManager().getEnsTSubgroupContactInfo(1, 1).contactAlias);
        assertEquals(1, ens.getContactTManager().getEnsTSubgroupContactInfo(1, 1).contactIndex);

        ens.getEnsCommonManager().setEnsPowerLevel(2, (result, level) -> got.add("power " + result + " " + level));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the level set above reads back as 2. The callback has also reported result
        // 0 and level 2.
        assertEquals(2, ens.getEnsCommonManager().getEnsPowerLevel());
        assertEquals(Arrays.asList("ack 0", "Zone A/Ch 2", "power 0 2"), got);
    }

    @Test
    public void textMessagesGoOutAndComeIn() {
        SmsCManager sms = ensManager().getSmsCManager();
        List<Object> got = new ArrayList<>();
        // Registered before any message arrives. The receiver below turns each broadcast extra
        // into the SDK's own message type through getEnsCReceiveMsg.
        sms.registerEnsCMessagePendingIntent();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(sms.getEnsCReceiveMsg(intent.getParcelableExtra(SmsCManager.ENS_C_REV_MESSAGE)));
            }
        }, new IntentFilter(SmsCManager.ACTION_ENS_C_REV_MESSAGE));

        // The destination " 2002 " has spaces around it. It is accepted and recorded as the number
        // 2002, which the check on the sent arguments confirms.
        sms.sendEnsCMessage(9, 1, " 2002 ", "hello", result -> got.add("sent " + result));
        sms.sendEnsCMessage(10, 1, "2002", "again", result -> got.add("sent again " + result));
        shadowOf(Looper.getMainLooper()).idle();
        // A destination that is not a number throws at once, so nothing is sent or reported.
        assertThrows(SDKException.class, () -> sms.sendEnsCMessage(10, 1, "abc", "hi", null));
        DSEnsCReceiveMessage in = new DSEnsCReceiveMessage();
        in.sourceID = 2002;
        in.hour = 10;
        in.minute = 20;
        in.second = 30;
        in.msg = "reply";
        // The device delivers the incoming message, and idling the looper then runs the receiver,
        // which adds it after the two send results.
        device.getEnsManager().getEnsSMSManager().deliver(1, SmsCManager.ENS_C_REV_MESSAGE, in);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2002, device.getEnsManager().getEnsSMSManager().sentMessages.get(0)[2]);
        assertEquals(Arrays.asList("sent 0", "sent again 0"), got.subList(0, 2));
        // The receiver stores the SDK's own message type, which is a separate class from the
        // device's message with the same name. The time and text are copied across to it.
        com.evdenor.api.base.bean.DSEnsCReceiveMessage msg = (com.evdenor.api.base.bean.DSEnsCReceiveMessage) got.get(2);
        assertEquals("reply", msg.msg);
        assertEquals(10, msg.hour);
        assertEquals(20, msg.minute);
        assertEquals(30, msg.second);
    }
}
