/*
 * Builds byte command streams for small label and receipt printers in three printer languages
 * (CPCL, TSPL label commands and ESC commands) and sends each one to a printer connection. Each
 * connection is taken from the shared array returned by
 * DeviceConnFactoryManager.getDeviceConnFactoryManagers(), using the caller's id or fixed slot 0.
 * Every sender follows the same order: create a command object, set page or label geometry, add
 * boxes, lines, text and QR codes, add the print command, then call getCommand() and
 * sendDataImmediately(). The order label methods take their text from a dtSO order plus a quantity
 * and a packing string. GetState guards the test pages by checking slot 0 before any command is
 * built.
 */
package com.example.xch.lmerp.my;

import com.example.xch.lmerp.DateUtils;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrintBase;
import com.example.xch.lmerp.print.PrinterCommand;
import com.gprinter.command.CpclCommand;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.Vector;

public class PrintReport extends PrintBase {

    /**
     * Prints a fixed CPCL sample card: a framed box split by a vertical rule, a magnified centred
     * title, a QR code and a status word, sent to the connection at index id.
     */
    public static void sendCpcl(int id) {
        CpclCommand cpcl = new CpclCommand();
        cpcl.clrCommand();
        cpcl.addInitializePrinter(320, 1);
        cpcl.addPagewidth(550);

        cpcl.addBox(2, 10, 450, 305, 2);

        cpcl.addLine(116, 12, 116, 302, 2);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 10, 40, "Sample");

