/*
 * A scanner screen for reporting finished process steps. The operator picks a report state, a
 * process code and a work center from three spinners, and each spinner's position is saved through
 * SetStr and restored through GetStr. Scanned barcodes go to the web service, and the returned
 * "typ" decides whether the person, work center or card fields are filled in. Reporting goes
 * through WG_RPT, which checks the shared fields _perNO, _gyCode, _selectedWC and _carNO and the
 * processed quantity, then hands off to WG_CARD to submit and optionally print. A card scan must
 * therefore come before a report.
 */
package com.example.xch.lmerp;

import android.graphics.Color;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.Item;
import com.example.xch.lmerp.my.PrintReport;
import com.example.xch.lmerp.my.Report;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WebServiceUtils;
import com.example.xch.lmerp.my.gx;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 工序汇报主界面
 *
 * 通过extends PdaBaseActivity继承基本扫描类
 */
public class Route2ActivityPda extends PdaBaseActivity implements View.OnClickListener {

    /**
     * butterKnife 绑定控件，不需要findViewById
     */
    Button btnsure;
    private TextView resultView;
    private Button queryButton;//查询

    TextView timeTv;
    TextView mainTM;
    TextView txtCJ;
    TextView macName;
    TextView txtGS;
    TextView txtJS;
    TextView txtWO;
    TextView txtwc;
    TextView txtCAR;
    TextView txtCP;
    TextView txtOrder;
    TextView txtPrSize;
    TextView txtPrName;
    TextView per_no;
    TextView per_name;
    TextView txtQTYHG;
    TextView txtQTYGF;
    TextView txtQTYLF;
    TextView txtQTYJG;
    TextView txtQTYTX;
    TextView txtJH;
    EditText txtQTYTX2;
    TextView txtQTYYC;
    EditText txtMQTY;
    EditText txtQTY2;

    Button mainBtnChongzhi;

    Switch sw_print;
    Switch sw_rpt;
    TextView sc1;
    Switch sw_sm;

    /**
     * 报工选项
     */
    Spinner spnSTA;
    Spinner spnGY;


    /**
     * ID of the chosen state item, set only by the spnSTA listener. "0" is the blank entry and
     * blocks scanning in updateList; only "3" lets onClick start a report.
     */
    private String _selectedId;

    /**
     * Rebuilt from scratch on every getRecordData call.
     */
    private ArrayList<ArrayList<String>> recordList;

    private File file;

    private SweetAlertDialog sweetAlertDialog;
    private SweetAlertDialog MEIDDialog;

    private EditText phoneSecEditText;// "设置码"

    private Object getRemoteInfo;

    /**
     * Cleared by initReset and read by getRecordData, one row per entry.
     */
    private List<String> datas = new ArrayList<String>();
    private static String[] title = {"条码", "扫描时间"};

    /**
     * These start empty, and empty means "not yet scanned". WG_RPT rejects a report while _perNO,
     * _gyCode or _carNO is still "".
     */
    private String _perNO = "";
    private String _TM ="";
    private String _macNo ="";
    private String _carNO ="";
    private String _gyCode ="";

    private SoundPool sp;
    protected SoundUtils mSoundUtils;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final int REQUEST_CODE_SCAN = 0x0000;

    Spinner spnmacNO;

