package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.xch.lmerp.my.PrintReport;
import com.example.xch.lmerp.my.Report;
import com.example.xch.lmerp.print.ConnectType;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrinterCommand;
import com.google.gson.Gson;

import org.junit.Test;

import java.nio.charset.Charset;

public class PrintTest extends Steps {
    private static final Charset GB = Charset.forName("GB18030"), RAW = Charset.forName("ISO-8859-1");

    /** The label template as GetReportPack sends it: a 60x40 paper with texts, QR, Code 128, a box and two lines. */
    private static final String TEMPLATE = ("{'paper':[{'w':60,'h':40}],'drawobj':["
            + "{'drawobj_Id':1,'itemtype':'5','l':2,'t':3,'fontsize':10,'fontbold':'false'},"
            + "{'drawobj_Id':2,'itemtype':'5','l':2,'t':8,'fontsize':14,'fontbold':'true'},"
            + "{'drawobj_Id':3,'itemtype':'5','l':30,'t':3,'fontsize':20,'fontbold':'false'},"
            + "{'drawobj_Id':4,'itemtype':'8','barcodetype':'QR_CODE','level':'M','l':40,'t':2,'w':12.5,'h':12.5},"
            + "{'drawobj_Id':5,'itemtype':'7','barcodetype':'CODE_128','level':'M','l':2,'t':20,'w':40,'h':8},"
            + "{'drawobj_Id':6,'itemtype':'2','l':1,'t':1,'w':58,'h':38,'linewidth':0.25},"
            + "{'drawobj_Id':7,'itemtype':'1','linestartx':1,'linestarty':18,'linelength':58,'w':58,'h':0.25,'linewidth':0.25},"
            + "{'drawobj_Id':8,'itemtype':'1','linestartx':30,'linestarty':18,'linelength':0,'w':0.25,'h':20,'linewidth':0.25}],"
            + "'textlist':[{'textlist_Id':1,'drawobj_Id':1},{'textlist_Id':2,'drawobj_Id':2},{'textlist_Id':3,'drawobj_Id':3},"
            + "{'textlist_Id':4,'drawobj_Id':4},{'textlist_Id':5,'drawobj_Id':5}],"
            + "'text':[{'textlist_Id':1,'value':'品名,A1'},{'textlist_Id':2,'value':'一二三四五六七八九十甲乙丙丁戊己庚辛壬癸'},"
            + "{'textlist_Id':3,'value':'OK'},{'textlist_Id':4,'value':'QR1'},{'textlist_Id':5,'value':'C128'}]}").replace('\'', '"');

    @Test
    public void printSetConnectsOverWifiAndPrintsEachLanguagesTestPage() throws Exception {
        login("admin", "admin123");
        run("click btnBluetoothConn", "click btn_test");
        assertTrue(screen(), screen().contains("未连接打印机"));
        String[][] pages = {{"! 0 200 200 320 1\r\n", "TEXT 8 0 15 20 欢迎使用蓝山管理平台\r\n", "FORM\r\nPRINT\r\n"},
                {"SIZE 40 mm,20 mm\r\n", "TEXT 10,40,\"TSS24.BF2\",0,1,1,\"工单号:MFG211200069\"\r\n", "CASHDRAWER 1,255,255\r\n"},
                {"\u001b@\u001bd\u0003智汇", "Print QRcode\n", "\u001bd\b\u001dr\u0001"}};
        for (int i = 0; i < pages.length; i++) {
            run("type et_ip 127.0.0.1", "type et_port ${printer.port}", "select spn_cmd " + i, "click btn_connect");
            assertTrue(text("tv_state"), text("tv_state").startsWith("已连接"));
            host.printer.clear();
            run("click btn_test");
            String got = received(pages[i][2]);
            assertTrue(got, got.startsWith(raw(pages[i][0])) && got.contains(raw(pages[i][1])));
        }
        run("click btn_disconnect");
        assertEquals("未连接", text("tv_state"));
    }

