/*
 * A handheld-scanner screen that collects scanned barcodes into a list and uploads them in one
 * batch, as production receipt, stock move, lot change or process report depending on the "TYP"
 * extra. Each scan is first checked against the local list. Unknown codes go to WS1.STR2_OLD,
 * whose SOAP reply wsSTR2CallBack parses as ReMsg JSON and hands to Ret, which acts on the first
 * key: LOC sets the default location, TM stages the item in _item, and SAVE shows the result and
 * clears the list. Save sends the whole list as JSON through WS1.STR2 on a background thread.
 * While that upload runs, main_btn_save stays disabled, and updateList treats that as a signal to
 * refuse scans.
 */
package com.example.xch.lmerp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.ProperTies;
import com.example.xch.lmerp.my.ReMsg;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WebServiceUtils;
import com.example.xch.lmerp.my.WsItem;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class scrukuActivityPda extends PdaBaseActivity {
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.main_tv)
    TextView mainTv;
    @BindView(R.id.main_sum_tv)
    TextView mainSumTv;
    @BindView(R.id.main_lrv)
    LRecyclerView mainLrv;
    @BindView(R.id.main_btn_save)
    Button main_btn_save;
    @BindView(R.id.spnGY)
    Spinner spnGY;
    private static String[] title = {"条码", "扫描时间"};
    /**
     * Binds each WsItem in datas to one row. It is wrapped by lRecyclerViewAdapter, which is the
     * adapter that gets notified after every list change.
     */
    private CommonAdapter<WsItem> adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    private ArrayList<ArrayList<String>> recordList;
    /**
     * Scanned items with the newest first, because additions use index 0. The row adapter, both
     * duplicate checks, the count labels and Save's JSON all read this one list, and initReset
     * empties it.
     */
    private List<WsItem> datas = new ArrayList<>();
    private File file;
    private SweetAlertDialog sweetAlertDialog;
    protected SoundUtils mSoundUtils;
    private SweetAlertDialog MEIDDialog;
    Button btn_scan;
    private boolean _save = false;
    /**
     * True only when TYP is "MKO". It turns on the process spinners and the reject quantity and
     * labels rows as processes, and it is passed to both server calls. The "ROUT" type only
     * changes labels and leaves this false.
     */
    private boolean _ROUT = false;
    /**
     * Item staged by the latest TM reply. Its code starts as null, so main_btn refuses to add
     * anything before the first such reply.
     */
    WsItem _item = new WsItem();
    /**
     * Text of the selected snp_gy2 entry. It is copied into S1 of every item that is staged or
     * added.
     */
    private String _rem = "";

    @BindView(R.id.tv_gy)
    TextView tv_gy;
    @BindView(R.id.snp_gy2)
    Spinner snp_gy2;
    @BindView(R.id.itmdes_tv)
    TextView itmdes_tv;
    @BindView(R.id.oderinfo_tv)
    TextView oderinfo_tv;
    @BindView(R.id.custck)
    TextView custck;
    @BindView(R.id.ycgy_tv)
    TextView ycgy_tv;
    @BindView(R.id.orderQtyInfo_tv)
    TextView orderQtyInfo_tv;
    @BindView(R.id.sw1)
    Switch sw1;
    @BindView(R.id.qty_tv)
    TextView qty_tv;
    @BindView(R.id.main_btn)
    Button mainBtn;
    @BindView(R.id.rejqty)
    EditText rejqty;
    @BindView(R.id.tv_rejqty)
    TextView tv_rejqty;
    @BindView(R.id.loc_tv)
    TextView loc_tv;
    @BindView(R.id.loc_lbl)
    TextView loc_lbl;

    @BindView(R.id.msg_tv)
    TextView msg_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_scruku);
            ButterKnife.bind(this);
            String _type = getIntent().getStringExtra("TYP");
            // getStringExtra returns null when the extra is absent. equals then throws, and the
            // catch at the end of onCreate shows the error.
            _ROUT = _type.equals("MKO");
            main_btn_save.setText("生产入库");
            mainBtn.setVisibility(View.INVISIBLE);
            snp_gy2.setVisibility(View.INVISIBLE);
            tv_gy.setVisibility(View.INVISIBLE);
            rejqty.setVisibility(View.INVISIBLE);
            tv_rejqty.setVisibility(View.INVISIBLE);
            // Has an effect only if the layout inflates these views as EditText, because
            // setEditTextReadOnly ignores plain TextViews.
            setEditTextReadOnly(qty_tv, true);
            setEditTextReadOnly(rejqty, true);
            SharedPreferences preferences = ProperTies.getProperties(this.getApplicationContext());
            // The switch state is stored as "0" or "1", and any value other than "0" counts as on.
            // The direct call applies visibility and read-only state before the listener below is
            // attached.
            sw1.setChecked(!preferences.getString("sw1", "0").equals("0"));
            onCheckedChanged(sw1.isChecked());
            if (_ROUT) {
                main_btn_save.setText("工序汇报");
                loc_lbl.setText("默认工序");
                loc_tv.setVisibility(View.GONE);
                spnGY.setVisibility(View.VISIBLE);
                rejqty.setVisibility(View.VISIBLE);
                tv_rejqty.setVisibility(View.VISIBLE);
                // Process names from the server. The final array is captured by the listener so
                // that a spinner position can be mapped back to its text.
                final Object[] data = WS1.GetGY().toArray();
                final ArrayAdapter languageAdapter2 = new ArrayAdapter(this, R.layout.spinner_row, R.id.row, data);
                // In this mode loc_tv is hidden, but its text is still the location or process
                // sent with every scan and save. The spinner's selection callback overwrites this
                // initial value.
                loc_tv.setText("包装");
                spnGY.setAdapter(languageAdapter2);
                spnGY.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        loc_tv.setText(data[i].toString());
                        // Stores the index so the next launch restores it through the check below.
                        SetStr("gy", String.valueOf(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        loc_tv.setText("");
                    }
                });
                // The stored process index is applied only if it is inside the list from the
                // server, and so is the stored gy2 index below.
                int selgy = AppEv.CToInt(preferences.getString("gy", "7"));
                // Example: with five entries and the default index "7", the call is skipped and
                // the spinner keeps its first entry.
                if (data.length > selgy)
                    spnGY.setSelection(selgy);
                snp_gy2.setVisibility(View.VISIBLE);
                tv_gy.setVisibility(View.VISIBLE);
                final Object[] dataWC = WS1.GetWC().toArray();
                final ArrayAdapter languageAdapter5 = new ArrayAdapter(this, R.layout.spinner_row, R.id.row, dataWC);
                snp_gy2.setAdapter(languageAdapter5);
                snp_gy2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        _rem = dataWC[i].toString();
                        SetStr("gy2", String.valueOf(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        _rem = "";
                    }
                });
                int selgy2 = AppEv.CToInt(preferences.getString("gy2", "0"));
                if (dataWC.length > selgy2)
                    snp_gy2.setSelection(selgy2);
            } else if (_type.equals("MOVE")) {
                main_btn_save.setText("库存转移");
            } else if (_type.equals("LOT")) {
                main_btn_save.setText("批次变更");
                loc_lbl.setText("默认批次");
            } else if (_type.equals("ROUT")) {
                main_btn_save.setText("工序汇报");
                loc_lbl.setText("默认工序");
            }
            // Same steps as onCheckedChanged(boolean), run for user toggles so the visibility
            // change is saved at once.
            sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) mainBtn.setVisibility(View.VISIBLE);
                    else mainBtn.setVisibility(View.INVISIBLE);
                    setEditTextReadOnly(qty_tv, !sw1.isChecked());
                    if (_ROUT) setEditTextReadOnly(rejqty, !sw1.isChecked());
                    SetStr("sw1", sw1.isChecked() ? "1" : "0");
                }
            });
            // Error dialog that cannot be dismissed by back or an outside tap. initDialog gives it
            // a confirm action that ends the process.
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);
            // A permit-all thread policy lets network calls run on the main thread without
            // StrictMode stopping them.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            intiAdapter();
        } catch (Exception ex) {
            AppEv.ShowMsg(this, ex);
        }
    }

    /**
     * Reads sw1 itself rather than the parameter for the read-only state and the stored value. It
     * writes "1" or "0", which onCreate reads back on the next launch.
     */
    void onCheckedChanged(boolean ischeck) {
        if (ischeck) mainBtn.setVisibility(View.VISIBLE);
        else mainBtn.setVisibility(View.INVISIBLE);
        setEditTextReadOnly(qty_tv, !sw1.isChecked());
        if (_ROUT) setEditTextReadOnly(rejqty, !sw1.isChecked());
        SetStr("sw1", sw1.isChecked() ? "1" : "0");
    }

    /**
     * Blocking cursor and focus stops typing into an EditText. Any other TextView is left
     * unchanged.
     */
    public static void setEditTextReadOnly(TextView editText, boolean readOnly) {
        if (editText instanceof EditText) {
            editText.setCursorVisible(!readOnly);
            editText.setFocusable(!readOnly);
            editText.setFocusableInTouchMode(!readOnly);

        }
    }



    /**
     * Each row shows the trimmed STR1, or the code when STR1 is blank, then the mode label, LOC
     * and QTY. Example: STR1 " ", code "A1", LOC "X", QTY 3 outside process mode gives
     * "A1库位:X,数量:3".
     */
    private void intiAdapter() {
        adapter = new CommonAdapter<WsItem>(this, R.layout.adapter_n5, datas) {
            @Override
            public void setData(ViewHolder holder, WsItem b) {
                String loc = b.getSTR1().trim();
                if (loc.equals(""))
                    loc = b.getCode();
                holder.setText(R.id.adapter_src, loc + (_ROUT ? "工序:" : "库位:") + b.getLOC() +
                        ",数量:" + b.getQTY());
            }
        };
        mainLrv.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        //设置RecyclerView的相关属性，参照RecyclerView的使用设置即可
        mainLrv.setAdapter(lRecyclerViewAdapter);
        mainLrv.setLoadMoreEnabled(false);
        mainLrv.setPullRefreshEnabled(false);
        // Tapping a row asks for confirmation and then removes the item at that position and
        // updates the count.
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                sweetAlertDialog = new SweetAlertDialog(scrukuActivityPda.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setTitleText("确定删除" + datas.get(position).getCode() + "?");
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

    private void initDialog() {
        MEIDDialog.setTitleText("请联系TONA管理员");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // System.exit ends the whole process rather than finishing only this activity.
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }

    @OnClick({R.id.btn_scan, R.id.main_btn, R.id.main_btn_save})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_scan: //扫描
                    // Manual entry path: the typed text is trimmed, upper-cased and posted to
                    // mHandle as message 4096.
                    String s = mainTv.getText().toString().trim().toUpperCase();
                    Message msg = mHandle.obtainMessage(4096, s);
                    mHandle.sendMessage(msg);
                    break;
                case R.id.main_btn:
                    // The code stays null or blank until a TM reply stages an item.
                    if ((_item.getCode() == null) || (_item.getCode().trim().equals(""))) {
                        ShowMsg("没有可保存的内容", true);
                        return;
                    }
                    for (WsItem b : datas) {
                        // This is a substring test. A listed code such as "AB123" also blocks
                        // staging "B12".
                        if (b.getCode().contains(_item.getCode())) {
                            ShowMsg("条码已扫.", true);
                            mSoundUtils.error();
                            return;
                        }
                    }
                    // CToInt turns the typed quantity into an int. The quantity must be nonzero
                    // and no more than the remaining count from the TM reply. Example: with 5
                    // remaining, 6 is rejected.
                    int _qty = AppEv.CToInt(qty_tv.getText());
                    if (_qty == 0) {
                        ShowMsg("数量不能为0", true);
                        return;
                    }
                    if (_qty > _item.getQTY()) {
                        ShowMsg("数量不能大于剩余数量" + String.valueOf(_item.getQTY()), true);
                        return;
                    }
                    // The same _item object is added and stays staged. Pressing the button again
                    // therefore hits the duplicate check until the next TM reply replaces it.
                    _item.setQTY(_qty);
                    _item.setS1(_rem);
                    _item.setLOC(loc_tv.getText().toString().toUpperCase());
                    // The reject quantity is read in every mode, even when the field is hidden.
                    _item.setINT2(AppEv.CToInt(rejqty.getText()));
                    datas.add(0, _item);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    mainSumTv.setText("扫描数量：" + datas.size());
                    mSoundUtils.success();
                    break;
                case R.id.main_btn_save:
                    if (datas.size() == 0) {
                        ShowMsg("没有可保存的内容");
                        return;
                    }
                    sweetAlertDialog = new SweetAlertDialog(scrukuActivityPda.this, SweetAlertDialog.WARNING_TYPE);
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
                        public void onClick(SweetAlertDialog sDialog) {
                            try {
                                sDialog.dismiss();
                                // Checking and clearing the enabled flag lets only one save start,
                                // even if the dialog is confirmed twice.
                                if(main_btn_save.isEnabled()){
                                    main_btn_save.setEnabled(false);
                                    Save();
                                }
                            } catch (Exception ex) {
                                sDialog.dismiss();
                                AppEv.ShowMsg(scrukuActivityPda.this, ex);
                                // A started save enables the button again once the server has
                                // replied, so scanning stays blocked during the upload.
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

    private void Save() throws Exception { //保存
        if (datas.size() == 0)
            ShowMsg("没有可保存的内容", true);
        else {
            ShowMsg("保存中,请耐心等候,切勿退出!!!");
            // Shown for the whole upload and dismissed on both the success path and the failure
            // path.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("保存中,请耐心等候,切勿退出!!!");
            progressDialog.show();
            // The server call runs off the UI thread; the result is handed back through
            // runOnUiThread because Ret touches views. The list is serialized here, on the UI
            // thread that changes it.
            final String items = new Gson().toJson(datas);
            final String location = loc_tv.getText().toString();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // A blocking call that returns the server's ReMsg for the whole batch. Ret
                        // then handles it like a scan reply.
                        final ReMsg msg = WS1.STR2(
                                items,
                                location,
                                _ROUT);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Ret(msg);
                                } catch (Exception e) {
                                    ShowMsg(e.getMessage());
                                } finally {
                                    progressDialog.dismiss();
                                    // Re-enabling here lets scanning resume whether Ret succeeded
                                    // or threw.
                                    main_btn_save.setEnabled(true);
                                }

                            }
                        });
                    } catch (final Exception ex) {
                        // On failure the message goes through AppEv on the UI thread, and the list
                        // is kept so the user can retry saving.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppEv.ShowMsg(scrukuActivityPda.this, ex.getMessage());
                                main_btn_save.setEnabled(true);
                            }
                        });
                    } finally {
                        progressDialog.dismiss();
                    }
                }
            };
            thread.start();
        }
    }

    @Override
    public void updateCount() {
        // The count label written here uses different wording from the one written elsewhere in
        // this class.
        mainSumTv.setText("已扫数量:" + datas.size());
    }

    /**
     * The last code sent to the server. Ret uses it as the new default location in a LOC reply and
     * as the item code in a TM reply.
     */
    private String _TM;

    @Override
    public void updateList(String s) throws Exception {
        try {
            timeTv.setText(DateUtils.getCurrentTime4());
            mainTv.setText(s);
            if (!main_btn_save.isEnabled()) {
                mSoundUtils.error();
                ShowMsg("正在保存中...,不能扫码.");
                return;
            }
            ShowMsg("");
            itmdes_tv.setText("");
            custck.setText("");
            oderinfo_tv.setText("");
            orderQtyInfo_tv.setText("");
            ycgy_tv.setText("");
            for (WsItem b : datas) {
                // Exact match on the code: a scan of a listed code only retargets that entry's
                // location and never reaches the server.
                if (b.getCode().equals(s)) {
                    // Example: an entry with LOC "A01" scanned while the location is "B02" is
                    // moved to "B02". If its LOC already contains the current location, the scan
                    // counts as a repeat.
                    if (b.getLOC().contains(loc_tv.getText().toString().toUpperCase())) {
                        ShowMsg("条码已扫.");
                        mSoundUtils.error();
                    } else {
                        b.setLOC(loc_tv.getText().toString().toUpperCase());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        ShowMsg("默认库位设置成功.");
                        mSoundUtils.success();
                    }
                    return;
                }
            }
            _TM = s;
            // The lookup runs asynchronously, and its reply reaches Ret through wsSTR2CallBack.
            WS1.STR2_OLD(s, loc_tv.getText().toString(), _ROUT, new WebServiceUtils.WebServiceCallBack() {
                @Override
                public void callBack(SoapObject result) {
                    // Each reply answers its own scan, though a later scan may have changed _TM.
                    _TM = s;
                    wsSTR2CallBack.callBack(result);
                }
            });

        } catch (Exception ex) {
            ShowEx(ex);
            mSoundUtils.error();
        }
    }
    void Ret(ReMsg msg) throws Exception {
        // A nonzero error number means failure. -3 repeats the message in a dialog, -2 still
        // fills the order panel from the keys, and any other code only shows the message.
        if (msg.getErrorNumber() != 0) {
            ShowMsg(msg.getErrorMessage()); mSoundUtils.error();
            if (msg.getErrorNumber() == -3)
                ShowMsg(msg.getErrorMessage(), true);
            else if (msg.getErrorNumber() == -2) {
                // Example: keys 13 "2.0" and 14 "3.5" sum to 5.5, and longValue shows 5 as the
                // shipped count. Key 12 is the order count, 17 the work-order status, 8 the
                // produced count, 9 the count for this operation and 10 the remaining count.
                itmdes_tv.setText(msg.getKeys().get(1).toString());
                custck.setText(msg.getKeys().get(5).toString());
                oderinfo_tv.setText(msg.getKeys().get(6).toString());
                Double ljyf = Double.valueOf(msg.getKeys().get(13)) + Double.valueOf(msg.getKeys().get(14));
                String mx = msg.getKeys().get(17).toString();
                orderQtyInfo_tv.setText(
                        String.format("订单数:%s,工单状态:%s,生产数:%s," + main_btn_save.getText() + "数:%s:,剩余数:%s,已发数:%s",
                                msg.getKeys().get(12),
                                mx,
                                msg.getKeys().get(8),
                                msg.getKeys().get(9),
                                msg.getKeys().get(10),
                                ljyf.longValue()));
                ycgy_tv.setText("采购用:" + msg.getKeys().get(11).toString());
                ShowMsg(msg.getErrorMessage(), true);
            }
            return;
        }
        // Key 0 picks the branch by its prefix after trimming and upper-casing. Any prefix other
        // than LOC, SAVE or TM is shown as an error.
        String _Msg = msg.getKeys().get(0).toString();
        if (_Msg.toUpperCase().trim().startsWith("LOC")) {
            // A location barcode was scanned, so the scanned text becomes the default location for
            // later items.
            loc_tv.setText(_TM.toUpperCase());
            ShowMsg("库位修改成功.");
            mSoundUtils.success();
        } else if (_Msg.toUpperCase().trim().startsWith("SAVE")) {
            itmdes_tv.setText(msg.getKeys().get(1).toString());
            custck.setText(msg.getKeys().get(5).toString());
            oderinfo_tv.setText(msg.getKeys().get(6).toString());
            Double ljyf = Double.valueOf(msg.getKeys().get(13)) + Double.valueOf(msg.getKeys().get(14));
            String mx = msg.getKeys().get(17).toString();
            orderQtyInfo_tv.setText(
                    String.format("订单数:%s,工单状态:%s,生产数:%s," + main_btn_save.getText() + "数:%s:,剩余数:%s,已发数:%s",
                            msg.getKeys().get(12),
                            mx,
                            msg.getKeys().get(8),
                            msg.getKeys().get(9),
                            msg.getKeys().get(10),
                            ljyf.longValue()));
            ycgy_tv.setText("采购用:" + msg.getKeys().get(11).toString());
            // Key 18 carries the server's save message. initReset then clears the list and enables
            // the save button again.
            ShowMsg(msg.getKeys().get(18).toString());
            initReset();
            mSoundUtils.success();
        } else if (_Msg.toUpperCase().trim().startsWith("TM")) {
            // A fresh object is created here, so an earlier staged item that is already in the
            // list is not changed.
            _item = new WsItem();
            _item.setCode(_TM);
            itmdes_tv.setText(msg.getKeys().get(1).toString());
            custck.setText(msg.getKeys().get(5).toString());
            oderinfo_tv.setText(msg.getKeys().get(6).toString());
            Double ljyf = Double.valueOf(msg.getKeys().get(13)) + Double.valueOf(msg.getKeys().get(14));
            String mx = msg.getKeys().get(17).toString();
            String remainingQty = msg.getKeys().get(10).toString(); //剩余数
            orderQtyInfo_tv.setText(
                    String.format("订单数:%s,工单状态:%s,生产数:%s," + main_btn_save.getText() + "数:%s:,剩余数:%s,已发数:%s",
                            Double.valueOf(msg.getKeys().get(12)).longValue(),
                            mx,
                            msg.getKeys().get(8),
                            msg.getKeys().get(9),
                            remainingQty,
                            ljyf.longValue()));
            ycgy_tv.setText("采购用:" + msg.getKeys().get(11).toString());
            _item.setSTR1(msg.getKeys().get(4).toString());
            _item.setSTR2(msg.getKeys().get(7).toString());
            // Key 16 must equal 1, otherwise the item is rejected before it is staged.
            if (msg.getLong(16) != 1) {
                mSoundUtils.error();
                ShowMsg("工单不在确认状态,不能" + main_btn_save.getText(), true);
                return;
            }
            // The fresh item is first tested with WsItem's own equality, then by an exact code
            // comparison against each listed item.
            if (!datas.contains(_item)) {
                for (WsItem b : datas)
                    if (_TM.equals(b.getCode())) {
                        {
                            ShowMsg("条码重复");
                            mSoundUtils.error();
                            return;
                        }
                    }
                _item.setS1(_rem);
                // The remaining count is truncated to an int. Example: "12.0" gives 12, while
                // "0.5" gives 0, which manual mode rejects.
                _item.setQTY(Double.valueOf(remainingQty).intValue());
                _item.setLOC(loc_tv.getText().toString().toUpperCase());
                // Manual mode: the quantity field is filled with the remaining count and nothing
                // is added yet. The user edits the quantity and confirms with main_btn.
                if (sw1.isChecked()) {
                    if(_item.getQTY()==0) {
                        ShowMsg("无可报工数量。");
                        mSoundUtils.error();
                        return;
                    }
                    mSoundUtils.warn();
                    qty_tv.setText(remainingQty);
                    qty_tv.requestFocus();
                } else {
                    // Automatic mode: each scan adds the item at once with quantity 1.
                    _item.setQTY(1);
                    datas.add(0, _item);
                    mainSumTv.setText("扫描数量：" + datas.size());
                    qty_tv.setText("1");
                    mSoundUtils.success();
                }
            } else {
                ShowMsg("条码重复");
                mSoundUtils.error();
            }
            lRecyclerViewAdapter.notifyDataSetChanged();
        }
        else
        {ShowMsg(_Msg); mSoundUtils.error();}
    }

    /**
     * Shows the message without a dialog.
     */
    private void ShowMsg(String msg) {
        ShowMsg(msg, false);
    }

    public void ShowEx(Exception ex) {
        AppEv.ShowMsg(this, ex.getMessage());
        msg_tv.setText(ex.getMessage());
    }

    /**
     * Besides the base class display, the message is mirrored on msg_tv, so an empty string clears
     * that line.
     */
    @Override
    public void ShowMsg(String msg, boolean showDialog) {
        super.ShowMsg(msg, showDialog);
        msg_tv.setText(msg);
    }

    /**
     * Runs after a successful save. Enabling the button again lets updateList accept scans.
     */
    private void initReset() {
        mainTv.setText("");
        timeTv.setText("");
        datas.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        mainSumTv.setText("扫描数量：" + datas.size());
        main_btn_save.setEnabled(true);
    }

    /**
     * Handles the reply to a single-scan lookup. Property 0 holds ReMsg JSON, and a null result is
     * reported as a server timeout.
     */
    WebServiceUtils.WebServiceCallBack wsSTR2CallBack = new WebServiceUtils.WebServiceCallBack() {
        @Override
        public void callBack(SoapObject result) {
            try {
                // Enabled before parsing, so a bad reply still leaves scanning possible.
                main_btn_save.setEnabled(true);
                if (result != null) {
                    String msg = result.getProperty(0).toString();
                    Ret(new Gson().fromJson(msg, ReMsg.class));
                } else {
                    ShowMsg("从服务器获取数据超时");
                }
            } catch (Exception ex) {
                ShowEx(ex);
                mSoundUtils.error();
            }
        }
    };
}
