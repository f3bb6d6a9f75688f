package com.example.xch.lmerp;

import android.widget.TextView;

import host.Host;
import host.HostBluetooth;
import host.HostCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the tests: the app under the host with its ERP and printer stand-ins, driven by script lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostBluetooth.class, HostBluetooth.Device.class})
public abstract class Steps {
    protected Host host;

    @Before
    public void startHost() throws Exception {
        host = new Host(null);
    }

    @After
    public void stopHost() {
        // Stopped after every test, so each test starts with a new host and must log in again.
        host.stop();
    }

    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            host.run(line);
        }
    }

    protected void login(String user, String password) throws Exception {
        // Leaves the app where the reply leads: the menu on success, the login screen on a
        // refusal.
        run("type et_server ${erp}", "type et_user " + user, "type et_password " + password, "click btn_login", "wait");
    }

    protected String text(String id) {
        // Throws ClassCastException when the view is no TextView.
        return ((TextView) host.view(id)).getText().toString();
    }

    protected String screenName() {
        // The simple class name, so tests compare against names such as menuActivity.
        return host.current().getClass().getSimpleName();
    }

    /** Taps the top dialog's confirm without waiting for the save it starts; true while button then stays disabled. */
    protected boolean confirmKeepsDisabled(String button) {
        host.view("confirm_button").performClick();
        // Read right after the click, before any wait lets the save finish.
        return !host.view(button).isEnabled();
    }

    /** The whole screen as the host's screen word prints it. */
    protected String screen() throws Exception {
        return host.screen(null);
    }
}
