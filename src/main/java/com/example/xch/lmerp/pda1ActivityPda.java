/*
 * Runs a scan-and-merge screen: each scanned code is checked by a web service, accepted codes
 * collect in a list, and saving merges them into one new code that is printed as a label.
 * updateList drops repeats and scans made during a save, then sends the code to WS1.CheckMTM. The
 * reply goes through checkMTMCallBack to CheckMTM_Ret, which either offers to reprint an already
 * merged code or adds the item to datas. The save button checks width, height, quantity, print
 * type and colour and asks for confirmation; Save then calls WS1.SaveMTM on a worker thread, and
 * RetSave prints the label and clears the list. datas is the same list object as _ItemHead.Items,
 * so the adapter, the saved head and the label count all read one collection.
 */
package com.example.xch.lmerp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.PrintReport;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WebServiceUtils;
import com.example.xch.lmerp.my.WsItem;
import com.example.xch.lmerp.my.WsItemHead;
import com.example.xch.lmerp.my.dtSO;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrinterCommand;
import com.example.xch.lmerp.print.Utils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.CpclCommand;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class pda1ActivityPda extends PdaBaseActivity {
    /**
     * Renders datas rows; it is wrapped by lRecyclerViewAdapter, whose notifyDataSetChanged is
     * what the rest of the class calls after changing datas.
     */
    private CommonAdapter<WsItem> adapter;       //通用适配器
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    /**
     * Column headers passed to ExcelUtils.initExcel in exportExcel; getRecordData fills rows in
     * the same order, code first and time second.
     */
    private static String[] title = {"条码", "扫描时间"};   //Excel表头名称
    private ArrayList<ArrayList<String>> recordList;
    private File file;
    /**
     * sweetAlertDialog is rebuilt for each confirmation (save, reprint, delete), so it holds only
     * the latest one. MEIDDialog is created once in onCreate and shown by initDialog.
     */
    private SweetAlertDialog sweetAlertDialog, MEIDDialog;
    protected SoundUtils mSoundUtils;
    /**
     * Code whose check reply is being handled. CheckMTM_Ret reads it as the code of the item it
     * adds, so it has to be set before that method runs.
     */
    private String _TM;
    private String _sctm;
    private String _sctm2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup, including the two web lookups for spinner data, is caught here
        // and shown through AppEv.ShowMsg, so the screen still opens.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pda1);
            ButterKnife.bind(this);
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);

            TelephonyManager tm = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);

            intiAdapter();

            // Print types fetched from WS1; the array is kept final so the listener can map the
            // selected position back to its entry.
            final Object[] data = WS1.GetYSTYP1().toArray();
            final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(
                    this, R.layout.spinner_row, R.id.row, data);

            snp_ystyp.setAdapter(adapter);

            snp_ystyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The entry's toString becomes the print type that is written to the head's
                    // STR3 on save.
                    _ystyp = data[position].toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // An empty string marks "no selection", which the save check rejects with a
                    // message.
                    _ystyp = "";
                }
            });


            final Object[] dataYS = WS1.GetYS().toArray();
            final ArrayAdapter<Object> adapter1 = new ArrayAdapter<Object>(
                    this, R.layout.spinner_row, R.id.row, dataYS);
            snp_ys.setAdapter(adapter1);
            snp_ys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected colour is stored and later written to the head's STR4 when
                    // saving.
                    _ys = dataYS[position].toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    _ys = "";
                }
            });


        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    /**
     * Sets up and shows the error dialog built in onCreate; confirming it ends the process through
     * System.exit(0).
     */
    private void initDialog() {
        MEIDDialog.setTitleText("请联系商家");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }

    private Object getRemoteInfo;

    @OnClick({R.id.app_btn, R.id.main_btn_save})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.app_btn:

                    // The mould count is applied to the newest item. Items are inserted at index
                    // 0, so datas.get(0) is the last code accepted. With an empty list, get(0)
                    // throws and the outer catch shows the error.
                    int t = AppEv.CToInt(this.txtQTY2.getText());
                    if (t == 0) {
                        AppEv.ShowMsg(this, "模数不能为0");
                        this.txtQTY2.setFocusable(true);
                        return;
                    }

                    this.datas.get(0).setQTY(t);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case R.id.main_btn_save:
                    if (datas.size() == 0) {
                        ShowMsg("没有可保存的内容");
                        return;
                    }
                    // The head fields are filled from the inputs before the checks, so the checks
                    // test the parsed values; the first failing field stops the save and gets
                    // focus.
                    PrintReport.GetState();
                    _ItemHead.setDB1(AppEv.CTodouble(this.txtW.getText()));
                    _ItemHead.setDB2(AppEv.CTodouble(this.txtH.getText()));
                    _ItemHead.setQTY(AppEv.CToInt(this.txtQTY.getText()));
                    _ItemHead.setSTR3(this._ystyp);
                    _ItemHead.setSTR4(this._ys);
                    // Checks run in the order width, height, print quantity, print type, colour.
                    // For example, a width of 0 reports only the width error, even if other fields
                    // are empty too.
                    if (_ItemHead.getDB1() == 0 ) {
                        AppEv.ShowMsg(this, "宽不能为0");
                        this.txtW.setFocusable(true);
                        return;
                    }
                    if (_ItemHead.getDB2() == 0) {
                        this.txtH.setFocusable(true);
                        AppEv.ShowMsg(this, "高不能为0");
                        return;
                    }
                    if (_ItemHead.getQTY() == 0) {
                        this.txtQTY.setFocusable(true);
                        AppEv.ShowMsg(this, "印刷数量不能为0");
                        return;
                    }
                    if (_ystyp.equals("")) {
                        this.snp_ystyp.setFocusable(true);
                        AppEv.ShowMsg(this, "印刷种类不能为空");
                        return;
                    }
                    if (_ys.equals("")) {
                        this.snp_ys.setFocusable(true);
                        AppEv.ShowMsg(this, "颜色不能为空");
                        return;
                    }
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.setCancelText("取消");
                    sweetAlertDialog.setTitleText("确定" + main_btn_save.getText() + "?");
                    sweetAlertDialog.setConfirmText("确定");
                    sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            try {
                                // Save disables this button while a request is running, so a
                                // second confirm during that time does nothing.
                                if (main_btn_save.isEnabled()) {
                                    Save();
                                    sweetAlertDialog.dismiss();
                                }
                            } catch (Exception e) {

                                sweetAlertDialog.dismiss();
                                AppEv.ShowMsg(pda1ActivityPda.this, e);
                                // A started save re-enables the button once its result arrives.
                                main_btn_save.setEnabled(true);
                            }
                        }
                    });
                    sweetAlertDialog.show();
                    break;
            }
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    Spinner snp_ystyp, snp_ys;
    /**
     * Current print type and colour from the spinners; they start empty, so saving is blocked
     * until both are chosen.
     */
    String _ystyp = "";
    String _ys = "";
    /**
     * The list is checked again here because Save can be called apart from the click handler's
     * check.
     */
    private void Save() throws Exception {
        if (datas.size() == 0) {
            ShowMsg("没有可保存的内容");
            return;
        }
        // A disabled save button is the in-progress flag: updateList refuses scans while it is
        // off, and the paths below turn it back on.
        main_btn_save.setEnabled(false);
        ShowMsg("保存中,请耐心等候,切勿退出!!!");

        // The progress dialog blocks the screen until the worker thread's finally block dismisses
        // it, on both success and failure.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("保存中,请耐心等候,切勿退出!!!");
        progressDialog.show();
        Thread t = new Thread() {
            public void run() {
                super.run();
                try {
                    // The web call runs on this worker thread; its reply is handled on the UI
                    // thread, which then enables the button again.
                    final ReMsg1 result = WS1.SaveMTM("", _ItemHead);
                    pda1ActivityPda.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // RetSave runs on the UI thread because it updates views, prints
                                // and clears datas.
                                RetSave(result);
                            } catch (Exception e) {
                                ShowMsg(e.getMessage());
                                return;
                            } finally {
                                progressDialog.dismiss();
                                main_btn_save.setEnabled(true);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // A failed request still needs the UI thread to show the message and turn the
                    // save button back on. Otherwise scanning would stay blocked.
                    pda1ActivityPda.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ShowMsg(e.getMessage());
                            main_btn_save.setEnabled(true);
                        }
                    });
                } finally {
                    progressDialog.dismiss();
                }
            }
        };
        t.start();
    }


    @Override
    public void updateCount() {
        // Shows the scan count straight from datas. Since datas is _ItemHead.Items, this matches
        // what will be saved.
        mainSumTv.setText("已扫数量:" + String.valueOf(this.datas.size()));
    }

    @BindView(R.id.main_tv)
    TextView mainTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.main_lrv)
    LRecyclerView mainLrv;
    @BindView(R.id.main_sum_tv)
    TextView mainSumTv;
    @BindView(R.id.msg_tv)
    TextView msg_tv;
    @BindView(R.id.main_btn_save)
    Button main_btn_save;
    @BindView(R.id.app_btn)
    Button app_btn;
    @BindView(R.id.txtQTY)
    EditText txtQTY;
    @BindView(R.id.txtW)
    EditText txtW;
    @BindView(R.id.txtH)
    EditText txtH;
    private WsItemHead _ItemHead = new WsItemHead();
    /**
     * Field initializers run in text order, so _ItemHead already exists here. datas is not a copy:
     * it is the head's own Items list. Adding or clearing through datas changes what SaveMTM sends
     * and what the label counts.
     */
    private List<WsItem> datas = this._ItemHead.Items;


    @Override
    public void updateList(String s) throws Exception {

        timeTv.setText(DateUtils.getCurrentTime4());
        mainTv.setText(s);

        if (!main_btn_save.isEnabled()) {
            mSoundUtils.error();
            ShowMsg("正在保存中...,不能扫码.");
            return;
        }

        // A new scan is refused if a stored code equals it.
        for (WsItem i : datas) {
            if (i.getCode().equals(s)) {
                ShowMsg("条码已扫.");
                mSoundUtils.error();
                return;
            }
        }
        _TM = s;
        // The check is asynchronous; the result arrives in the callback below, not as a return
        // value.
        WS1.CheckMTM(s, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                // Each reply answers its own scan, though a later scan may have changed _TM.
                _TM = s;
                checkMTMCallBack.callBack(result);
            }
        });
    }

    /**
     * Handles the parsed check reply. A non-zero error number stops here; -3 and -2 also raise a
     * popup, while other errors appear only in the status line.
     */
    void CheckMTM_Ret(ReMsg1 result) {
        if (result.getErrorNumber() != 0) {
            ShowMsg(result.getErrorMessage());
            mSoundUtils.error();
            if (result.getErrorNumber() == -3)
            {
                AppEv.ShowMsg(this, result.getErrorMessage());
            } else if (result.getErrorNumber() == -2) {
                AppEv.ShowMsg(this, result.getErrorMessage());
            }
            return;
        }

        // The order data arrives as a JSON string inside the reply and is parsed into a list of
        // dtSO; only the first row is used.
        String t2 = result.getString("dtSO");

        List<dtSO> rt2 = new Gson().fromJson(t2, new TypeToken<List<dtSO>>() {
        }.getType());

        if (rt2 == null || rt2.size() == 0) {
            AppEv.ShowMsg(this, "获取订单信息失败。");
            return;
        }

        final dtSO so = rt2.get(0);
        final String tm = so.TM;
        // A non-empty TM means the scanned code already belongs to a merged code. The user may
        // reprint that label, but the scan is not added to the list.
        if (tm != null && !tm.equals("")) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelText("取消");
            sweetAlertDialog.setTitleText("该条码已合并，你要重新打印条码" + tm + "吗?");
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    try {
                        // A separate head is built for the reprint so the list being collected and
                        // _ItemHead stay untouched. This head gets no items here, so the label's
                        // order count comes from INT3, the server's "tmqty".
                        WsItemHead head = new WsItemHead();
                        head.setQTY(so.TMQTY);
                        head.setCode(so.TM);
                        head.setDB1(so.W);
                        head.setDB2(so.H);
                        head.setSTR1(so.BMCD);
                        head.setSTR2(so.CZ);
                        head.setINT3( result.getInt("tmqty"));
                        PrintLabel(0, head);
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        AppEv.ShowMsg(pda1ActivityPda.this, e);
                    }
                }
            });
            sweetAlertDialog.show();
            return;
        }

        // The order's STR1 and STR2 values are copied onto the shared head. Every accepted scan
        // overwrites them, so the last accepted order's values are the ones saved.
        _ItemHead.setSTR1(so.BMCD);
        _ItemHead.setSTR2(so.CZ);


        WsItem item = new WsItem();
        item.setCode(_TM);
        item.setSTR1(so.OS_NO);
        // contains depends on WsItem.equals, while the loop compares codes directly; a match by
        // either one rejects the item.
        if (!datas.contains(item)) {
            for (WsItem i : datas) {
                if (_TM.equals(i.getCode())) {
                    ShowMsg("条码重复");
                    mSoundUtils.error();
                    return;
                }
            }
            // The quantity typed in txtQTY2 goes onto the new item. The field is cleared
            // afterwards, so each scan needs its own entry.
            item.setQTY(AppEv.CToInt(this.txtQTY2.getText()));

            // Inserting at index 0 keeps the newest scan first, which is the item the app_btn
            // handler updates.
            datas.add(0, item);
            mainSumTv.setText("扫描数量：" + datas.size());
            mSoundUtils.success();
            this.txtQTY2.setText("");

        } else {
            ShowMsg("条码重复");
            mSoundUtils.error();
        }
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the save reply on the UI thread. On error it stops before touching datas, so the
     * scanned list stays and the save can be tried again.
     */
    void RetSave(ReMsg1 result) {
        if (result.getErrorNumber() != 0) {
            ShowMsg(result.getErrorMessage());
            mSoundUtils.error();
            if (result.getErrorNumber() == -3) {
                AppEv.ShowMsg(this, result.getErrorMessage());
            } else if (result.getErrorNumber() != 0) {

            }
            return;
        }
        mSoundUtils.success();

        // The merged code and total quantity come from the reply's "tm" and "qty" fields and
        // replace the head's code and the typed quantity.
        _ItemHead.setCode(result.get("tm").toString());
        _ItemHead.setQTY(result.getInt("qty"));
        this.txtQTY.setText(result.getString("qty"));

        // Printing happens before datas.clear(). The label's order count is Items.size(), and
        // Items is datas, so clearing first would fall back to INT3.
        PrintLabel(0, _ItemHead);
        ShowMsg("合并后的条码:" + result.get("tm").toString());
        datas.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        mainSumTv.setText("扫描数量：" + datas.size());
    }

    /**
     * i selects a printer slot in DeviceConnFactoryManager's array. TSPL and ESC printers both get
     * the label-command path, CPCL gets its own layout, and any other command type prints nothing.
     */
    void PrintLabel(int i, WsItemHead h) {
        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        if (deviceConnFactoryManagers[i] != null && DeviceConnFactoryManager
                .getDeviceConnFactoryManagers()[i].getConnState()) {


            PrinterCommand printerCommand = deviceConnFactoryManagers[i].getCurrentPrinterCommand();
            if (printerCommand == PrinterCommand.TSPL || printerCommand == PrinterCommand.ESC) {
                printTSC(i, h);
            } else if (printerCommand == PrinterCommand.CPCL) {
                printCPCL(i, h);
            }
        } else {
            // A missing or disconnected slot only shows a toast; the save has already succeeded by
            // then.
            Utils.toast(pda1ActivityPda.this, "打印机未连接");
        }
    }

    void printCPCL(int i, WsItemHead h) {
        CpclCommand cpcl = new CpclCommand();
        cpcl.clrCommand();
        // Page height 480 and width 400 are in printer dots; the text rows below start at y = 185;
        // from 230 on they step by 30 dots.
        cpcl.addInitializePrinter(480, 1);
        cpcl.addPagewidth(400);

//打印二维码
        cpcl.addBQrcode(70, 35, h.getCode());
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 70, 185, h.getCode());
        // Each line reads a field from the head, for example DB1=30.0 and DB2=20.0 give
        // "开纸尺寸:30.0*20.0".
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 20, 230, "开纸尺寸:" + String.valueOf(h.getDB1()) + "*" + String.valueOf(h.getDB2()));
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 20, 260, "印刷数量:" + String.valueOf(h.getQTY()));

        // With three scanned items the count is 3. A head with an empty item list, such as the
        // reprint head, uses INT3 instead.
        int qty = h.Items.size() == 0 ? h.getINT3() : h.Items.size();

        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 20, 290, "合拼订单个数:" + String.valueOf(qty));

        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 20, 320, "印刷种类:" + h.getSTR3());
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 20, 350, "颜色:" + h.getSTR4());
        // The form and print commands close the page; only then are the collected bytes taken and
        // sent in one go.
        cpcl.addForm();
        cpcl.addPrint();
        Vector<Byte> datas = cpcl.getCommand();
        //发送打印数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[i].sendDataImmediately(datas);
    }

    void printTSC(int i, WsItemHead h) {
        LabelCommand tsc = new LabelCommand();
//设置标签尺寸，按照实际尺寸设置
        tsc.addSize(40, 60);
//设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(0);
//设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
//开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
//设置原点坐标
        tsc.addReference(0, 0);
//撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
//清除打印缓冲区
        tsc.addCls();

//绘制二维码
        tsc.addQRCode(80, 30, LabelCommand.EEC.LEVEL_M, 8, LabelCommand.ROTATION.ROTATION_0, h.getCode());

        // The code text sits below the QR code. The detail rows start at y = 240 and step by 30
        // dots, matching the spacing of the CPCL layout.
        tsc.addText(80, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, h.getCode());
        tsc.addText(10, 240, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "开纸尺寸:" + String.valueOf(h.getDB1()) + "*" + String.valueOf(h.getDB2()));

        tsc.addText(10, 270, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "印刷数量:" + String.valueOf(h.getQTY()));

        // Same count rule as in printCPCL: the item count, or INT3 when the head has no items.
        int qty = h.Items.size() == 0 ? h.getINT3() : h.Items.size();
        tsc.addText(10, 300, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合拼订单个数:" + String.valueOf(qty));

        tsc.addText(10, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "印刷种类:" + String.valueOf(h.getSTR3()));
        tsc.addText(10, 360, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "颜    色:" + String.valueOf(h.getSTR4()));

        // One label set with one copy is printed for each call.
        tsc.addPrint(1, 1);

//打印标签后 蜂鸣器响
        tsc.addSound(2, 100);
        tsc.addPrintKey(2);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();


        // The slot is checked again just before sending because this method also works on its own,
        // without PrintLabel's check.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[i] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[i].sendDataImmediately(datas);
    }

    private void ShowMsg(String msg) {
        ShowMsg(msg, 0);
    }

    /**
     * Both overloads write only to the msg_tv status line; dr does not affect the output.
     */
    private void ShowMsg(String msg, int dr) {
        msg_tv.setText(msg);
    }

    @BindView(R.id.txtQTY2)
    EditText txtQTY2;

    private Button queryButton;
    private EditText phoneSecEditText;
    private TextView resultView;
    private String result;

    /**
     * Builds the list once, bound directly to datas. Later changes only need notifyDataSetChanged,
     * not a new adapter.
     */
    private void intiAdapter() {
        adapter = new CommonAdapter<WsItem>(this, R.layout.adapter_n5, datas) {
            @Override
            public void setData(ViewHolder holder, WsItem o) {
                // A row reads code, order number from STR1, then quantity, e.g. "A123->SO01->5".
                holder.setText(R.id.adapter_src, o.getCode() + "->" + o.getSTR1() + "->" + o.getQTY());
            }
        };
        mainLrv.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mainLrv.setAdapter(lRecyclerViewAdapter);
        mainLrv.setLoadMoreEnabled(false);    //无加载更多
        mainLrv.setPullRefreshEnabled(false); //无下拉刷新
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                sweetAlertDialog = new SweetAlertDialog(pda1ActivityPda.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setTitleText("确定删除此条信息?");
                sweetAlertDialog.setConfirmText("确定");
                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // position is the one captured when the row was tapped. The row is removed
                        // from datas, which also removes it from the head that will be saved.
                        datas.remove(position);
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        sweetAlertDialog.dismiss();
                        mainSumTv.setText("数量：" + datas.size());
                    }
                });
                sweetAlertDialog.show();
            }
        });
    }



    /**
     * 生成excel文件
     */
    public void exportExcel(String s) {

        // Writes <external storage>/Record/<s>.xls, creating the folder first. initReset then
        // clears the list and turns the save button back on.
        file = new File(getSDPath() + "/Record");
        makeDir(file);

        ExcelUtils.initExcel(file.toString() + "/" + s + ".xls", title);
        ExcelUtils.writeObjListToExcel(getRecordData(), file.toString() + "/" + s + ".xls", this);
        initReset();
    }

    private void initReset() {
        mainTv.setText("");
        timeTv.setText("");
        datas.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        mainSumTv.setText("扫描数量：" + datas.size());
        main_btn_save.setEnabled(true);
    }

    /**
     * 将数据集合转化为ArrayList<ArrayList<String>>
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        // Builds one row per item with code and time. Only the first row gets the time shown on
        // screen; later rows get an empty string. For example, three items give one timed row and
        // two untimed ones.
        recordList = new ArrayList<ArrayList<String>>();
        for (int j = 0; j < datas.size(); j++) {
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add(datas.get(j).getCode()); //条码
            if (j > 0) { //扫描时间
                beanList.add("");
            } else {
                beanList.add(timeTv.getText().toString()); //扫描时间
            }
            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * 获取SD卡路径
     */
    private String getSDPath() {
        // If storage is not mounted, sdDir stays null and the toString call below throws
        // NullPointerException.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist)                               //判断sdcard是否存在
        {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }

    /**
     * 创建目录
     */
    public void makeDir(File dir) {
        // Walks up until it finds an existing parent, then creates each level on the way back
        // down. For /a/Record where /a exists, only Record is created.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    /**
     * Shared handler for every check reply. It re-enables the save button first, so scanning can
     * go on even when the reply is empty.
     */
    WebServiceUtils.WebServiceCallBack checkMTMCallBack = new WebServiceUtils.WebServiceCallBack() {
        @Override
        public void callBack(SoapObject result) {
            main_btn_save.setEnabled(true);
            if (result != null) {
                // The first SOAP property holds a JSON string that maps onto ReMsg1. A null result
                // is reported as a server timeout, and CheckMTM_Ret is not called.
                String r = result.getProperty(0).toString();
                Gson gson = new Gson();
                ReMsg1 entity = gson.fromJson(r, ReMsg1.class);
                CheckMTM_Ret(entity);
            } else {
                ShowMsg("从服务器获取数据超时");
            }
        }
    };

}
