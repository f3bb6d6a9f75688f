/*
 * Reports work on process cards from the PDA scanner screen, the camera screen and an older
 * screen, and checks the ERP's card row, the TSPL labels printed and the refusals. A report adds
 * the good quantity to the card's process row, so a later scan of the same card shows more done
 * and less left.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.WS1;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.junit.Test;

public class ReportTest extends Steps {
    private void connectPrinter() throws Exception {
        run("click btnBluetoothConn", "select spn_cmd 1", "type et_ip 127.0.0.1", "type et_port ${printer.port}",
                "click btn_connect", "wait", "back");
    }

    private int labels() throws Exception {
        // Counts the PRINT 1,1 commands among the received bytes, one per printed label.
        return new String(host.printer.received(), "GB18030").split("\nPRINT 1,1").length - 1;
    }

    /** The card row of the ERP stand-in, with YG, the person its last report was booked under. */
    private static String card(String cardNo) throws Exception {
        // des holds the card's row as JSON text, where WG_CARD wrote the reporting person into YG.
        return new Gson().fromJson(WS1.ScanMOCARD(cardNo, "印刷"), ReMsg1.class).getString("des");
    }

    private String selected(String id) {
        return ((Spinner) host.view(id)).getSelectedItem().toString();
    }

    @Test
    public void pdaScannerReportsCardAndPrintsOneLabelPerPack() throws Exception {
        login("worker", "w123");
        connectPrinter();
        run("click btnGXPDA", "select spnSTA 3", "select spnmacNO 1", "scan E003", "scan WC02", "scan MC0001");
        assertEquals("王师傅", text("per_name"));
        assertEquals("模切机2号", text("macName"));
        // A fresh card shows 0 done and proposes its whole remaining quantity, 100, as the good
        // quantity.
        assertEquals("0", text("txtwc"));
        assertEquals("100", text("txtQTYHG"));
        run("type txtQTYHG 30", "type txtQTYTX2 12", "click btnsure", "wait");
        assertEquals("汇报成功!", text("time_tv"));
        assertTrue(card("MC0001"), card("MC0001").contains("\"YG\":\"E003\""));
        // GetReportPack cuts 30 into packs of 12: (30 + 12 - 1) / 12 = 3 labels, holding 12, 12
        // and 6.
        assertEquals(3, labels());
        run("scan MC0001");
        assertEquals("30", text("txtwc"));
        // WG_CARD added 30 to the 0 done, so the card now shows 30 done and 100 - 30 = 70 left.
        assertEquals("70", text("txtQTYHG"));
        run("back", "click btnGXPDA");
        // Reopening the screen keeps the status, process and machine chosen before.
        assertEquals("完工 印刷 模切机2号", selected("spnSTA") + " " + selected("spnGY") + " " + selected("spnmacNO"));
    }

    @Test
    public void cameraScannerReportsCardAfterConfirmAndPrintsOneLabelPerPack() throws Exception {
        login("admin", "admin123");
        connectPrinter();
        run("click btnGX_PHO", "check sw_rpt true", "select spnSTA 3", "click main_btnScan", "camera E003",
                "click main_btnScan", "camera WC02", "click main_btnScan", "camera MC0002");
        assertEquals("王师傅", text("per_name"));
        assertEquals("模切机2号", text("macName"));
        assertEquals("40", text("txtQTYHG"));
        run("type txtQTYHG 25", "type txtQTYTX2 10", "click btnsure", "click confirm_button", "wait");
        assertEquals("汇报成功!", text("time_tv"));
        // 25 in packs of 10 gives (25 + 10 - 1) / 10 = 3 labels: 10, 10 and 5.
        assertEquals(3, labels());
        run("click main_btnScan", "camera MC0002");
        // MC0002 already had 20 done, so 20 + 25 = 45.
        assertEquals("45", text("txtwc"));
        assertTrue(card("MC0002"), card("MC0002").contains("\"YG\":\"E003\""));
        // the card is done after 15 more: scanned after another card, it proposes 0, not that card's 100
        run("type txtQTYHG 15", "click btnsure", "click confirm_button", "wait", "click main_btnScan", "camera MC0001",
                "click main_btnScan", "camera MC0002");
        // Those 15 bring the card to 60 done; WG_CARD then marks the row finished, and nothing is
        // left to propose.
        assertEquals("60", text("txtwc"));
        assertEquals("0", text("txtQTYHG"));
    }

    @Test
    public void olderScreenScansAndReportsCardWithoutPhoneStatePermission() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        login("worker", "w123");
        run("click btnOther", "click btnRoute", "scan E003", "scan WC01", "scan MC9999");
        // MC9999 matches no card, so the ERP answers with its not-found card type and the screen
        // shows its own message.
        assertEquals("卡号不存在。", text("time_tv"));
        run("scan MC0002");
        assertEquals("王师傅 印刷机1号 印刷 20", text("per_name") + " " + text("macName") + " " + text("txtGY") + " " + text("txtwc"));
        run("type txtQTYHG 15", "type txtQTYGF 2", "click btnsure", "click confirm_button", "wait");
        assertEquals("汇报成功!", text("time_tv"));
        run("scan MC0002");
        assertEquals("35", text("txtwc"));
    }

    @Test
    public void refusesScanWithoutStatusReportWithoutCardOrQuantityAndShowsUnknownCardAndServerError() throws Exception {
        login("worker", "w123");
        run("click btnGX_PHO", "select spnSTA 0", "click main_btnScan");
        // Status 0 is the empty choice, and neither scanning screen will scan until a status is
        // chosen.
        assertTrue(screen(), screen().contains("先填报工选项,才能扫码"));
        run("click confirm_button", "back", "click btnGXPDA", "select spnSTA 0", "scan MC0001");
        assertTrue(screen(), screen().contains("先填报工选项,才能扫码"));
        run("click confirm_button", "select spnSTA 3", "click btnsure");
        assertTrue(screen(), screen().contains("工序单号不能为空."));
        run("click confirm_button", "scan MC9999");
        assertEquals("卡号不存在。", text("time_tv"));
        run("scan MC0001", "type txtQTYHG 0", "click btnsure");
        assertTrue(screen(), screen().contains("加工数量不能为空."));
        run("click confirm_button", "type txtQTYHG 5");
        // Each ERP call checks the password again, so both the report and the next scan fail: the
        // report shows the error in time_tv and the scan shows it in a dialog.
        AppEv.Password = "x";
        run("click btnsure", "wait");
        assertEquals("用户名或密码错误", text("time_tv"));
        run("scan MC0001");
        assertTrue(screen(), screen().contains("dialog: [用户名或密码错误]"));
    }
}
