package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.stubserver.StubData;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A login on another device ends the app's session: the server no longer lists her in the channel she joined. */
public class DuplicateLoginTest extends AppHost {

	private StubData.Room joined(long iuid) {
		synchronized (server.getData()) {
			for (StubData.Room r : server.getData().rooms.values()) if (r.joined.contains(iuid)) return r;
		}
		return null;
	}

	@Test
	public void loginElsewhereLeavesTheJoinedChannel() throws Exception {
		login("carol", "carol-pw");
		waitFor(() -> joined(10003) != null, 10000);
		StubData.Room room = joined(10003);
		assertNotNull("carol joined no channel", room);

		// carol logs in on another device and takes the login over
		HttpURLConnection other = (HttpURLConnection) new URL(server.getProtocol() + "://" + server.getHost() + ":"
				+ server.getHttpPort() + "/acs/authinfo?device-id=other-phone&re-auth=1").openConnection();
		other.setRequestMethod("POST");
		other.setDoOutput(true);
		other.getOutputStream().write(("{\"bss-id\":\"carol\",\"bss-pwd\":\"" + PTTUtil.encrypt("carol-pw") + "\"}").getBytes(StandardCharsets.UTF_8));
		assertEquals(200, other.getResponseCode());

		assertFalse(room.title + " still lists carol", room.joined.contains(10003L));
	}
}
