/*
 * Robolectric tests for the managers that SDKManager.getCommonManager returns. Each test fills
 * fields on a DspManager, registers it as the "dsp_service" system service through the shadow of
 * the base context, and then reads back through the SDK managers. Replies to the query calls
 * appear in the collected list only after the main looper is idled. Key and TF events reach their
 * listeners as soon as the device raises them. Every reply checked here carries result 0.
 */
package com.evdenor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.dsp.proxy.DspManager;
import android.dsp.rcdb.RcdbDigitalChParam;
import android.dsp.ens.bean.DSEnsCChannelInfo;
import android.os.Looper;

import com.evdenor.api.base.common.BasicSettingManager;
import com.evdenor.api.base.common.CommonManager;
import com.evdenor.api.base.common.SideKeyManager;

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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own device and
     * none of its state carries over.
     */
    private final DspManager device = new DspManager(app);

    /**
     * Registers the device before asking SDKManager, so the managers find it under "dsp_service".
     */
    private CommonManager commonManager() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("dsp_service", device);
        return SDKManager.getCommonManager(app);
    }

    @Test
    public void commonManagersAnswerFromTheDevice() {
        device.getCommonManager().radioAlias = "Unit 7";
        device.getCommonManager().nbNetworkEnable = 1;
        device.getCommonManager().radioInfo.put(3, "V2.01");
        device.getCommonManager().disableStatus = 2;
        CommonManager common = commonManager();
        List<String> got = new ArrayList<>();

        BasicSettingManager basic = common.getBasicSettingManager();
        assertEquals("Unit 7", basic.getRadioAlias());
        assertTrue(basic.getNBNetworkEnable());
        // The callback gets result, operate and version. Asking for index 3 gives "0 3 V2.01":
        // result 0, the index echoed back, and the version stored under key 3.
        basic.getRadioInfomation(3, (result, operate, version) -> got.add(result + " " + operate + " " + version));
        common.getRadioManager().queryDisableStatus((result, status) -> got.add("disable " + result + " " + status));
        common.getLedVibrationManager().controlLed(2, 10, 20, 1, 1, 1, result -> got.add("led " + result));
        // Idling delivers the three queued replies in the order they were requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0 3 V2.01", "disable 0 2", "led 0"), got);
        // The six LED arguments reach the device unchanged and in the same order.
        assertArrayEquals(new int[]{2, 10, 20, 1, 1, 1}, device.getCommonManager().ledControl);

        SideKeyManager keys = common.getProgramKeyManager();
        com.evdenor.api.base.common.SideKeyListener keyListener = (code, op) -> got.add("key " + code + " " + op);
        keys.registerKeyListener(keyListener);
        // The 5/1 event arrives while the listener is registered. The later 5/0 event adds nothing
        // because the listener has been removed.
        device.getCommonManager().keyStatus(5, 1);
        keys.unregisterKeyListener(keyListener);
        device.getCommonManager().keyStatus(5, 0);
        common.getTFCardManager().registerListener(data -> got.add("tf " + data.length));
        // A three-byte payload is reported as "tf 3".
        device.getCommonManager().dataFromTF(new byte[3]);
        assertEquals(Arrays.asList("0 3 V2.01", "disable 0 2", "led 0", "key 5 1", "tf 3"), got);
    }

    @Test
    public void frequencyFollowsTheChannelAndBadCallsThrow() {
        device.getEnsManager().getEnsCChannelManager().zones.add("Zone A");
        // The channel carries 4, the same key under which the digital channel parameters are
        // stored below. That link is how getFrequency finds them.
        device.getEnsManager().getEnsCChannelManager().channels.add(Arrays.asList(new DSEnsCChannelInfo("Ch 1", 4, 0)));
        RcdbDigitalChParam param = new RcdbDigitalChParam();
        param.TXFrequency = 410000000;
        param.RXFrequency = 420000000;
        device.getEnsConventionalManager().digitalChParams.put(4, param);
        CommonManager common = commonManager();

        Map frequency = common.getRadioManager().getFrequency();
        // The map keys are spelled "tXFrequency" and "rXFrequency", with a lowercase first letter.
        assertEquals(410000000, frequency.get("tXFrequency"));
        assertEquals(420000000, frequency.get("rXFrequency"));

        // Index 13 throws, while index 3 answered normally in the other test.
        assertThrows(SDKException.class, () -> common.getBasicSettingManager().getRadioInfomation(13, null));
        assertThrows(SDKException.class, common::getMcpttManager);
    }
}