    //定义文本输入框的任意输入后响应事件TextWatcher
    private TextWatcher _textWatcher = null;
    /**
     * The empty ID makes WG_RPT refuse to report until the work-center spinner listener stores a
     * real item.
     */
    private Item _selectedWC= new Item("","");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_route2);
            // The bind must come after setContentView so the view fields exist before the
            // listeners below use them.
            ButterKnife.bind(this);

            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);

            //打印机开关状态
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                    sw_print.setChecked(true);//开启
                }
            }
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);

            //扫描小标签事件
            sc1.setOnClickListener(this);
            btnsure.setOnClickListener(this);
            mainBtnChongzhi.setOnClickListener(this);

            // The operator defaults to the logged-in user, so a report can be made without
            // scanning a person badge. A later PER scan replaces it.
            _perNO = AppEv.HRID;
            per_no.setText(AppEv.HRID);
            per_name.setText(AppEv.DispName);

            sw_rpt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });

            /**
             * 状态
             */
            List<Item> s = new ArrayList<>();
            // Each item's list position equals its ID (position 3 holds "3"). That is why saving
            // the position under "state" brings back the same choice.
            s.add(new Item("0", ""));
            s.add(new Item("1", "达到"));
            s.add(new Item("2", "开工"));
            s.add(new Item("3", "完工"));
            s.add(new Item("4", "暂停"));
            s.add(new Item("5", "取消"));

            ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(this, android.R.layout.simple_spinner_item, s);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnSTA.setAdapter(adapter);

            //记忆功能
            int s1  = AppEv.CToInt( GetStr("state","0"));
            spnSTA.setSelection(s1);

            spnSTA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Item clsValue = (Item) (arg0.getItemAtPosition(arg2));
                    _selectedId = clsValue.getID();
                    SetStr("state", AppEv.ToString(arg2));
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // The array is final so the listener can index it by position; each entry's toString
            // is used as the process code.
            final Object[] data = WS1.GetGY().toArray();
            ArrayAdapter<Object> aa1 = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, data);
            aa1.setDropDownViewResource(android.R.layout.simple_spinner_item);
            spnGY.setAdapter(aa1);
            s1  = AppEv.CToInt( GetStr("gy","0"));
            //注意险超出count数
            spnGY.setSelection(data.length<=s1?0:s1);
            spnGY.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // A CAR1 scan also sets _gyCode from the card. Whichever of the two happens
                    // last is what gets reported.
                    _gyCode = data[arg2].toString();
                    SetStr("gy", AppEv.ToString(arg2));
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    _gyCode = "";
                }
            });


            List<Item> data2 = WS1.GetWC1();
            ArrayAdapter<Item> aa = new ArrayAdapter<Item>(this, android.R.layout.simple_spinner_item, data2);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
            spnmacNO.setAdapter(aa);

            /// 记忆功能
            int s2  = AppEv.CToInt( GetStr("wc","0"));
            // Same guard as above: a saved 4 with a size of 4 fails 4<4 and falls back to 0.
            spnmacNO.setSelection(s2 < data2.size()?s2:0);

            spnmacNO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Item clsValue = (Item) (arg0.getItemAtPosition(arg2));
                    _selectedWC = clsValue;
                    // The position is saved, not the ID, so if the server returns the list in a
                    // different order a different work center is restored.
                    SetStr("wc", AppEv.ToString(arg2));//list index
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // gf li , jg,合格数
            _textWatcher = new TextWatcher() {
                //文本输入的时候调用
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        txtQTYJG.setText(
                                Integer.toString(
                                        AppEv.CToInt(txtQTYHG.getText()) +
                                        AppEv.CToInt(txtQTYGF.getText()) +
                                        AppEv.CToInt(txtQTYLF.getText()))
                        );
                        // txtQTYTX2 has no watcher, so this write does not trigger another
                        // recomputation.
                        txtQTYTX2.setText(txtQTYHG.getText());
                    }catch (Exception ex){}
                }
                //输入后调用
                @Override
                public void afterTextChanged(Editable s) {
                }
                //输入前调用
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };

            // After this, every programmatic setText on these fields (scan results, initReset, the
            // reset after reporting) also recomputes the total and the print quantity.
            txtQTYHG.addTextChangedListener(_textWatcher);
            txtQTYLF.addTextChangedListener(_textWatcher);
            txtQTYGF.addTextChangedListener(_textWatcher);

        } catch (Exception e) {
            AppEv.ShowMsg(this, e.getMessage());
        }
    }

    @Override
    public void updateList(String barcode) throws Exception {
        mainTM.setText(barcode);
        _TM = barcode;
        if (_selectedId.equals("0") ) {
            AppEv.ShowMsg(this,"先填报工选项,才能扫码");
            return;
        }

        DispMsg("正在处理中，请稍候...", true, false);

        // Sends the barcode, the state ID and the spinner's process text; the reply is handled in
        // the callback below.
        WS1.ScanMOCARD1(_TM,_selectedId,spnGY.getSelectedItem().toString(), new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(final SoapObject response) {
                // Each reply answers its own scan, though a later scan may have changed _TM.
                _TM = barcode;
                if (response != null) {
                    try {
                        final String jsonStr = response.getProperty(0).toString();
                        Gson gson = new Gson();
                        ReMsg1 fromJson = gson.fromJson(jsonStr, ReMsg1.class);

                        // A non-zero error number shows the message in red with the warning sound
                        // and also in a dialog, and none of the fields change.
                        if (fromJson.getErrorNumber() != 0) {
                            DispMsg(fromJson.getErrorMessage(),true,true);
                            AppEv.ShowMsg(Route2ActivityPda.this,fromJson.getErrorMessage());return;
                        }

                        // The reply type decides the action: PER sets the operator, KG only shows
                        // the text, WC names the work center, CAR0 means no card, CAR1 loads the
                        // card, and anything else is reported as unhandled.
                        String typ = fromJson.getString("typ");
                        if (typ.equals("PER" )) {
                            _perNO = _TM; per_no.setText(_TM);
                            per_name.setText(fromJson.getString("des"));
                        } else  if  (typ.equals("KG" )) {
                            DispMsg(fromJson.getString("des"),true,true);
                        }else  if  (typ.equals("WC" )) {
                            // Only _macNo and the label change. The work-center spinner, and so
                            // the _selectedWC that reporting uses, stays as it was.
                            _macNo =  _TM;
                            macName.setText(fromJson.getString("des"));
                        } else if (typ.equals("CAR0"))
                        {
                            DispMsg("卡号不存在。",true,true);return;
                        } else if (typ.equals("CAR1"))
                        {
                            java.lang.reflect.Type type1 = new TypeToken<List<gx>>() {
                            }.getType();
                            // "des" holds a JSON array of gx records, and only the first element
                            // is read.
                            List<gx> workOrderItem = gson.fromJson(fromJson.getString("des"), type1);
                            //显示数据
                            txtWO.setText(workOrderItem.get(0).getMoId() );
                            txtCP.setText(workOrderItem.get(0).getPRD_NO());
                            txtPrName.setText(workOrderItem.get(0).getPRD_NAME ());
                            txtPrSize.setText(workOrderItem.get(0).getCInvStd ());
                            txtOrder.setText(workOrderItem.get(0).getOS_NO());
                            //显示表格数据
                            txtJH.setText(Integer.toString(workOrderItem.get(0).getPQTY()));
                            txtCJ.setText(workOrderItem.get(0).getDES());
                            _gyCode = workOrderItem.get(0).getCODE();
                            //汇报数量
                            txtwc.setText(Integer.toString(workOrderItem.get(0).getSQTY()));
                            // Remaining quantity is planned minus already reported, e.g. JH 100
                            // and wc 40 give 60.
                            Integer i1 =  AppEv.CToInt( txtJH.getText()) -  AppEv.CToInt( txtwc.getText());
                            //如果是管理员查询
                            Boolean isA = fromJson.getInt("admin") == 1;
                            // Writing HG fires the watcher, so the total and txtQTYTX2 follow the
                            // remaining quantity. Unlike QueryAddressTask1, this happens for every
                            // user, not just admins.
                            txtQTYHG.setText(Integer.toString(i1));

                            txtCAR.setText(_TM);
                            _carNO = _TM;

                            txtQTYTX2.setText(txtQTYHG.getText());
                            //页面变化
                            if (sw_rpt.isChecked() == false ) {
                                //管理员,完工汇报
                                if (isA == true && _selectedId.equals("3")) {
                                    WG_RPT(sw_rpt.isChecked());
                                }
                            }
                        } else
                        {
                            // These early returns skip the success message and sound below.
                            DispMsg(typ + "数据未处理。",true,true);return;
                        }
                        //update display data
                        DispMsg("扫码成功!",false,true);
                        } catch (Exception ex) {
                            DispMsg(ex.getMessage(), true, true);
                    }
                }
            }
        });
    }

    /**
     * 设置MEID(手机码）Dialog
     */
    private void initDialog() {
        // The dialog is non-cancelable (set in onCreate), so confirming, which ends the process,
        // is the only way out.
        MEIDDialog.setTitleText("请联系商家");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sd) {
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }

    /**
     * 初始化按钮,状态
     */
    private void initReset() {

        // Only the display and datas are cleared; _perNO, _carNO, _gyCode and _selectedWC keep
        // their values, so the next report can still use the previous card. Clearing HG, GF and LF
        // also fires the watcher.
        mainTM.setText("");
        timeTv.setText("");

        datas.clear();
        macName.setText("");

        txtCJ.setText("");
        txtwc.setText("");

        txtQTYHG.setText("");
        txtQTYGF.setText("");
        txtQTYLF.setText("");
        txtQTYTX.setText("");

        txtGS.setText("");
        txtJS.setText("");

        txtWO.setText(""); txtOrder.setText("");
        txtPrSize.setText("");txtPrName.setText("");

    }

    @Override
    public void updateCount() {
    }

    /**
     * 显示消息
     */
    void DispMsg(String msg,boolean pError,boolean play) {

        // Errors show in red and non-errors in grey; play only decides whether a sound goes with
        // the message. The progress notes elsewhere use red without sound.
        if(pError){
            this.timeTv.setTextColor(Color.RED); //红色
            if (play) //警告声音
                mSoundUtils.warn();
        } else{
            this.timeTv.setTextColor(Color.rgb(68, 68, 98)); //灰色
            if (play) //成功音乐
                mSoundUtils.success();
        }
        this.timeTv.setText(msg);
    }

    /**
     * 获取扫描记录数据
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        // One row per scanned entry. Only the first row gets the current status text as its time
        // column; the rest get "".
        recordList = new ArrayList<ArrayList<String>>();
        ArrayList<String> barcodeRecord = null;
        for (int i = 0; i < datas.size(); i++) {
            barcodeRecord = new ArrayList<String>();
            barcodeRecord.add(datas.get(i));
            if (i > 0) {
                barcodeRecord.add("");
            } else {
                barcodeRecord.add(timeTv.getText().toString());
            }
            recordList.add(barcodeRecord);
        }
        return recordList;
    }

    private String getSDPath() {
        File sdDir = null;
        // The root of external storage is used only when the state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * 递增式创建所需目录
     */
    public void makeDir(File dir) {
        // Missing parents are created first by recursion, from the top down. mkdir's result is
        // ignored, so a folder that already exists is fine.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    @Override
    public void onClick(View v)  {
        switch (v.getId()) {
            // Reset clears the screen. The sc1 label and the confirm button both start a report,
            // but only in the "3" state; otherwise the user is told to pick it.
            case R.id.main_btn_chongzhi:
                initReset();
                break;
            case R.id.sc1:
            case R.id.btnsure:
                if (_selectedId.equals("3") == true){
                    WG_RPT(sw_rpt.isChecked());
                } else
                {
                    //报工选项
                    AppEv.ShowMsg(this,"报工选项设置为'完工'，才能工序汇报");
                }
                    break;
        }
    }

    /**
     * 完工汇报
     */
    private void WG_RPT(Boolean aChecked) {
        // Clears the status line so an old message is not mistaken for this report's result.
        timeTv.setText("");
        if (_macNo.equals("")) {
        }

        // When no card or spinner has supplied a process code, the current spinner text is used
        // instead.
        if ( _gyCode.equals("")){
            _gyCode = spnGY.getSelectedItem().toString();
        }
        if ( _gyCode.equals("") ){
            _gyCode = spnGY.getSelectedItem().toString();
            AppEv.ShowMsg(this,"工艺不能为空.");
            return;
        }

        // The checks run in a fixed order and each one returns after its dialog, so only the first
        // missing item is reported.
        if ( _perNO.equals("") ){
            AppEv.ShowMsg(this,"生产人员不能为空.");
            return;
        }

        if ( _selectedWC.getID().equals("")){
            AppEv.ShowMsg(this,"生产设备不能为空.");
            return;
        }

        if ( _carNO.equals("") ){
            AppEv.ShowMsg(this,"工序单号不能为空.");
            return;
        }

        // JG is the watcher's HG+GF+LF sum, so a report needs at least one non-zero quantity.
        if ( AppEv.CToInt(txtQTYJG.getText()) == 0){
            AppEv.ShowMsg(this,"加工数量不能为空.");
            return;
        }

        // When the switch is on, submission happens only from the dialog's confirm button, which
        // names the work center and process. When it is off, WG_CARD runs at once.
        if (aChecked == true) {
            sweetAlertDialog = new SweetAlertDialog(Route2ActivityPda.this, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelText("取消");
            sweetAlertDialog.setTitleText("生产设备:" + _selectedWC.getName() +",工序:" +
                    _gyCode+",确定要汇报吗 ?");
            sweetAlertDialog.setConfirmText("确定");

            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            });

            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    DispMsg("正在处理中，请稍候...",true,false);
                    WG_CARD(_carNO,sw_print.isChecked());

                }
            });
            sweetAlertDialog.show();
        } else {
            DispMsg("正在处理中，请稍候...", true, false);
            WG_CARD(_carNO, sw_print.isChecked());
            // Closes any confirmation dialog still open from an earlier report.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
        }
    }

    /**
     * 完工
     * @param isPrint
     */
    void WG_CARD(String pCarNo,boolean isPrint){
        try{
            // The printer state is queried before submitting, only when printing was requested.
            if(isPrint==true){
                //看看状态
                PrintReport.GetState();
            }
            // The operator sent is _perNO, the scanned person (first the logged-in user's
            // AppEv.HRID). The call runs synchronously on the calling thread.
            ReMsg1 _r = WS1.WG_CARD(_gyCode,pCarNo,_selectedWC.getID(),_perNO,
                    AppEv.CToInt(txtQTYHG.getText()),
                    AppEv.CToInt(txtMQTY.getText()),
                    AppEv.CToInt(txtQTYGF.getText()),
                    AppEv.CToInt(txtQTYLF.getText()),
                    AppEv.CToInt(txtQTYTX.getText()),
                    AppEv.CToInt(txtGS.getText()),
                    AppEv.CToInt(txtJS.getText()),
                    sw_sm.isChecked(),
                    AppEv.CToInt(txtQTYYC.getText()),
                    "AB",
                    0,
                    AppEv.CToInt(txtQTY2.getText()));
            // A server error stops here, so nothing is printed and HG keeps its value for a retry.
            if (_r.getErrorNumber()!=0){   DispMsg(_r.getErrorMessage(),true,true); return ;}

            DispMsg("汇报成功!",false,true);

            if (isPrint){
                try{
                    // The print pack is requested with the card, the HG quantity and the txtQTYTX2
                    // copy, and each returned report is printed. A print failure shows its own
                    // dialog and does not undo the report.
                    Report[] r = WS1.GetReportPack(pCarNo,AppEv.CToInt(txtQTYHG.getText()) ,   AppEv.CToInt(txtQTYTX2.getText()) ).toArray(new Report[0]);
                    for(int i=0;i<r.length;i++){
                        r[i].Print(0,1);
                    }
                }
                catch (Exception ex){
                    AppEv.ShowMsg(this,ex.getMessage());
                }
            }
            // Resetting HG fires the watcher. An immediate second report then fails the
            // zero-quantity check unless GF or LF is non-zero (HG 0, GF 2, LF 0 gives 2, which
            // passes).
            txtQTYHG.setText("0");
        }
        catch (Exception ex){
            DispMsg(ex.getMessage(),true,true);
        }
    }
    /**
     * A background task that handles a scan the same way as updateList's callback, using
     * ScanMOCARD with two parameters. It differs in having no KG branch, setting HG only for
     * admins, and never starting a report.
     */
    class QueryAddressTask1 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {

                // Returns the raw JSON text. On an exception it shows the message and returns "".
                return WS1.ScanMOCARD(params[0],params[1]);
            } catch (Exception e) {
                AppEv.ShowMsg(Route2ActivityPda.this,e.getMessage());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the view updates below are made from the
            // main thread.
            try {
                Gson gson = new Gson();
                ReMsg1 fromJson = gson.fromJson(result, ReMsg1.class);

                if (fromJson.getErrorNumber() != 0) {
                    DispMsg(fromJson.getErrorMessage(),true,true);
                    AppEv.ShowMsg(Route2ActivityPda.this,fromJson.getErrorMessage());return;
                }

                String typ = fromJson.getString("typ");
                if (typ.equals("PER" )) {
                    _perNO = _TM; per_no.setText(_TM);
                    per_name.setText(fromJson.getString("des"));
                } else  if  (typ.equals("WC" )) {
                    _macNo =  _TM;
                    macName.setText(fromJson.getString("des"));
                } else if (typ.equals("CAR0"))
                {
                    DispMsg("卡号不存在。",true,true);return;
                } else if (typ.equals("CAR1"))
                {
                    java.lang.reflect.Type type1 = new TypeToken<List<gx>>() {
                    }.getType();
                    List<gx> workOrderItem = gson.fromJson(fromJson.getString("des"), type1);
                    //显示数据
                    txtWO.setText(workOrderItem.get(0).getMoId() );
                    txtCP.setText(workOrderItem.get(0).getPRD_NO());
                    txtPrName.setText(workOrderItem.get(0).getPRD_NAME ());
                    txtPrSize.setText(workOrderItem.get(0).getCInvStd ());
                    txtOrder.setText(workOrderItem.get(0).getOS_NO());
                    //显示表格数据
                    txtJH.setText(Integer.toString(workOrderItem.get(0).getPQTY()));
                    txtCJ.setText(workOrderItem.get(0).getDES());
                    _gyCode = workOrderItem.get(0).getCODE();
                    //汇报数量
                    txtwc.setText(Integer.toString(workOrderItem.get(0).getSQTY()));
                    Integer i1 =  AppEv.CToInt( txtJH.getText()) -  AppEv.CToInt( txtwc.getText());
                    //如果是管理员查询
                    Boolean isA = fromJson.getInt("admin") == 1;
                    // Only admins get the remaining quantity filled in; other users keep whatever
                    // HG already held.
                    if (isA ) {
                        txtQTYHG.setText(Integer.toString(i1));
                    }

                    txtCAR.setText(_TM);
                    _carNO = _TM;
                } else
                {
                    // Unknown types are reported and skip the success message.
                    DispMsg(typ + "数据未处理。",true,true);return;
                }
                //update display data
                DispMsg("扫码成功!",false,true);
            } catch (Exception e) {
                DispMsg(e.getMessage(),true,true);
                e.printStackTrace();
            }
        }
    }

}
