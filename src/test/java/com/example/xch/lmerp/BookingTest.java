/*
 * Drives the app's screens through the Steps helpers and checks what they show against a test
 * server's replies. Each test logs in, opens a screen from the Other menu and runs scripted steps.
 * Checks on fields that server replies fill in go through assertShows, which waits before failing.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.ProperTies;

import org.junit.Test;

public class BookingTest extends Steps {
    /**
     * Starts from a fresh login as admin, then opens the Other menu and the given button.
     */
    private void open(String button) throws Exception {
        login("admin", "admin123");
        run("click btnOther", "click " + button);
    }

    /** Waits for the server's reply to land (it comes back on a worker thread). */
    private void assertShows(String id, String part) throws Exception {
        // Polls for up to 20 waits until the text contains part, then asserts once more so that a
        // failure message includes the current screen dump.
        for (int i = 0; i < 20 && !text(id).contains(part); i++) {
            run("wait");
        }
        assertTrue(id + " should show " + part + "\n" + screen(), text(id).contains(part));
    }

    @Test
    public void otherMenuOpensEachScreenWithItsMode() throws Exception {
        open("btnRK");
        // Each entry is button, expected screen and expected save-button text, or null where the
        // text is not checked; Merry screens are checked on main_btn_print instead of
        // main_btn_save.
        String[][] entries = {{"btnRK", "scrukuActivityPda", "生产入库"}, {"btnMKO", "scrukuActivityPda", "工序汇报"},
                {"btnMOVE", "scrukuActivityPda", "库存转移"}, {"btnLOT", "scrukuActivityPda", "批次变更"},
                {"btnROUT", "scrukuActivityPda", "工序汇报"}, {"btnMerry", "MerryActivityPda", "生产入库"},
                {"btnSdh", "sdh1ActivityPda", null}, {"btnRoute", "RouteActivityPda", null},
                {"btnLingliao", "sclingliaoActivityPda", null}, {"btnMt8000", "mt8000Activity", null}};
        // Back from the first screen returns to the Other menu, Merry2Activity, and every entry
        // must return there too.
        run("back");
        for (String[] entry : entries) {
            run("click " + entry[0]);
            assertEquals(entry[0], entry[1], screenName());
            if (entry[2] != null) {
                assertEquals(entry[0], entry[2], text(entry[1].startsWith("Merry") ? "main_btn_print" : "main_btn_save"));
            }
            run("back");
            assertEquals("Merry2Activity", screenName());
        }
    }

    @Test
    public void stockInBooksScannedLabelsAndRefusesRepeatsAndUnconfirmedOrders() throws Exception {
        open("btnRK");
        run("scan A01");
        assertEquals("A01", text("loc_tv"));
        run("scan TM0001");
        // TM0001's order shows 30 booked and 50 remaining before anything is saved.
        assertShows("orderQtyInfo_tv", "生产入库数:30:,剩余数:50");
        run("scan TM0002");
        assertShows("main_sum_tv", "2");
        run("scan TM0001");
        assertShows("msg_tv", "条码已扫.");
        run("scan TM0003");
        assertShows("msg_tv", "工单不在确认状态,不能生产入库");
        run("click main_btn_save");
        // The save button must stay disabled while the save runs.
        assertTrue("save button enabled during the save", confirmKeepsDisabled("main_btn_save"));
        assertShows("msg_tv", "入库单RK0001已保存: 2行, 数量2");
        assertShows("main_sum_tv", "0");
        run("type main_tv TM0002", "click btn_scan");
        // Typed and submitted with btn_scan instead of scanned; after the save of quantity 2, the
        // order reads 32 booked and 48 remaining, 2 more and 2 fewer than the 30 and 50 shown
        // earlier.
        assertShows("orderQtyInfo_tv", "生产入库数:32:,剩余数:48");
    }

    @Test
    public void processReportRemembersSpinnersAndBooksTypedQuantity() throws Exception {
        login("admin", "admin123");
        // a remembered machine index past the server's list is not applied
        ProperTies.getProperties(host.current()).edit().putString("gy2", "9").commit();
        run("click btnOther", "click btnMKO");
        assertEquals("印刷机1号", ((android.widget.Spinner) host.view("snp_gy2")).getSelectedItem());
        // Selections made here must survive closing and reopening the screen.
        run("select spnGY 3", "select snp_gy2 1", "back", "click btnMKO");
        assertEquals("包装", ((android.widget.Spinner) host.view("spnGY")).getSelectedItem());
        assertEquals("模切机2号", ((android.widget.Spinner) host.view("snp_gy2")).getSelectedItem());
        // With sw1 on, the scanned label waits for a typed quantity: against 100 remaining, 0 and
        // 101 are refused and 20 is booked.
        run("check sw1 true", "scan TM0001");
        assertShows("orderQtyInfo_tv", "工序汇报数:0:,剩余数:100");
        assertEquals("100", text("qty_tv"));
        run("type qty_tv 0", "click main_btn");
        assertShows("msg_tv", "数量不能为0");
        run("type qty_tv 101", "click main_btn");
        assertShows("msg_tv", "数量不能大于剩余数量100");
        run("type qty_tv 20", "click main_btn", "click main_btn_save", "click confirm_button");
        assertShows("msg_tv", "工序汇报单GX0001已保存: 1行, 数量20");
        run("scan TM0002");
        // 20 booked against 100 leaves 80 remaining.
        assertShows("orderQtyInfo_tv", "工序汇报数:20:,剩余数:80");
        // A wrong password makes the next server call fail with the login error.
        AppEv.Password = "x";
        run("scan TM0001");
        assertShows("msg_tv", "用户名或密码错误");
    }

    @Test
    public void merryStockInBooksLabelsThroughStr2AndShowsRefusals() throws Exception {
        login("admin", "admin123");
        // Connects a printer over the network before opening the Merry screen.
        run("click btnBluetoothConn", "type et_ip 127.0.0.1", "type et_port ${printer.port}", "click btn_connect", "wait",
                "back", "click btnOther", "click btnMerry");
        run("scan A01");
        assertShows("msg_tv", "库位修改成功.");
        run("scan TM0001");
        assertShows("main_sum_tv", "1");
        run("scan TM0002");
        assertShows("main_sum_tv", "2");
        run("scan TM0001");
        assertShows("msg_tv", "条码重复");
        // The refused repeat leaves TM0001 listed with item P1001 in row 1.
        assertTrue(screen(), screen().contains("row 1: TM0001,P1001"));
        run("click main_btn_print");
        assertTrue("save button enabled during the save", confirmKeepsDisabled("main_btn_print"));
        assertShows("msg_tv", "入库单RK0001已保存: 2行, 数量20");
        run("scan TM0001");
        // After the 2-label save totalling 20, TM0001's order reads 50 booked and 30 remaining.
        assertShows("orderQtyInfo_tv", "生产入库数:50:,剩余数:30");
        run("scan TM0003");
        // TM0003 joins the list here; its unconfirmed order is refused only when the list is
        // saved.
        assertShows("main_sum_tv", "2");
        run("click main_btn_print", "click confirm_button");
        assertShows("msg_tv", "工单不在确认状态");
        AppEv.Password = "x";
        run("scan TM0002");
        assertShows("msg_tv", "用户名或密码错误");
    }
}
