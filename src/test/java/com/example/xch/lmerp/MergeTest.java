/*
 * Exercises the order-merge screen behind btnRK, with a printer connected first in CPCL or TSPL.
 * Scanned print orders each get a count, a save merges them under one new code, and the merged
 * label is printed. Further cases cover two scans sent before any reply, refused input, and a
 * server error that leaves the list and the printer untouched.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.xch.lmerp.my.AppEv;

import org.junit.Test;

import java.nio.charset.Charset;

public class MergeTest extends Steps {
    /** From the menu: connects the printer stand-in in language lang (0 CPCL, 1 TSPL), then opens the merge screen. */
    private void open(int lang) throws Exception {
        run("click btnBluetoothConn", "select spn_cmd " + lang, "type et_ip 127.0.0.1", "type et_port ${printer.port}",
                "click btn_connect", "wait", "back", "click btnRK");
    }

    private String printed() {
        // The labels carry Chinese text, so the received bytes are read as GB18030.
        return new String(host.printer.received(), Charset.forName("GB18030"));
    }

    private void save(String kind, String colour, String w) throws Exception {
        // kind and colour are spinner positions; position 0 of the colour list is the empty
        // choice, as the refusal test shows.
        run("select snp_ystyp " + kind, "select snp_ys " + colour, "type txtW " + w, "type txtH 1194",
                "type txtQTY 1000", "click main_btn_save");
    }

    @Test
    public void twoOrdersMergeIntoOneLabelInCpclAndTsplAndAMergedOrderOffersReprint() throws Exception {
        login("admin", "admin123");
        open(0);
        assertEquals("pda1ActivityPda", screenName());
        run("type txtQTY2 2", "scan PO2401-1", "wait", "type txtQTY2 4", "scan PO2402-1", "wait",
                "type txtQTY2 3", "click app_btn");
        // Rows read code, order and count; PO2402-1 ends with 3, the count in the field when
        // app_btn is tapped, rather than the 4 typed before its scan.
        assertTrue(screen(), screen().contains("PO2402-1->PO2402->3") && screen().contains("PO2401-1->PO2401->2"));
        save("1", "3", "889");
        // Tapped without a wait, so the save reply has not arrived yet; the button has to stay
        // disabled so the same orders cannot be saved twice.
        assertTrue("save button enabled during the save", confirmKeepsDisabled("main_btn_save"));
        run("wait");
        // SaveMTM numbers a merge one past the highest MT number found on the print orders; here
        // that gives MT0002, and the next merge gives MT0003.
        assertEquals("合并后的条码:MT0002", text("msg_tv"));
        assertTrue(screen(), screen().contains("main_lrv: 0 rows"));
        String cpcl = printed();
        assertTrue(cpcl, cpcl.startsWith("! 0 200 200 480 1") && cpcl.contains("MA,MT0002")
                && cpcl.contains("合拼订单个数:2") && cpcl.contains("印刷种类:胶印") && cpcl.trim().endsWith("PRINT"));

        run("back");
        open(1);
        // Drops what the CPCL run left, so printed() holds only the TSPL label.
        host.printer.clear();
        run("scan PO2401-2", "wait");
        save("2", "1", "500");
        run("click confirm_button", "wait");
        assertEquals("合并后的条码:MT0003", text("msg_tv"));
        String tspl = printed();
        assertTrue(tspl, tspl.startsWith("SIZE 40 mm,60 mm") && tspl.contains("QRCODE 80,30,M,8,A,0,\"MT0003\"")
                && tspl.contains("\"颜    色:单色\"") && tspl.contains("PRINT 1,1"));

        host.printer.clear();
        run("scan PO2401-1", "wait");
        // PO2401-1 now carries MT0002, so CheckMTM answers with that code and counts the two
        // orders merged under it, which the reprint shows.
        assertTrue(screen(), screen().contains("该条码已合并，你要重新打印条码MT0002吗?"));
        run("click confirm_button", "wait");
        assertTrue(printed(), printed().contains("\"MT0002\"") && printed().contains("合拼订单个数:2"));
        assertTrue(screen(), screen().contains("main_lrv: 0 rows"));
    }

    @Test
    public void twoCodesScannedBeforeTheirRepliesAreBothListed() throws Exception {
        login("admin", "admin123");
        open(0);
        for (String code : new String[]{"PO2401-1", "PO2402-1"}) {
            // Both broadcasts go out before any wait, so the second code is scanned while the
            // first reply is still pending.
            host.current().sendBroadcast(new Intent("com.uc.scanner.result").putExtra("byteArray", code.getBytes("UTF-8")));
        }
        run("wait");
        assertTrue(screen(), screen().contains("main_lrv: 2 rows") && screen().contains("PO2401-1->PO2401")
                && screen().contains("PO2402-1->PO2402"));
    }

    @Test
    public void refusesZeroCountZeroWidthEmptyColourRepeatedCodeAndServerError() throws Exception {
        login("admin", "admin123");
        open(0);
        run("scan PO2401-1", "wait", "type txtQTY2 0", "click app_btn");
        assertTrue(screen(), screen().contains("模数不能为0"));
        run("click confirm_button", "scan PO2401-1", "wait");
        assertEquals("条码已扫.", text("msg_tv"));
        save("1", "1", "0");
        assertTrue(screen(), screen().contains("宽不能为0"));
        run("click confirm_button");
        save("1", "0", "889");
        assertTrue(screen(), screen().contains("颜色不能为空"));
        run("click confirm_button");
        // Every ERP call checks user and password again, so from here on each request gets the
        // login error.
        AppEv.Password = "x";
        run("scan PO2402-1", "wait");
        assertEquals("用户名或密码错误", text("msg_tv"));
        save("1", "1", "889");
        run("click confirm_button", "wait");
        assertEquals("用户名或密码错误", text("msg_tv"));
        // PO2402-1 was refused, which leaves only PO2401-1 listed, and the failed save printed
        // nothing.
        assertTrue(screen(), screen().contains("main_lrv: 1 rows") && host.printer.received().length == 0);
    }
}
