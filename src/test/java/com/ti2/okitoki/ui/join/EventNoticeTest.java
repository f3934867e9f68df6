package com.ti2.okitoki.ui.join;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The server's event notice, switched on in its data, shows on the login screen after the login; its Confirm goes on to the main screen. */
public class EventNoticeTest extends AppHost {

	@Test
	public void loginShowsTheServersEventNotice() throws Exception {
		server.getData().root.getAsJsonObject("eventNotice").addProperty("on", true);
		type(startToLogin(), "alice", "alice-pw");
		waitFor(() -> notice().contains("The servers restart tonight at 23:00."), 10000);
		assertTrue(notice().toString(), notice().contains("Maintenance") && notice().contains("The servers restart tonight at 23:00."));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_left).performClick();
		assertNotNull("no main screen after the notice", follow(MainActivity.class));
	}

	private static List<String> notice() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : java.util.Collections.<String>emptyList();
	}
}
