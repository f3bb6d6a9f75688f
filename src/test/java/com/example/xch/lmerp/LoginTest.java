/*
 * Logs in through the login screen and checks the menu: its header line, the screen each menu
 * button opens, and a refused password that keeps the login screen open.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends Steps {
    @Test
    public void loginShowsUserAndEveryMenuEntryOpensItsScreen() throws Exception {
        login("admin", "admin123");
        assertEquals("menuActivity", screenName());
        // The header joins the user name with the DispName and HRID that the ERP's Login1 reply
        // carries.
        assertEquals("admin:张管理(E001)", text("userName_tv"));
        String[][] entries = {{"btnQueryStock", "QryStockActivity"}, {"btnQueryOrder1", "QryOrderActivity"},
                {"btnGXPDA", "Route2ActivityPda"}, {"btnCG", "ScanActivity"}, {"btnRK", "pda1ActivityPda"},
                {"btnGX_PHO", "Scan_rptActivity"}, {"btnBluetoothConn", "printSetActivity"},
                {"btnOther", "Merry2Activity"}, {"btnCamera", "cameraActivity"}};
        for (String[] entry : entries) {
            run("click " + entry[0]);
            // The button id is the failure message, so a wrong mapping names the button; back must
            // return to the menu before the next click.
            assertEquals(entry[0], entry[1], screenName());
            run("back");
            assertEquals("menuActivity", screenName());
        }
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        login("admin", "wrong");
        assertEquals("LoginActivity", screenName());
        assertTrue(screen(), screen().contains("用户名或密码错误"));
    }
}
