package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.popup.CrashReportDialogActivity;
import com.ti2.realtalk.R;

import org.junit.After;
import org.junit.Test;

import java.security.Permission;

/**
 * An exception nothing catches on one of the app's threads opens the crash report screen; its
 * confirm sends the trace to the server, its cancel sends nothing.
 */
public class CrashReportTest extends AppHost {

    /** The app ends its process after a crash: here the JVM of the test stays, the rest runs as it would. */
    private static class NoExit extends SecurityManager {
        @Override public void checkPermission(Permission perm) { }
        @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    private Activity crash() throws Exception {
        login("alice", "alice-pw");
        System.setSecurityManager(new NoExit());
        Thread worker = new Thread(() -> { throw new IllegalStateException("worker broke"); });
        worker.start();
        worker.join();
        Activity report = follow(CrashReportDialogActivity.class);
        show(report);
        assertTrue(shows(report, "IllegalStateException"));
        assertTrue(shows(report, report.getString(R.string.ui_popup_crash_report)));
        return report;
    }

    @Test
    public void confirmSendsTheTrace() throws Exception {
        Activity report = crash();
        report.findViewById(R.id.tv_popup_right).performClick();
        waitFor(() -> !server.getData().crashLogs.isEmpty() && report.isFinishing(), 5000);
        assertEquals(1, server.getData().crashLogs.size());
        assertTrue(server.getData().crashLogs.get(0).startsWith("10001 "));
        assertTrue(server.getData().crashLogs.get(0).contains("worker broke"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void cancelSendsNothing() throws Exception {
        Activity report = crash();
        report.findViewById(R.id.tv_popup_left).performClick();
        idle(1000);
        assertTrue(report.isFinishing());
        assertTrue(server.getData().crashLogs.isEmpty());
    }
}
