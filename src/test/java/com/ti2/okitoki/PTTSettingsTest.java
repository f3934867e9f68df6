/*
 * Tests PTTSettings against Robolectric's shared preferences. It covers server connections stored
 * per server name and protocol, the HTTP address picked from the WS entry, and the values read
 * before login. getInstance hands out one shared object, so setUp clears its preferences before
 * each test.
 */
package com.ti2.okitoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ti2.mvp.proto.model.json.JSServerConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PTTSettingsTest {

    private PTTSettings settings;

    @Before
    public void setUp() {
        settings = PTTSettings.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the cleared preferences are in place before the test
        // reads them.
        settings.mPrefs.edit().clear().commit();
    }

    private static JSServerConnection conn(String protocol, int port) {
        JSServerConnection c = new JSServerConnection();
        c.setProtocol(protocol);
        c.setIp("127.0.0.1");
        c.setPort(port);
        return c;
    }

    @Test
    public void httpServerIsTheLastHttpEntryOfTheWasServer() {
        // With nothing stored, the answer is an empty string rather than null.
        assertEquals("", settings.selectHttpServer());

        settings.setServerConnection("WS", conn("https", 8443));
        settings.setServerConnection("SCF", conn("tcp", 9000));
        assertEquals("https://127.0.0.1:8443", settings.selectHttpServer());
        // Lookups need both the name and the protocol. SCF has only a tcp entry, so asking for tls
        // gives null.
        assertEquals(9000, settings.getServerConnection("SCF", "tcp").getPort());
        assertNull(settings.getServerConnection("SCF", "tls"));

        // A second WS entry with another protocol replaces the answer, which now follows the http
        // entry on port 8080.
        settings.setServerConnection("WS", conn("http", 8080));
        assertEquals("http://127.0.0.1:8080", settings.selectHttpServer());
    }

    @Test
    public void defaultsBeforeLogin() {
        assertEquals(0L, settings.getLocalId());
        assertEquals(1, settings.getAuth_VideoPTT());
        assertTrue(settings.getPositionShared());
        assertEquals(-1, settings.getPTTPauseVolume());

        // Setting location auth to 0 turns off position sharing, which was true by default.
        settings.setAuth_Location(0);
        assertFalse(settings.getPositionShared());
        settings.setLocalCallNumber("1234");
        assertEquals("1234", settings.getLocalNo());
    }
}
