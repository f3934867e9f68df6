/*
 * Runs the app's own HTTP request classes against a StubServer started for each test and stopped
 * after it. setUp stores the stub's host, port and protocol as the direct-input server in
 * PTTEngineer. Responses come back through an HttpListener or callbacks into queues, and the test
 * thread polls those queues. loginAs logs in and fills PTTSettings with buildSettingsAuth, and the
 * channel, organisation and invite tests need that done first. Some checks read the stub's own
 * data to confirm the server-side effect.
 */
package com.ti2.okitoki.proto.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSUserDevice;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationBody;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.McsAuthInfoReq;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's own request classes against the replacement server, reached through the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerProtocolTest {
	private StubServer server;
	private Context context;
	/**
	 * Holds up to four responses; add throws once it is full.
	 */
	private final BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<HttpResponse>(4);

	/**
	 * Queues every response whatever its tag or reason, so each test reads the one answer to its
	 * own request.
	 */
	private final HttpListener listener = new HttpListener() {
		@Override
		public void onResponse(int tag, int reason, HttpResponse response) {
			answers.add(response);
		}

		@Override
		public void onProgress(int rcvd, int tot, int percent) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(null, 0, 0, false);
		context = RuntimeEnvironment.getApplication();
		ApiGlobals.initialize(context, PTTSettings.getInstance(context), null, 2);
		// the direct-input server, as the login screen stores the typed host
		PTTEngineer engineer = PTTEngineer.getInstance(context);
		engineer.setDirectInputServerHost(server.getHost());
		engineer.setDirectInputServerPort(server.getHttpPort());
		engineer.setDirectInputServerProtocol(server.getProtocol());
		// The host, port and protocol are stored before the server choice is set.
		engineer.setWhichServer(3);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sends the encrypted password as bssPwd in an McsAuthInfoReq and waits up to 10 s for the
	 * listener's answer; a missing answer fails at the null check.
	 */
	private HttpResponse login(String id, String password) throws Exception {
		JSLoginInfo info = new JSLoginInfo();
		info.setBssId(id);
		info.setBssPwd(PTTUtil.encrypt(password));
		new McsAuthInfoReq(context).authInfo(0, listener, new JSUserDevice(context), info, 1, 0, 0);
		HttpResponse response = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull(response);
		return response;
	}

	/** Logs in and keeps what the login screen keeps. */
	private PTTSettings loginAs(String id, String password) throws Exception {
		HttpResponse response = login(id, password);
		assertEquals(200, response.getCode());
		PTTSettings settings = PTTSettings.getInstance(context);
		// buildSettingsAuth fills the settings from the parsed reply, and the encrypted password
		// is stored next; the organisation body reads it back with getBssbssPwd.
		MCS.buildSettingsAuth(settings, JSUtil.json2Object(response, JSAuthInfoRes.class));
		settings.setBssbssPwd(PTTUtil.encrypt(password));
		return settings;
	}

	@Test
	public void loginWithWrongPasswordIsRefused() throws Exception {
		HttpResponse response = login("boblee", "wrong");
		// The request itself got through (isEOK), but the server refused it with 404, so isSUCC is
		// false.
		assertTrue(response.isEOK());
		assertEquals(404, response.getCode());
		assertFalse(response.isSUCC());
	}

	@Test
	public void loginStoresAuthKeyAndServers() throws Exception {
		HttpResponse response = login("boblee", "boblee-pw");
		assertEquals(200, response.getCode());
		JSAuthInfoRes res = JSUtil.json2Object(response, JSAuthInfoRes.class);
		PTTSettings settings = PTTSettings.getInstance(context);
		MCS.buildSettingsAuth(settings, res);
		// The auth key the settings keep is the token the stub holds for bob, user 10002.
		assertEquals(server.getData().users.get(10002L).token, settings.getAuthKey());
		assertEquals("+821055500002", settings.getLocalE164());
		// The SCF tcp connection stored from the reply carries the stub's SCF port.
		assertEquals(server.getScfPort(), settings.getServerConnection("SCF", "tcp").getPort());
	}

	@Test
	public void organisationSyncFillsTheDatabase() throws Exception {
		PTTSettings settings = loginAs("boblee", "boblee-pw");
		JSBssOrganizationBody body = new JSBssOrganizationBody();
		body.setCpCode(settings.getCpCode());
		body.setBssId(settings.getBssId());
		body.setBssPwd(settings.getBssbssPwd());
		// An empty dpTag asks for the organisation without naming a previous tag.
		body.setDpTag("");
		final BlockingQueue<Object> orgs = new ArrayBlockingQueue<Object>(1);
		// The callback queues the parsed data or, when that is null, the raw response, so a
		// failure shows the response in the assertion message.
		BSSManager.getInstance(context).checkOrganiztionUpdate("all", body, (response, data) -> orgs.add(data != null ? data : response));
		Object data = orgs.poll(10, TimeUnit.SECONDS);
		assertTrue(String.valueOf(data), data instanceof JSBssOrganizationUpdateRes);

		DatabaseManager.getInstance(context).insertOrization((JSBssOrganizationUpdateRes) data);
		// Carol, 10003, comes from the stub's organisation, so finding her proves the synced reply
		// reached the database.
		DepartmentMemberObject carol = DatabaseManager.getInstance(context).getDepartMember().getDepartmentMember(10003L);
		assertEquals("Carol Kim", carol.getEmpName());
	}

	@Test
	public void channelListOfTheUser() throws Exception {
		loginAs("boblee", "boblee-pw");
		final HttpResponse[] got = new HttpResponse[1];
		ChannelManager.getInstance(context).updateMyChannelList(response -> got[0] = response);
		// Polls up to 200 times 50 ms, about 10 s, idling the main looper each round so the
		// callback posted there can run.
		for (int i = 0; i < 200 && got[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(got[0].isSUCC());
		ChannelObject[] mine = ChannelManager.getInstance(context).getMyChannelList();
		// The user's list holds four channels, and 700002 is the first of those the user owns.
		assertEquals(4, mine.length);
		// the company channel comes first
		assertEquals("101", mine[0].getNumber());
		assertEquals(700002L, ChannelManager.getInstance(context).getMyOwnedList()[0].getSid());
	}

	@Test
	public void inviteAddsAndBanRemovesRoomMembers() throws Exception {
		loginAs("boblee", "boblee-pw");
		final BlockingQueue<HttpResponse> got = new ArrayBlockingQueue<HttpResponse>(2);
		ChannelManager channels = ChannelManager.getInstance(context);
		// alice named by her number only, as a contact without an iuid is
		channels.inviteMember(700002L, Collections.singletonList(new JSRmsMember("+821055500001", 0L, "Alice Park")), got::add);
		assertTrue(next(got).isSUCC());
		// The stub's own room data is checked, so the invite is confirmed on the server side.
		assertTrue(server.getData().rooms.get(700002L).members.contains(10001L));

		channels.banMember(700002L, Collections.singletonList(10003L), got::add);
		assertTrue(next(got).isSUCC());
		assertFalse(server.getData().rooms.get(700002L).members.contains(10003L));
	}

	/**
	 * The same polling as the channel-list test; poll returns null if nothing came in about 10 s.
	 */
	private static HttpResponse next(BlockingQueue<HttpResponse> got) throws InterruptedException {
		for (int i = 0; i < 200 && got.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got.poll();
	}
}
