package com.evdenor.api.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.dsp.proxy.DspManager;
import android.os.Looper;

import com.evdenor.api.SDKManager;
import com.evdenor.api.base.common.CommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The radio SDK used as a library, against the stand-in device (README: "Example").
 * Run: mvn -B test -Dtest=SdkLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLibraryExample {

    @Test
    public void run() {
        // The host's part: a device with some state, registered as the "dsp_service" system service.
        Application app = RuntimeEnvironment.getApplication();
        DspManager device = new DspManager(app);
        device.getCommonManager().radioAlias = "Unit 7";
        device.getCommonManager().radioInfo.put(0, "V1.2.3");
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("dsp_service", device);

        // The SDK, as an app uses it.
        CommonManager common = SDKManager.getCommonManager(app);
        System.out.println("device type: " + common.getBasicSettingManager().getDeviceType());
        System.out.println("radio alias: " + common.getBasicSettingManager().getRadioAlias());
        common.getBasicSettingManager().getRadioInfomation(0, (result, operate, version) ->
                System.out.println("radio info " + operate + ": result " + result + ", version " + version));
        common.getLedVibrationManager().controlVibration(2, 100, 100, 300, 200, result ->
                System.out.println("vibration: result " + result));
        common.getProgramKeyManager().registerKeyListener((keyCode, keyOperation) ->
                System.out.println("side key " + keyCode + ": operation " + keyOperation));

        device.getCommonManager().keyStatus(3, 1); // someone presses a side key on the device
        shadowOf(Looper.getMainLooper()).idle();   // deliver the device's reply broadcasts
    }
}
