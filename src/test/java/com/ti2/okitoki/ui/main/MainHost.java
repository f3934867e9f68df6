package com.ti2.okitoki.ui.main;

import android.app.Activity;
import android.view.View;

import com.ti2.okitoki.AppHost;

/** alice on the main screen, her picked channel (103 Dispatch) joined on the server; its tabs and the bottom sheet's list. */
public abstract class MainHost extends AppHost {
    protected Activity main;

    protected void loginAlice() throws Exception {
        main = loginToChannel();
    }

    /** Taps the main screen's tab: 0 History, 1 Channel, 2 Contacts, 3 Chat. */
    protected void tab(int index) throws Exception {
        tab(main, index);
    }

    /** The list the bottom sheet shows now. */
    protected View sheetList() {
        return sheetList(main);
    }
}
