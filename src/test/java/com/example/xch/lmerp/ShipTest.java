/*
 * Ships order lines from the other menu's shipping screen and issues material lots from its issue
 * screen. It checks the numbers the ERP hands out and what it saves. It also checks the refusals
 * of missing or other dates, repeated codes and bad quantities.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.xch.lmerp.print.ConnectType;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrinterCommand;

import org.junit.Test;

/** Shipping (sdh1ActivityPda) and material issue (sclingliaoActivityPda), from the other menu. */
public class ShipTest extends Steps {
    @Test
    public void shipTwoLinesPrintsLabelAndSavesNote() throws Exception {
        login("admin", "admin123");
        // Connects printer slot 0 directly, without going through the print settings screen.
        DeviceConnFactoryManager.connect(0, ConnectType.WIFI, "127.0.0.1", host.printer.port(), PrinterCommand.CPCL);
        run("click btnOther", "click btnSdh", "type date_ship 2024-1-5", "check sw1 true", "scan SL2401-1", "wait");
        assertEquals("SO2401", text("so2"));
        assertTrue(new String(host.printer.received(), "GB18030").contains("订单号:SO2401"));
        run("type main_tv SL2401-2", "click btn_scan", "wait");
        // ScanSDH answers with every line already scanned for the date, so the count covers both
        // lines.
        assertEquals("数量:2", text("main_sum_tv"));
        assertTrue(screen(), screen().contains("SL2401-2->P1002->60"));
        run("click main_btn_save", "click confirm_button", "wait");
        // saveSdh takes the next number from the counter that all saved documents share; nothing
        // was saved before, so this is FH0001.
        assertEquals("发货单号:FH0001", text("msg_tv"));
        assertEquals("扫描数量：0", text("main_sum_tv"));
        run("type date_ship 2024-1-5", "scan SL2401-1", "wait");
        // The saved line now carries its note number, so a second shipment of it is refused.
        assertTrue(text("msg_tv"), text("msg_tv").contains("已发货,发货单FH0001"));
    }

    @Test
    public void shipRefusesNoDateOtherDateAndRepeatedLine() throws Exception {
        login("admin", "admin123");
        run("click btnOther", "click btnSdh", "scan SL2401-1", "wait");
        assertEquals("发货日期不能为空.", text("msg_tv"));
        run("type date_ship 2024-1-5", "scan SL2403-1", "wait");
        // The ERP writes the typed 2024-1-5 as 2024-01-05 and copies the refused line's fields
        // into the error, so so2 still shows the order.
        assertTrue(text("msg_tv"), text("msg_tv").contains("不是2024-01-05的发货订单"));
        assertEquals("SO2403", text("so2"));
        // A scanned date replaces the ship date; the first SL2403-1 then passes and the second is
        // refused as already scanned, so the count stays 1.
        run("scan 2024-1-10", "wait", "scan SL2403-1", "wait", "scan SL2403-1", "wait");
        assertEquals("2024-1-10", text("date_ship"));
        assertTrue(text("msg_tv"), text("msg_tv").contains("条码重复"));
        assertEquals("数量:1", text("main_sum_tv"));
        run("row main_lrv 0", "click confirm_button");
        assertTrue(screen(), screen().contains("main_lrv: 0 rows") && !screen().contains("[取消]"));
    }

    @Test
    public void issueTwoLotsWithManualQuantity() throws Exception {
        login("admin", "admin123");
        run("click btnOther", "click btnLingliao", "scan LT0001", "wait");
        assertEquals("V001", text("sup_et"));
        assertEquals("PO2301", text("pohnum_et"));
        run("check sw1 true", "scan LT0002", "wait", "type qty_tv 50", "click main_btn");
        assertEquals("已扫数量:2", text("main_sum_tv"));
        assertTrue(screen(), screen().contains("LT0002->M2002->50"));
        run("click main_btn_save", "wait");
        // SaveLL lowers each lot by the quantity issued; 550 less the 50 typed leaves 500 that
        // came from LT0001.
        assertEquals("领料单LL0001已保存: 2行, 数量550", text("msg_tv"));
        assertEquals("已扫数量:0", text("main_sum_tv"));
        run("scan LT0002", "wait");
        // LT0002 held 200, as the refusal test shows, so 200 - 50 = 150 remains.
        assertEquals("150", text("qty_et"));
    }

    @Test
    public void issueRefusesZeroTooLargeRepeatedAndUnknownLot() throws Exception {
        login("admin", "admin123");
        run("click btnOther", "click btnLingliao", "check sw1 true", "scan LT0002", "wait", "type qty_tv 0", "click main_btn");
        assertEquals("数量不能为0", text("msg_tv"));
        run("type qty_tv 201", "click main_btn");
        // 201 is more than the lot's 200, while exactly 200 is accepted next.
        assertEquals("数量不能大于批次数量200", text("msg_tv"));
        run("type qty_tv 200", "click main_btn", "scan LT0002", "wait", "click main_btn");
        assertEquals("条码重复", text("msg_tv"));
        run("scan LT9999", "wait");
        assertEquals("批次不存在: LT9999", text("msg_tv"));
        assertEquals("已扫数量:1", text("main_sum_tv"));
    }
}
