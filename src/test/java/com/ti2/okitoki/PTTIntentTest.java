/*
 * Checks that each PTTIntent sender starts RuntimeService with the fixed runtime action and the
 * extras the service reads back. A plain Application is configured, so no app start-up runs. Each
 * send is followed by next(), which takes the next service start from Robolectric's queue on the
 * application, so sends and reads must stay in the same order.
 */
package com.ti2.okitoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.data.ChannelObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The service commands as RuntimeService and RuntimeServiceHelper.procCommand read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PTTIntentTest {

    /**
     * Pops the oldest service start not yet taken. If a sender started no service, the intent is
     * null and getAction throws, which fails the test.
     */
    private static Intent next(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.ti2.okitoki.action.RUNTIME_SERVICE", intent.getAction());
        assertEquals("com.ti2.okitoki.component.RuntimeService", intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void serviceCommandsCarryWhatTheServiceReads() {
        Application app = RuntimeEnvironment.getApplication();

        CallInfo info = new CallInfo(0, 2);
        info.setCallId(7);
        // The command is stored by name, so Command.valueOf must map it back to 104. The true flag
        // shows up as BCP_FORCE_JOIN on the intent.
        PTTIntent.sendCallStartToService(app, info, true, new CMD_JOIN_REQ(), "test");
        Intent start = next(app);
        assertEquals(104, PTTIntent.Command.valueOf(start.getStringExtra("com.ti2.okitoki.extra.COMMAND")));
        // The CallInfo travels as JSON text, so converting it back must restore call id 7.
        assertEquals(7, JSUtil.json2Object(start.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class).getCallId());
        assertTrue(start.hasExtra("com.ti2.okitoki.extra.JOIN_REQ"));
        assertTrue(start.getBooleanExtra("com.ti2.okitoki.extra.BCP_FORCE_JOIN", false));

        ChannelObject channel = new ChannelObject();
        channel.setSid(5L);
        // Whatever the false argument sets, the channel start carries BCP_FORCE_JOIN true and
        // NEED_AUTH_INFO false. Each read's default is the opposite value, so a missing extra
        // fails its check.
        PTTIntent.sendChannelStartToService(app, channel, false, "test");
        Intent channelStart = next(app);
        assertEquals(103, PTTIntent.Command.valueOf(channelStart.getStringExtra("com.ti2.okitoki.extra.COMMAND")));
        assertEquals(5L, JSUtil.json2Object(channelStart.getStringExtra("com.ti2.okitoki.extra.CHANNEL_INFO"), ChannelObject.class).getSid());
        assertTrue(channelStart.getBooleanExtra("com.ti2.okitoki.extra.BCP_FORCE_JOIN", false));
        assertFalse(channelStart.getBooleanExtra("com.ti2.okitoki.extra.NEED_AUTH_INFO", true));

        PTTIntent.sendDefaultNetworkChanged(app, "test");
        Intent touch = next(app);
        assertEquals(100, PTTIntent.Command.valueOf(touch.getStringExtra("com.ti2.okitoki.extra.COMMAND")));
        // The 9000 default differs from the expected 9008, so a missing REASON extra fails here.
        assertEquals(9008, touch.getIntExtra("com.ti2.okitoki.extra.REASON", 9000));
    }
}
