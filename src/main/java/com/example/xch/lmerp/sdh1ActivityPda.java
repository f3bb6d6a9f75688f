/*
 * Runs a shipping-note scanning screen: the user sets a shipping date, scans or types barcodes,
 * and each code is checked by a web service whose JSON reply drives the display. updateList sends
 * a scan through WS1.ScanSDH and Save sends the collected head through WS1.SaveSDH. Both replies
 * pass through wsCallBack into Ret, which branches on the reply's error number and typ. The shared
 * WsItemHead head holds the item list, and datas is re-pointed at head.Items whenever head is
 * replaced so the recycler shows the current list. A successful item check also builds a CPCL
 * label, which is printed at once when the printer is connected and the switch is on.
 */
package com.example.xch.lmerp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.ProperTies;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WebServiceUtils;
import com.example.xch.lmerp.my.WsItem;
import com.example.xch.lmerp.my.WsItemHead;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrinterCommand;
import com.example.xch.lmerp.print.Utils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.gprinter.command.CpclCommand;

import org.ksoap2.serialization.SoapObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class sdh1ActivityPda extends PdaBaseActivity {
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    private CommonAdapter<WsItem> adapter;


    /**
     * Kept across date-field clicks, so the picker reopens on the last date parsed from the field,
     * or on today if none was parsed.
     */
    private Calendar calendar; //日历类
    private DatePickerDialog dialog; //日期对话框
    private ArrayList<ArrayList<String>> recordList;
    private SweetAlertDialog sweetAlertDialog;


    @BindView(R.id.date_ship)
    TextView date_ship;
    @BindView(R.id.btn_scan)
    Button btn_scan;
    @BindView(R.id.main_btn_save)
    Button main_btn_save;
    @BindView(R.id.main_sum_tv)
    TextView mainSumTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.main_tv)
    TextView mainTv;

    @BindView(R.id.custck)
    TextView custck;
    @BindView(R.id.main_lrv)
    LRecyclerView mainLrv;
    @BindView(R.id.msg_tv)
    TextView msg_tv;
    @BindView(R.id.print_btn)
    Button print_btn;
    @BindView(R.id.sw1)
    Switch sw1;
    @BindView(R.id.loc_lbl)
    TextView loc_lbl;
    @BindView(R.id.oderinfo_tv)
    TextView oderinfo_tv;
    @BindView(R.id.btn_read_so)
    Button btn_read_so;
    @BindView(R.id.read_btn)
    Button read_btn;
    @BindView(R.id.itmdes_lbl)
    TextView itmdes_lbl;
    @BindView(R.id.itmdes_tv)
    TextView itmdes_tv;
    @BindView(R.id.cust2)
    TextView cust2;
    @BindView(R.id.so2)
    TextView so2;
    @BindView(R.id.ycgy_tv)
    TextView ycgy_tv;


    private static String title[] = {"条码", "扫描时间"};


    WsItemHead head = new WsItemHead();
    /**
     * Aliases head.Items rather than copying it. When head is replaced, this field and the adapter
     * have to be rebuilt, as Ret and ReadTD1 do, or the list keeps showing the old items.
     */
    private List<WsItem> datas = head.Items;

    protected SoundUtils mSoundUtils;
    private SweetAlertDialog MEIDDialog;
    private boolean _save = false;
    private boolean _ROUT = false;
    private String _TM;
    /**
     * Label bytes from the most recent successful CHK_TM1 reply; the print button resends exactly
     * these bytes. Until such a reply arrives it is unset.
     */
    private Vector<Byte> _cpclCmd;
    private File file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sdh1);
            ButterKnife.bind(this);

            // Printing is decided once at startup. Without a connection both the print button and
            // the auto-print switch are disabled, so Ret's auto-print check fails for the whole
            // session.
            if (ConnPrint()) {
                print_btn.setText("打印标签");
            } else {
                print_btn.setText("未连打印机");
                print_btn.setEnabled(false);
                sw1.setEnabled(false);
            }
            SharedPreferences share = ProperTies.getProperties(getApplicationContext());
            // Any stored value other than "0" counts as on; the call below writes the value back
            // as a plain "1" or "0".
            sw1.setChecked(!share.getString("sw_sdh", "0").equals("0"));
            onCheckedChanged(sw1.isChecked());
            sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SetStr("sw_sdh", sw1.isChecked() ? "1" : "0");
                }
            });
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            intiAdapter();
            calendar = Calendar.getInstance();

            date_ship = findViewById(R.id.date_ship);
            date_ship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取文本框的字符串
                    String string_time = date_ship.getText().toString().trim();

                    // Only strings of 8 characters or more are parsed, so a short or empty field
                    // leaves the picker on the calendar's current date.
                    if (string_time.length() >= 8) {
                        //将字符串转换为日期，保证DatePicker显示的是这天日期
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//字符串转化为时间格式
                        try {
                            Date d = format.parse(string_time);
                            calendar.setTime(d);
                        } catch (Exception e) {
                            ShowEx(e);
                        }
                    }
                    //点按文本框弹出日期对话框，点击确定按钮，将返回的日期数据显示在发货日期文本框
                    dialog = new DatePickerDialog(sdh1ActivityPda.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        //参数：控件，年，月（从0计数），日
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            try {
                                // The picker's month is zero-based, so index 2 is written as 3.
                                // Month and day are not zero-padded.
                                date_ship.setText(year + "-" + (month + 1) + "-" + day);
                            } catch (Exception e) {
                                ShowEx(e);
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
            });
        } catch (Exception e) {
            ShowEx(e);
        }
    }

    /**
     * Ignores its argument and reads the switch itself, so the stored preference matches whatever
     * the switch currently shows.
     */
    void onCheckedChanged(boolean isChecked) {
        SetStr("sw_sdh", sw1.isChecked() ? "1" : "0");
    }

    private void intiAdapter() {
        // Each row shows code, item and quantity joined by arrows, taken from the list the adapter
        // was built with. That is why the adapter is recreated when datas is re-pointed.
        adapter = new CommonAdapter<WsItem>(this, R.layout.adapter_n5, datas) {
            @Override
            public void setData(ViewHolder holder, WsItem elem) {
                holder.setText(R.id.adapter_src, elem.getCode() + "->" + elem.getITM() + "->" + elem.getQTY());
            }
        };

        mainLrv.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mainLrv.setAdapter(lRecyclerViewAdapter);
        mainLrv.setLoadMoreEnabled(false);
        mainLrv.setPullRefreshEnabled(false);
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                // Only rows with a blank STR2 can be removed by tapping. Rows with any STR2 text
                // ignore the tap.
                if (!datas.get(position).getSTR2().trim().equals(""))
                    return;
                sweetAlertDialog = new SweetAlertDialog(sdh1ActivityPda.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.setCancelText("取消");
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
                        // Uses the position captured when the dialog opened. The list is not
                        // expected to change while the dialog is showing.
                        datas.remove(position);
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        sweetAlertDialog.dismiss();
                        mainSumTv.setText("扫描数量：" + datas.size());
                    }
                });
                sweetAlertDialog.show();

            }
        });
    }


    /**
     * Shows a non-cancelable error dialog whose only button ends the whole process through
     * System.exit.
     */
    private void initDialog() {
        MEIDDialog.setTitleText("请联系ACME管理员");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }


    @OnClick({R.id.btn_scan, R.id.main_btn_save, R.id.print_btn, R.id.btn_read_so, R.id.read_btn})
    public void onViewClicked(View view) {
        try {
            msg_tv.setText("");
            if (head == null)
                head = new WsItemHead();
            // Every button first copies the date field into head's NO and stops if it is blank.
            // This puts the current date into head before Save sends it.
            head.setNO(date_ship.getText().toString().trim());
            if (head.getNO().equals("")) {
                ShowMsg("发货日期不能为空.", true);
                return;
            }
            switch (view.getId()) {
                case R.id.read_btn:
                    ReadTD1(1);
                    break;
                case R.id.btn_read_so:
                    ReadTD1(0);
                    break;
                case R.id.main_btn_save:
                    sweetAlertDialog = new SweetAlertDialog(sdh1ActivityPda.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.setCancelText("取消");
                    sweetAlertDialog.setTitleText("确定保存并创建发货单?");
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
                                sweetAlertDialog.dismiss();
                                Save();
                            } catch (Exception ex) {
                                sweetAlertDialog.dismiss();
                                ShowEx(ex);
                            }
                        }
                    });
                    sweetAlertDialog.show();

                    break;
                case R.id.btn_scan:
                    // 将输入的条码交给处理器
                    Message mm2 = mHandle.obtainMessage(4096, mainTv.getText().toString().trim().toUpperCase());
                    mHandle.sendMessage(mm2);
                    break;
                case R.id.print_btn:
                    // Reprints the last label built by Ret. Slot 0 is used for both the connection
                    // and the command-type checks.
                    PrintCpcl(0, _cpclCmd);
                    break;

            }
        } catch (Exception e) {
            ShowEx(e);
        }
    }

    /**
     * The type argument does not change the result. Both read buttons re-point datas at
     * head.Items, rebuild the adapter, refresh the count and play the success sound.
     */
    void ReadTD1(int type) throws Exception {
        datas = head.Items;
        intiAdapter();
        lRecyclerViewAdapter.notifyDataSetChanged();
        updateCount();
        mSoundUtils.success();
    }

    /**
     * While the request runs, the save button stays disabled and updateList rejects scans. The
     * button is enabled again in the callback whatever the reply holds.
     */
    private void Save() throws Exception {
        // The reply goes to Ret, which shows the new shipping note and resets the list.
        ShowMsg("保存中,请耐心等候,切勿退出!!!");
        final ProgressDialog _dialog = new ProgressDialog(this);
        _dialog.setMessage("保存中,请耐心等候,切勿退出!!!");
        _dialog.show();
        main_btn_save.setEnabled(false);
        WS1.SaveSDH(head, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                _dialog.dismiss();
                main_btn_save.setEnabled(true);
                // A null result here is reported by wsCallBack as a server timeout. A reply with
                // typ SAVE clears the list through initReset.
                wsCallBack.callBack(result);
            }
        });
    }

    @Override
    public void updateCount() {
        mainSumTv.setText("数量:" + datas.size());
    }

    @Override
    public void updateList(String mmTM_TAG) throws Exception {
        ShowMsg("");
        timeTv.setText(DateUtils.getCurrentTime4());
        mainTv.setText(mmTM_TAG);
        // A disabled save button marks a save in progress, so scans are refused with an error
        // sound rather than sent.
        if (!main_btn_save.isEnabled()) {
            mSoundUtils.error();
            ShowMsg("正在保存中...,不能扫码.");
            return;
        }
        if (date_ship.getText().toString().trim().equals("")) {
            ShowMsg("发货日期不能为空.", true);
            return;
        }
        // Item, description, customer and order fields are cleared before the request, so details
        // from the previous scan are not shown next to a new code.
        itmdes_tv.setText("");
        itmdes_lbl.setText("");
        cust2.setText("");
        so2.setText("");
        ycgy_tv.setText("");
        _TM = mmTM_TAG;
        WS1.ScanSDH(date_ship.getText().toString().trim(), mmTM_TAG, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                // Each reply answers its own scan, though a later scan may have changed _TM.
                _TM = mmTM_TAG;
                wsCallBack.callBack(result);
            }
        });
    }

    /**
     * Shared by scans and saves. The first SOAP property is read as JSON into ReMsg1, and any
     * parse or display error is shown with the error sound.
     */
    WebServiceUtils.WebServiceCallBack wsCallBack = new WebServiceUtils.WebServiceCallBack() {
        @Override
        public void callBack(SoapObject result) {
            try {
                if (result != null) {
                    Ret(new Gson().fromJson(result.getProperty(0).toString(), ReMsg1.class));
                } else {
                    ShowMsg("从服务器获取数据超时");
                }
            } catch (Exception ex) {
                ShowEx(ex);
                mSoundUtils.error();
            }
        }
    };

    /**
     * Any non-zero error number ends processing after a message and the error sound. -3 is shown
     * again as a dialog, and -2 still fills the item, description, order and customer fields from
     * the reply. On success, the upper-cased typ prefix picks the branch: TD, SAVE, CHK_TM1, or
     * anything else, which is shown as a message with two error sounds.
     */
    void Ret(ReMsg1 ret) {
        msg_tv.setText("");
        if (ret.getErrorNumber() != 0) {
            ShowMsg(ret.getErrorMessage(), false);
            mSoundUtils.error();
            if (ret.getErrorNumber() == -3)
                ShowMsg(ret.getErrorMessage(), true);
            else if (ret.getErrorNumber() == -2) {
                itmdes_tv.setText(ret.getString("ITMREF"));
                itmdes_lbl.setText(ret.getString("ITMDES1"));
                so2.setText(ret.getString("SOHNUM"));
                cust2.setText(ret.getString("BPCORD"));
            }
            return;
        }
        String typ = ret.getString("typ").toUpperCase().trim();
        if (typ.startsWith("TD")) {
            // A TD reply means the scanned code itself is taken as the new shipping date, so the
            // field is set to the upper-cased code from _TM.
            date_ship.setText(_TM.toUpperCase());
            ShowMsg("发货日期修改成功.");
            mSoundUtils.success();
        } else if (typ.startsWith("SAVE")) {
            ShowMsg("发货单号:" + ret.getString("NO"), true);
            initReset();
            mSoundUtils.success();
        } else if (typ.startsWith("CHK_TM1")) {
            itmdes_tv.setText(ret.getString("ITMREF"));
            so2.setText(ret.getString("SOHNUM"));
            cust2.setText(ret.getString("BPCORD"));
            itmdes_lbl.setText(ret.getString("ITMDES1"));
            _cpclCmd = CpclCommand(date_ship.getText().toString(),
                    ret.getString("SOHNUM"),
                    ret.getString("CUSORDREF"),
                    ret.getString("ITMREF"),
                    ret.getString("ITMDES1"),
                    ret.getString("YSALEITM"),
                    ret.getString("ZSUIT"),
                    ret.getString("SUITNAME"),
                    ret.getString("ZPT"),
                    ret.getString("YNOTE1"),
                    ret.getString("YNOTE2"));
            String itemrec = ret.getString("itemHead");
            // The server's itemHead JSON replaces the local head entirely, so the list, and the
            // head a later Save sends, are whatever the server returned.
            head = new Gson().fromJson(itemrec, WsItemHead.class);
            datas = head.Items;
            intiAdapter();
            updateCount();
            // Auto-prints only when the print button is enabled, meaning a printer was connected
            // at startup, and the switch is on. Otherwise the label waits for the print button.
            if (print_btn.isEnabled() && sw1.isChecked())
                PrintCpcl(0, _cpclCmd);
            mSoundUtils.success();
            lRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            ShowMsg(typ);
            mSoundUtils.error();mSoundUtils.error();
        }

    }

    // 定义cpcl指令参数
    private Vector<Byte> CpclCommand(String xtjhrq, String sohnum, String cusrdref, String code,
                                     String itmdes1, String ysaleitm, String zsuit, String suitname,
                                     String ZPT, String note1, String note2) {
        CpclCommand cpcl = new CpclCommand();
        cpcl.clrCommand();// 初始化打印机类，避免多次使用发生重复的命令
        // Label height 400 with one copy and page width 520. Text lines start at x 1 and step down
        // 35 dots from y 5 to 250, then the notes line sits lower at 320.
        cpcl.addInitializePrinter(400, 1);// 初始化高度与打印份数
        cpcl.addPagewidth(520);// 设置标签纸宽度
        String so_no = xtjhrq + sohnum;
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 5, "订单号:" + sohnum);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 40, "客户订单号:" + cusrdref);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 75, "产品编码:" + code);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 110, "销售编码:" + ysaleitm);
        // The suit code is left blank when it equals the sales code. In the same way, the customer
        // note below is blank when it equals ZPT, so the same text is not printed twice.
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 145, "套装编码:" + (ysaleitm.equals(zsuit) ? "" : zsuit));
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 180, "套装名称:" + suitname);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 215, "配套信息:" + ZPT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 250, "客户备注:" + (ZPT.equals(note2) ? "" : note2));
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 1, 320, "备    注:" + note1);
        cpcl.addForm();// 打印一张标签纸后，走纸一张纸的长度
        cpcl.addPrint();// 打印
        return cpcl.getCommand();
    }

    /**
     * Lays out the same fields in another form. It prints a QR code of the date followed by the
     * order number at x 340, and puts paired fields side by side at x 5 and x 105.
     */
    private Vector<Byte> CpclCommand1(String xtjhrq, String sohnum, String cusrdref, String code, String itmdes1, String ysaleitm, String zsuit, String suitname, String ZPT, String note1, String note2) {
        CpclCommand cpcl = new CpclCommand();
        cpcl.clrCommand();// 初始化打印机类，避免多次使用发生重复的命令
        cpcl.addInitializePrinter(400, 1);// 初始化高度与打印份数
        cpcl.addPagewidth(520);// 设置标签纸宽度
        String so_no = xtjhrq + sohnum;
        cpcl.addBQrcode(340, 35, so_no);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 35, "客户订单号:" + cusrdref);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 70, "产品编码:" + code);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 105, "产品名称:" + itmdes1);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 140, "销售编码:" + ysaleitm);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 105, 140, "套装编码:" + zsuit);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 175, "配套信息:" + ZPT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 105, 175, "套装名称:" + suitname);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 210, "客户备注:" + note2);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 5, 280, "备    注:" + note1);
        cpcl.addForm();// 打印一张标签纸后，走纸一张纸的长度
        cpcl.addPrint();// 打印
        return cpcl.getCommand();
    }


    /**
     * Looks only at the first device slot: it returns false when that slot is empty or reports no
     * connection.
     */
    private boolean ConnPrint() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null)
            return false;
        if (!DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState())
            return false;
        return true;
    }

    /**
     * 选择CPCL指令,首先判断当前打印机是不是CPCL指令的打印机,如果是再处理业务逻辑
     *
     * @param tabPosition
     */
    private void PrintCpcl(int tabPosition, Vector<Byte> datas) {
        if (!ConnPrint()) {
            Utils.toast(this, "未连接");
            return;
        }
        //判断当前打印机是否是CPCL指令的打印机
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[tabPosition].getCurrentPrinterCommand() != PrinterCommand.CPCL) {
            Utils.toast(this, "非CPCL打印机");
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[tabPosition].sendDataImmediately(datas);
    }


    private void ShowMsg(String msg) {
        ShowMsg(msg, false);

    }

    private void ShowEx(Exception ex) {
        ShowMsg(ex.getMessage(), true);

    }

    @Override
    public void ShowMsg(String msg, boolean showDialog) {
        super.ShowMsg(msg, showDialog);
        msg_tv.setText(msg);
    }

    /**
     * Called after a successful save. datas is the list held by head, so clearing it empties
     * head's items too, and the save button is enabled again for the next note.
     */
    private void initReset() {
        head.setNO("");
        mainTv.setText("");
        timeTv.setText("");
        datas.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        mainSumTv.setText("扫描数量：" + datas.size());
        main_btn_save.setEnabled(true);

    }
}
