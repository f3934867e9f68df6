/*
 * Drives the main screen as alice through three flows. The first renames channel 700003 from its
 * Info screen and sets her nickname from settings, each through the shared name-edit screen, and
 * checks the server and the screen that opened it. The second opens bob's member info from the
 * Contacts tree by a touch tap, then runs a search that finds no one. The third flips three
 * settings toggles and checks that they are kept after the screen is reopened.
 */
package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.okitoki.ui.channel.ChannelInfoActivity;
import com.ti2.okitoki.ui.channel.ChannelNameEditActivity;
import com.ti2.okitoki.ui.contact.btob.ContactMemberInfoActivity;
import com.ti2.okitoki.ui.setting.SettingMainActivity;
import com.ti2.realtalk.R;

import org.junit.Test;

/** The main screen's lists and menus, from the launch intent as alice against the replacement server. */
public class MainScreenTest extends MainHost {

    /**
     * Types into the main screen's search field; the 200 ms idle gives the list time to refilter
     * before the caller checks the screen.
     */
    private void search(String text) throws Exception {
        ((TextView) main.findViewById(R.id.et_input_c)).setText(text);
        idle(200);
    }

    /** A finger's tap: down and up on the view, as the touch system delivers it. */
    private void tap(View view) throws Exception {
        // Both events use t as their down time, so they form one gesture: down at t, up 50 ms
        // later, each at (1, 1) in the view with no meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(200);
    }

    @Test
    public void channelInfoRenameAndNickname() throws Exception {
        loginAlice();
        main.findViewById(R.id.ll_main_menu_info).performClick();
        Activity info = follow(ChannelInfoActivity.class);
        assertNotNull("Info opens nothing", info);
        assertTrue(shows(info, "Dispatch"));
        info.findViewById(R.id.tv_channel_info_title).performClick();
        // The intent is peeked, not taken, so the request is still at hand for receiveResult once
        // the edit screen finishes.
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity edit = follow(ChannelNameEditActivity.class);
        ((TextView) edit.findViewById(R.id.ch_et_name)).setText("Dispatch Desk");
        edit.findViewById(R.id.channel_edit_confirm).performClick();
        waitFor(edit::isFinishing, 5000);
        assertEquals("Dispatch Desk", server.getData().rooms.get(700003L).title);
        // Passes the edit screen's result code and data back to Info as the answer to that
        // request; only after this must Info show the new title.
        shadowOf(info).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(shows(info, "Dispatch Desk"));

        // the nickname, in the settings
        main.findViewById(R.id.ll_action_btn_setting).performClick();
        Activity settings = follow(SettingMainActivity.class);
        assertNotNull(settings);
        settings.findViewById(R.id.tv_setting_nickname).performClick();
        asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity nick = follow(ChannelNameEditActivity.class);
        ((TextView) nick.findViewById(R.id.ch_et_name)).setText("Ali");
        nick.findViewById(R.id.channel_edit_confirm).performClick();
        waitFor(nick::isFinishing, 5000);
        assertEquals("Ali", server.getData().users.get(10001L).nickname);
        shadowOf(settings).receiveResult(asked, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertTrue(shows(settings, "Ali"));
    }

    @Test
    public void offlineMemberInfoFromContactTree() throws Exception {
        loginAlice();
        tab(2);
        waitFor(() -> shows(main, "Bob Lee"), 10000);
        RecyclerView tree = (RecyclerView) sheetList();
        View bob = null;
        // Only the rows the tree has laid out are searched, after the wait above for "Bob Lee" to
        // show; a later matching row replaces an earlier one.
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (texts(tree.getChildAt(i)).contains("Bob Lee")) {
                bob = tree.getChildAt(i);
            }
        }
        assertNotNull("bob is not in the tree", bob);
        // The tap goes through dispatchTouchEvent, so the row gets a down and up pair rather than
        // a direct click call.
        tap(bob);
        Activity member = follow(ContactMemberInfoActivity.class);
        assertNotNull("an offline member opens nothing", member);
        // 10002 is bob's user id, which the member screen receives in the iuid extra.
        assertEquals(10002L, member.getIntent().getLongExtra("iuid", 0));

        // a search that matches no one
        search("zzz");
        assertTrue(shows(main, main.getString(R.string.empty_content_2)));
    }

    @Test
    public void settingsTogglesKept() throws Exception {
        loginAlice();
        int[] toggles = {R.id.cb_setting_volume_key, R.id.cb_setting_speech_mode, R.id.cb_setting_screen_on_voice};
        // a double tap opens one settings screen
        main.findViewById(R.id.ll_action_btn_setting).performClick();
        main.findViewById(R.id.ll_action_btn_setting).performClick();
        Activity settings = follow(SettingMainActivity.class);
        // Drains the application's remaining started intents; another SettingMainActivity among
        // them would mean the second click opened a second screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(SettingMainActivity.class.getName(), next.getComponent().getClassName());
        }
        // Each toggle's state is recorded before its click, so the reopened screen can be checked
        // for the flipped value.
        boolean[] was = new boolean[toggles.length];
        for (int i = 0; i < toggles.length; i++) {
            was[i] = ((CheckBox) settings.findViewById(toggles[i])).isChecked();
            settings.findViewById(toggles[i]).performClick();
        }
        settings.findViewById(R.id.tv_setting_close).performClick();
        assertTrue(settings.isFinishing());

        idle(600); // past the settings button's 500 ms debounce
        main.findViewById(R.id.ll_action_btn_setting).performClick();
        Activity again = follow(SettingMainActivity.class);
        // Each toggle must show the opposite of its first state, which means the change outlived
        // closing the screen.
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(!was[i], ((CheckBox) again.findViewById(toggles[i])).isChecked());
        }
    }

}