    @Test
    public void printSetConnectsToPairedBluetoothPrinterAndPrintsCpclTestPage() throws Exception {
        login("admin", "admin123");
        run("pair BTP-2 00:11:22:AA:BB:CC", "click btnBluetoothConn", "select spn_cmd 0", "row lv_devices 0");
        assertEquals("已连接: 00:11:22:AA:BB:CC CPCL", text("tv_state"));
        run("click btn_test");
        String got = received("FORM\r\nPRINT\r\n");
        assertTrue(got, got.startsWith(raw("! 0 200 200 320 1\r\n")));
    }

    @Test
    public void reportPrintsTemplateInCpclAndTsplAndRefusesEmptyOrDisconnectedSlot() throws Exception {
        Report report = new Gson().fromJson(TEMPLATE, Report.class);
        refused(report, "打印机未连接", "未连接打印机!");
        DeviceConnFactoryManager.connect(0, ConnectType.WIFI, "127.0.0.1", 1, PrinterCommand.CPCL);
        refused(report, "打印机未连接", "未连接打印机!");

        DeviceConnFactoryManager.connect(0, ConnectType.WIFI, "127.0.0.1", host.printer.port(), PrinterCommand.CPCL);
        report.Print(0, 2);
        String cpcl = received("FORM\r\nPRINT\r\n");
        for (String line : new String[]{"! 0 200 200 320 2", "PAGE-WIDTH 480", "TEXT 8 10 16 32 品名,A1",
                "SETBOLD 1\r\nTEXT 4 14 16 72 一二三四五六七八九十\r\nSETBOLD 0", "TEXT 4 14 16 102 甲乙丙丁戊己庚辛壬癸",
                "TEXT 24 20 240 32 OK", "B QR 316 16 M 2 U 5\r\nMA,QR1\r\nENDQR", "BARCODE 128 1 1 64 16 160 C128",
                "TEXT 8 9 51 229 C128", "BOX 2 8 466 312 2", "LINE 4 144 468 144 2", "LINE 236 144 236 304 2"}) {
            assertTrue(line + "\n" + cpcl, cpcl.contains(raw(line + "\r\n")));
        }

        host.printer.clear();
        DeviceConnFactoryManager.connect(0, ConnectType.WIFI, "127.0.0.1", host.printer.port(), PrinterCommand.TSPL);
        report.Print(0, 2);
        String tspl = received("SET PRINTKEY 2\r\n");
        for (String line : new String[]{"SIZE 60 mm,40 mm", "GAP 3 mm,0 mm", "TEXT 16,32,\"TSS24.BF2\",0,1,1,\"品名，A1\"",
                "TEXT 16,72,\"TSS24.BF2\",0,2,2,\"一二三四五六七八九十\"", "TEXT 16,102,\"TSS24.BF2\",0,2,2,\"甲乙丙丁戊己庚辛壬癸\"",
                "QRCODE 320,16,M,5,A,0,\"QR1\"", "BARCODE 16,160,\"128\",34,0,0,2,2,\"C128\"",
                "TEXT 41,199,\"TSS24.BF2\",0,1,1,\"C128\"", "BOX 2,8,466,312,2", "BAR 4,144,462,2", "BAR 236,144,2,158",
                "PRINT 2,1"}) {
            assertTrue(line + "\n" + tspl, tspl.contains(raw(line + "\r\n")));
        }
    }

    private static void refused(Report report, String printMessage, String stateMessage) {
        try {
            report.Print(0, 1);
            fail("printed on a slot without printer");
        } catch (Exception e) {
            assertEquals(printMessage, e.getMessage());
        }
        try {
            PrintReport.GetState();
            fail("state passed without printer");
        } catch (Exception e) {
            assertEquals(stateMessage, e.getMessage());
        }
    }

    /** What the printer stand-in received (bytes as ISO-8859-1 chars), once it ends with last (GB18030). */
    private String received(String last) throws InterruptedException {
        String got = "";
        for (int i = 0; i < 100 && !got.endsWith(raw(last)); i++) {
            Thread.sleep(50);
            got = new String(host.printer.received(), RAW);
        }
        return got;
    }

    private static String raw(String s) {
        return new String(s.getBytes(GB), RAW);
    }
}