        // Justification and magnification stay in effect for later text, so both are set back to
        // left and 0,0 right after the title; without the reset the later texts would also be
        // centred and enlarged.
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addSetmag(2, 2);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 10, "Sample");
        cpcl.addSetmag(0, 0);
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 10, 100, "二维码");

        //打印二维码
        cpcl.addBQrcode(250, 100, "MFG211200069-002");

        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 250, 270, "Completed");

        cpcl.addForm();
        cpcl.addPrint();

        Vector<Byte> datas = cpcl.getCommand();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * Chooses the label layout from the command language that GetCommand reports for this printer;
     * for any value other than CPCL or TSPL nothing is printed and no exception is raised.
     */
    public void PrintDevLBL(int id, dtSO so, int qty, String Pack) throws Exception {
        PrinterCommand pc = GetCommand(id);
        if (pc == PrinterCommand.CPCL) {
            PrintDevLBL_Cpcl(id, so, qty, Pack);
        } else if (pc == PrinterCommand.TSPL) {
            PrintDevLBL_TSPL(id, so, qty, Pack);
        }
    }


    /**
     * Prints a fixed 40 by 20 mm TSPL test label with three text lines, then adds a beep, a
     * print-key command and a cash-drawer pulse after the print command.
     */
    public static void sendReceiptWithResponse(int id) {

        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置 mm
        tsc.addSize(40, 20);
        //设置标签间隙，按照实际尺寸设置 mm
        tsc.addGap(0);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(0, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        //清除打印缓冲区
        tsc.addCls();
        // 绘制简体中文
        tsc.addText(80, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "MFG211200069-001");
        tsc.addText(10, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "工单号:MFG211200069");
        tsc.addText(10, 70, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "生产数量:1000");
        //打印标签
        tsc.addPrint(1, 1);
        //打印标签后 蜂鸣器响
        tsc.addSound(2, 100);
        //开钱箱
        tsc.addPrintKey(2);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // If the slot for id is empty, the method returns before sending, so the built commands
        // are dropped without an error.
        Vector<Byte> datas = tsc.getCommand();
        //发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * ESC receipt sample that always sends to connection slot 0, whatever printers are connected.
     */
    public static void sendReceiptWithResponse_old() {
        //创建一个EscCommond对象
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        //打印完成后，自动走纸3行（默认值为0）
        esc.addPrintAndFeedLines((byte) 3);
        esc.addText("智汇");

        // The motion units set here scale the absolute print positions that follow, so the 6, 10
        // and 100 offsets depend on this call coming first.
        esc.addSetHorAndVerMotionUnits((byte) 7, (byte) 0);
        esc.addSetAbsolutePrintPosition((short) 6);
        esc.addText("网络");
        esc.addSetAbsolutePrintPosition((short) 10);
        esc.addText("设备");
        esc.addPrintAndLineFeed();
        esc.addText("Print QRcode\n");
        esc.addSetAbsolutePrintPosition((short) 100);

        // QRCode命令打印 此命令只在支持QRCode命令打印的机型才能使用。
        // 在不支持二维码指令打印的机型上，则需要发送二维条码图片
        esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
        esc.addSelectSizeOfModuleForQRCode((byte) 0);
        esc.addStoreQRCodeData("www.smarnet.cc");
        esc.addPrintQRCode();
        esc.addPrintAndLineFeed();


        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);

        //换行
        esc.addPrintAndFeedLines((byte) 8);

        // GS r 1 指令
        esc.addUserCommand(new byte[]{0x1D, 0x72, 0x01});

        Vector<Byte> data = esc.getCommand();
        //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(data);
    }

    /**
     * Large-type variant of the TSPL order label on a 70 by 90 mm label, with five lines printed
     * at double width and height.
     */
    public void PrintDevLBL_TSPL1(int id, dtSO so, int qty, String Pack) throws Exception {
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置 mm
        tsc.addSize(70, 90);
        //设置标签间隙，按照实际尺寸设置 mm
        tsc.addGap(0);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(0, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        //清除打印缓冲区
        tsc.addCls();

        // Rows are 80 dots apart because of the doubled font; the five lines land at y = 30, 110,
        // 190, 270 and 350.
        int x = 20;
        int y = 30;

        // 绘制简体中文
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "产品编码：" + so.PRD_NO);
        tsc.addText(x, y + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "产品名称：" + so.PRD_NAME);
        tsc.addText(x, y + 80 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "单包数量：" + String.valueOf(qty));
        tsc.addText(x, y + 80 + 80 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "包   数：" + Pack);
        tsc.addText(x, y + 80 + 80 + 80 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "订单数量：" + String.valueOf(so.QTY));

        //打印标签
        tsc.addPrint(1, 1);
        //打印标签后 蜂鸣器响
        tsc.addSound(2, 100);
        //开钱箱
        tsc.addPrintKey(2);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        //发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * TSPL order label on a 40 by 60 mm label: eight single-size lines for customer, customer
     * order, product, model, order quantity, delivered qty, packing text and the company order
     * number.
     */
    public void PrintDevLBL_TSPL(int id, dtSO so, int qty, String Pack) throws Exception {
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置 mm
        tsc.addSize(40, 60);
        //设置标签间隙，按照实际尺寸设置 mm
        tsc.addGap(0);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(0, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        //清除打印缓冲区
        tsc.addCls();

        // Each row sits 30 dots below the previous one through the addText helper, so the eight
        // rows start at y = 10, 40, ... 220.
        int x = 10;
        int y = 10;

        // 绘制简体中文
        addText(tsc, x, y, "客户名称：" + so.NAME);
        addText(tsc, x, y + 30, "客户订单：" + so.CUS_OS_NO);
        addText(tsc, x, y + 30 + 30, "产品名称：" + so.PRD_NAME);
        addText(tsc, x, y + 30 + 30 + 30, "产品型号：" + so.SPC);
        addText(tsc, x, y + 30 + 30 + 30 + 30, "订单数量：" + String.valueOf(so.QTY));
        addText(tsc, x, y + 30 + 30 + 30 + 30 + 30, "交货数量:" + String.valueOf(qty));
        addText(tsc, x, y + 30 + 30 + 30 + 30 + 30 + 30, "包装信息：" + Pack);
        addText(tsc, x, y + 30 + 30 + 30 + 30 + 30 + 30 + 30, "公司订单号：" + so.OS_NO);

        //打印标签
        tsc.addPrint(1, 1);
        //打印标签后 蜂鸣器响
        tsc.addSound(2, 100);
        //开钱箱
        tsc.addPrintKey(2);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        //发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * Draws one left-to-right TSPL text line in simplified Chinese at single width and height, the
     * layout shared by the order label rows.
     */
    void addText(LabelCommand tsc, int x, int y, String text) {
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
    }

    /**
     * CPCL counterpart of addText: draws text at the given dot position in font 8 with the current
     * justification.
     */
    void addTextCpcl(CpclCommand cpcl, int x, int y, String text) {
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, y, text);
    }

    /***
     *
     * @param id 打印机ID号
     * @param so 订单
     * @param qty 交货数量
     * @param Pack 包装信息
     * @throws Exception
     */
    public void PrintDevLBL_Cpcl(int id, dtSO so, int qty, String Pack) throws Exception {
        // The label is a two-column table: captions at x = 15 and values at x = 125, separated by
        // the vertical rule at x = 116 inside the outer box from (5,18) to (445,300).
        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(400, 1);
        cpcl.addPagewidth(560);

        cpcl.addBox(5, 18, 445, 300, 2);
        cpcl.addLine(116, 20, 116, 298, 2);

        // l is each row's text baseline. x and x2 are reset to the same values in every row, and
        // x3 moves to 235 for the two quantity and packing rows.
        int l = 0, x = 15, x2 = 125, x3 = 195, x4 = 310;
        //客户名称
        l = 53;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l - 23, "客户名称");
        addTextCpcl(cpcl, x2, l - 23, so.NAME);
        cpcl.addLine(5, 60, 445, 60, 2);
        //客户订单
        l = 93;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l - 23, "客户订单");
        addTextCpcl(cpcl, x2, l - 23, so.CUS_OS_NO);
        cpcl.addLine(5, 100, 445, 100, 2);
        //产品名称
        l = 133;
        x = 15;
        x2 = 125;
        x3 = 195;
        // The product-name row is the tallest band, from 100 to 165, so its caption is at 133 - 11
        // = 122 while the value starts higher, at 133 - 23 = 110.
        addTextCpcl(cpcl, x, l - 11, "产品名称");
        addTextCpcl(cpcl, x2, l - 23, so.PRD_NAME);
        cpcl.addLine(5, 165, 445, 165, 2);

        //产品型号
        l = 175;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l, "产品型号");
        addTextCpcl(cpcl, x2, l, so.SPC);
        cpcl.addLine(5, 205, 445, 205, 2);
        //物料名称
        l = 215;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l, "物料名称");
        addTextCpcl(cpcl, x2, l, String.valueOf(so.PRD_NO));
        cpcl.addLine(5, 245, 445, 245, 2);
        //订单数量
        l = 255;
        x = 15;
        x2 = 125;
        // In this row the delivered quantity shares the band with the order quantity: the order
        // quantity goes in the value column and "交货数量:" plus qty goes at x = 235.
        x3 = 235;
        addTextCpcl(cpcl, x, l, "订单数量");
        addTextCpcl(cpcl, x2, l, String.valueOf(so.QTY));
        addTextCpcl(cpcl, x3, l, "交货数量:" + String.valueOf(qty));
        cpcl.addLine(5, 285, 445, 285, 2);
        //包装信息
        l = 295;
        x = 15;
        x2 = 125;
        x3 = 235;
        addTextCpcl(cpcl, x, l, "包装信息");
        addTextCpcl(cpcl, x2, l, Pack);
        // The current time from DateUtils and the company order number go 15 dots lower than the
        // packing text, at y = 310, with the date at x = 235 and the order number at x = 310.
        addTextCpcl(cpcl, x3, l + 15, DateUtils.getCurrentTime5());
        addTextCpcl(cpcl, x4, l + 15, so.OS_NO);

        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        // The connection is taken straight from the array, so an id with an empty slot ends in a
        // NullPointerException rather than a silent return.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /***
     *
     * @param id 打印机ID号
     * @param so 订单
     * @param qty 交货数量
     * @param Pack 包装信息
     * @throws Exception
     */
    public void PrintDevLBL_Cpcl64(int id, dtSO so, int qty, String Pack) throws Exception {
        // Narrower variant of the CPCL order label with a page height of 320 and width of 480: it
        // uses the same grid but leaves out the material row, so the quantity and packing rows
        // move up 40 dots.
        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(320, 1);
        cpcl.addPagewidth(480);

        cpcl.addBox(5, 18, 445, 300, 2);
        cpcl.addLine(116, 20, 116, 298, 2);

        int l = 0, x = 15, x2 = 125, x3 = 195, x4 = 310;
        //客户名称
        l = 53;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l - 23, "客户名称");
        addTextCpcl(cpcl, x2, l - 23, so.NAME);
        cpcl.addLine(5, 60, 445, 60, 2);
        //客户订单
        l = 93;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l - 23, "客户订单");
        addTextCpcl(cpcl, x2, l - 23, so.CUS_OS_NO);
        cpcl.addLine(5, 100, 445, 100, 2);
        //产品名称
        l = 133;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l - 11, "产品名称");
        addTextCpcl(cpcl, x2, l - 23, so.PRD_NAME);
        cpcl.addLine(5, 165, 445, 165, 2);

        //产品型号
        l = 175;
        x = 15;
        x2 = 125;
        x3 = 195;
        addTextCpcl(cpcl, x, l, "产品型号");
        addTextCpcl(cpcl, x2, l, so.SPC);
        cpcl.addLine(5, 205, 445, 205, 2);

        //订单数量
        l = 215;
        // With the material row gone, the quantities sit at y = 215 and the date and order number
        // at 255 + 15 = 270.
        x = 15;
        x2 = 125;
        x3 = 235;
        addTextCpcl(cpcl, x, l, "订单数量");
        addTextCpcl(cpcl, x2, l, String.valueOf(so.QTY));
        addTextCpcl(cpcl, x3, l, "交货数量:" + String.valueOf(qty));

        cpcl.addLine(5, 245, 445, 245, 2);
        //包装信息
        l = 255;
        x = 15;
        x2 = 125;
        x3 = 235;
        addTextCpcl(cpcl, x, l, "包装信息");
        addTextCpcl(cpcl, x2, l, Pack);
        addTextCpcl(cpcl, x3, l + 15, DateUtils.getCurrentTime5());
        addTextCpcl(cpcl, x4, l + 15, so.OS_NO);

        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /***
     * 打印测试页
     * @throws Exception
     */
    public static void PrintTestPage2() throws Exception {
        // GetState throws before anything is built when slot 0 is not connected, so the page is
        // only built and sent when it can be printed.
        GetState();
        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(320, 1);
        cpcl.addPagewidth(550);

        cpcl.addBox(5, 20, 445, 302, 2);
        cpcl.addLine(116, 20, 116, 302, 2);

        // The grid here matches PrintDevLBL_Cpcl. Only the first two rows carry sample values, and
        // the other rows print captions only, ready to be filled in by hand.
        int l = 0, x = 15, x2 = 125;
        l = 53;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l - 23, "单位名称");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x2, l - 23, "蓝山商贸");
        cpcl.addLine(5, 60, 445, 60, 2);
        l = 93;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l - 23, "客户订单");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x2, l - 23, "C2111080001");
        cpcl.addLine(5, 100, 445, 100, 2);

        l = 110;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l, "产品名称");
        cpcl.addLine(5, 165, 445, 165, 2);

        l = 175;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l, "产品型号");
        cpcl.addLine(5, 205, 445, 205, 2);

        l = 215;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l, "订单数量");
        cpcl.addLine(5, 245, 445, 245, 2);

        l = 255;
        x = 15;
        x2 = 125;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, l, "交货数量");

        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
    }

    /**
     * Refreshes nothing itself: after the slot-0 connection check it fetches the reports from
     * WS1.GetReportPack(49, 1, 1) and lets each Report print itself with Print(0, 1).
     */
    public static void CPCL(int printid) throws Exception {
        GetState();

        for (Report rd : WS1.GetReportPack(49, 1, 1)) {
            rd.Print(0, 1);
        }
    }

    /***
     * 打印测试页
     * @throws Exception
     */
    public static void PrintTestPage1(int printid) throws Exception {
        // QR code sampler: it draws one code per loop pass, passing a different value from 1 to 9
        // as the fourth argument, to compare the output sizes.
        GetState();
        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(320, 1);
        cpcl.addPagewidth(550);
        // With i running from 1 to 9 the codes start at y = 30, 60, ... 270, all at x = 15; larger
        // values can make codes overlap the next one.
        for (int i = 1; i < 10; i++) {
            cpcl.addBQrcode(15, i * 30, 2, i, "http://erp.example:2235/erp/");
        }

        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printid].sendDataImmediately(datas);
    }

    /***
     * 打印测试页
     * @throws Exception
     */
    public static void PrintTestPage(int printid) throws Exception {
        // Test page: a frame, a rule at y = 110 dividing the heading text from the QR section,
        // four lines of text in different CPCL fonts, and a QR code.
        GetState();
        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(320, 1);
        cpcl.addPagewidth(550);
        cpcl.addBox(5, 10, 445, 302, 2);

        int l = 0, x = 15;
        l = 110;
        x = 15;
        cpcl.addLine(5, l, 445, l, 2);

        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, x, 20, "欢迎使用蓝山管理平台");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_11, x, 50, "测试页打印纸的大小为60*40mm");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_24, x, 80, "汉印HM-A300 dpi:203.(8dots/mm)");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, x, 115, "软件安装二维码");
        cpcl.addBQrcode(15, 145, 2, 5, "http://erp.example:2235/erp/");


        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printid].sendDataImmediately(datas);
    }


    /***
     * 获取打印机状态，未连接时抛出异常
     * @throws Exception
     */
    public static void GetState() throws Exception {

        // Only slot 0 is checked, whatever printer the caller later uses. An empty manager array
        // raises nothing, while a null or disconnected slot 0 raises an Exception whose message is
        // the not-connected text.
        String state = "";

        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers().length > 0) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null || !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                state += "未连接打印机!";
            }
        }
        if (!state.equals("")) throw new Exception(state);

    }

}
