/*
 * Runs a process-reporting screen for a scanning device. Each scanned code is sent to a web
 * service, and the reply decides whether it was an employee card, a work centre or a process card.
 * onScannerResultChanage posts the raw scan to mHandle, and updateList shows the code and starts a
 * QueryAddressTask. That task's onPostExecute fills the screen and stores the codes in _perNO,
 * _macNo, _carNO and _gyCode, which WG_RPT later sends with the quantity fields when the user
 * confirms a report. A TextWatcher keeps the processed quantity equal to the sum of the good,
 * work-scrap and material-scrap fields.
 */
package com.example.xch.lmerp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.ReMsg;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.gx;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RouteActivityPda extends PdaBaseActivity {
    //工序报工pda

    private static String[] title = {"条码", "扫描时间"};
    /**
     * Rows read by getRecordData; initReset empties it.
     */
    private List<String> datas = new ArrayList<String>();
    //手机imei查询控件
    private EditText phoneSecEditText;
    //显示查询结果控件
    private TextView resultView;
    //手机imei查询按钮控件
    private Button queryButton;
    //record
    private ArrayList<ArrayList<String>> recordList;
    //弹出IMEI对话框
    private SweetAlertDialog MEIDDialog;
    private File file;

    /**
     * Replaced with a new dialog on every WG_RPT call.
     */
    private SweetAlertDialog sweetAlertDialog;
    //声音效果
    private SoundPool sp;
    private Object getRemoteInfo;
    /**
     * Plays the warn, success and OK sounds used by DispMsg and onPostExecute.
     */
    protected SoundUtils mSoundUtils;

    /**
     * Filled by ButterKnife.bind in onCreate through RouteActivityPda_ViewBinding, so these fields
     * must stay package-visible and keep the names used there.
     */
    TextView mainTM, timeTv;
    Button mainBtnChongzhi, mainBtn;
    /**
     * txtGY shows the process text from the last card reply and goes to the service as the second
     * argument of every later scan.
     */
    TextView txtwc, txtGY, txtCJ, txtJH;
    TextView per_no, per_name, macNO, macName;
    TextView txtCP, txtPrName, txtPrSize, txtWO, txtOrder;
    /**
     * txtQTYJG is derived: it is rewritten from the other three whenever one of them changes.
     */
    TextView txtQTYGF, txtQTYLF, txtQTYHG, txtQTYJG;
    TextView txtCAR, txtQTYTX, txtGS, txtJS;

    /**
     * One watcher is shared by three fields, so a change to any of them recomputes the same total.
     */
    private TextWatcher _textWatcher = null;
    /**
     * _TM holds the code currently being handled; the other three keep the codes from the last
     * PER, WC and CAR1 replies.
     */
    private String _TM,_perNO, _macNo, _carNO;

    /**
     * Process code from the last CAR1 reply, sent as the first report argument; it is not shown on
     * screen.
     */
    private String _gyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_route);
            // Must follow setContentView, because the binding looks the views up in the layout
            // just set; a missing id throws here and lands in the catch below.
            ButterKnife.bind(this);
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            // Without cancel, the only way out of this dialog is its confirm button, which ends
            // the process.
            MEIDDialog.setCancelable(false);
            // Sound is set up before the permission check, because every scan reply plays it.
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // If the permission is missing, onCreate returns early. The quantity watcher is then
            // never initialised for this instance.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //未获得读取手机状态权限时不继续初始化
                return;
            }

            per_name.setText("");
            //合格、工废、料废数量变化时重新计算加工数量
            _textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: if the three fields convert to 8, 1 and 1, txtQTYJG becomes "10".
                    // All three fields are read each time, not s, so it does not matter which
                    // field fired.
                    txtQTYJG.setText(Integer.toString(AppEv.CToInt(txtQTYHG.getText()) +
                            AppEv.CToInt(txtQTYGF.getText()) + AppEv.CToInt(txtQTYLF.getText())));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            // Clearing these fields in initReset also goes through the watcher and rewrites the
            // total.
            txtQTYHG.addTextChangedListener(_textWatcher);
            txtQTYLF.addTextChangedListener(_textWatcher);
            txtQTYGF.addTextChangedListener(_textWatcher);

        } catch (Exception ex) {
            // A setup failure, such as a missing view, is shown as a message instead of closing
            // the activity.
            AppEv.ShowMsg(this, ex.getMessage());
        }
    }

    //手机IMEI检查
    private void initDialog() {
        MEIDDialog.setTitleText("请联系商家");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }

    @Override
    public void onScannerResultChanage(byte[] scanResult) {
        // Decodes the bytes with the platform default charset.
        String temp = new String(scanResult);
        // Hands the text to mHandle as message 4096 instead of touching the views directly.
        Message msg = mHandle.obtainMessage(4096,  temp);
        mHandle.sendMessage(msg);
    }

    @Override
    public void updateList(String code) throws Exception {
        //扫描后上抛条码数据操作
        mainTM.setText(code);
        // The task keeps its own copy of the code and puts it back in _TM in onPostExecute.
        // The process shown goes along as the second value.
        _TM = code;
        QueryAddressTask task = new QueryAddressTask();
        // AsyncTask runs the service call off the main thread and delivers the reply to
        // onPostExecute on it.
        task.execute(new String[] { code, txtGY.getText().toString() });
    }

    @Override
    public void updateCount() {

    }

    public void onViewClicked(View view) {
        // btn_scan and main_btn_chongzhi both only reset the screen; btnsure asks for confirmation
        // before reporting.
        switch (view.getId()) {
            case R.id.btn_scan:
                initReset();
                break;
            case R.id.main_btn_chongzhi:
                initReset();
                break;
            case R.id.btnsure:
                WG_RPT();
                break;
        }
    }
    private void initReset(){
        // Only displayed text is cleared: _perNO, _macNo, _carNO and _gyCode keep their values,
        // and txtCAR, txtWO and the other card fields stay as shown.
        mainTM.setText("");
        timeTv.setText("");
        datas.clear();
        per_no.setText("");
        per_name.setText("");
        macName.setText("");
        macNO.setText("");
        txtCJ.setText("");
        txtGY.setText("");
        txtwc.setText("");
        txtQTYHG.setText("");
        txtQTYGF.setText("");
        txtQTYLF.setText("");
        txtQTYTX.setText("");
        txtGS.setText("");
        txtJS.setText("");
    }

    /**
     * Red text and the warn sound for errors, otherwise a dark grey-blue and the success sound;
     * the colour stays until the next call.
     */
    void DispMsg(String message,boolean error){
        if (error)  {
            timeTv.setTextColor(Color.RED);
            mSoundUtils.warn();
        } else {
            timeTv.setTextColor(Color.rgb(68,68, 98));
            mSoundUtils.success();
        }
        timeTv.setText(message);
    }

    /**
     * Builds one row per entry of datas: the entry, then the status text in the first row and an
     * empty string in the rest. Example: datas ["A", "B"] gives [["A", status], ["B", ""]]. No
     * entries give an empty list.
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<String> record = new ArrayList<String>();
            record.add(datas.get(i));
            if(i>0) {
                record.add("");
            }
            else {
                record.add(timeTv.getText().toString());
            }
            recordList.add(record);
        }
        return recordList;
    }
    /**
     * Returns the root of external storage, looked up only when its state is MEDIA_MOUNTED.
     */
    private String getSDPath(){
        File sdDir = null;
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
        {
            //获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }
    /**
     * Creates missing parents first by recursing upward, then this directory. Example: for /a/b/c
     * when only /a exists, /a/b is made and then /a/b/c. The result of mkdir is not checked.
     */
    public void makeDir(File dir) {
        if(!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
    /**
     * Cancel only dismisses the dialog. Confirm reports the card with the scanned person, machine,
     * the card's process and the quantities, and shows the result.
     */
    private void WG_RPT() {
        // A new dialog each time, so listeners from an earlier report never carry over.
        sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setTitleText("确定汇报?");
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
                // Dismissed before the call, so the dialog is gone while the service runs.
                sweetAlertDialog.dismiss();
                try {
                    // Sends the codes stored from the last scans, not the current screen text,
                    // together with the quantities converted from the fields.
                    ReMsg1 _r = WS1.WG_CARD(_gyCode, _carNO, _macNo, _perNO, AppEv.CToInt(txtQTYHG.getText()), 0,
                            AppEv.CToInt(txtQTYGF.getText()), AppEv.CToInt(txtQTYLF.getText()),
                            AppEv.CToInt(txtQTYTX.getText()), AppEv.CToInt(txtGS.getText()),
                            AppEv.CToInt(txtJS.getText()), false, 0, "AB", 0, 0);
                    // A non-zero error number shows the server's message as an error; zero shows
                    // the success text.
                    DispMsg(_r.getErrorNumber() != 0 ? _r.getErrorMessage() : "汇报成功!", _r.getErrorNumber() != 0);
                } catch (Exception ex) {
                    DispMsg(ex.getMessage(), true);
                }
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Each scan gets its own task.
     */
    class  QueryAddressTask extends AsyncTask<String, Integer, String> {
        // The scanned code of this task; a later scan may have changed _TM before the reply.
        private String code;

        @Override
        protected String doInBackground(String... params) {
            try {
                code = params[0];
                // params[1] is the process text passed by updateList.
                return WS1.ScanMOCARD(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, this empty string reaches onPostExecute, where Gson yields null and
                // the catch there reports the exception.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            _TM = code;
            try {
                // result 对象显示执行后
                Gson gson   = new Gson();
                ReMsg rMsg=gson.fromJson(result, ReMsg.class);
                if(rMsg.getErrorNumber()!=0)
                {
                    DispMsg(rMsg.getErrorMessage(),true);
                }
                else
                {
                    // The first key names the reply kind; for PER and WC the second key is the
                    // display name, and for CAR1 it is a JSON list of gx items.
                    String keys=rMsg.getKeys().get(0);

                    if(keys.equals("PER"))
                    {
                        //扫描员工卡
                        _perNO=_TM;
                        per_no.setText(_TM);
                        per_name.setText(rMsg.getKeys().get(1));
                    }
                    else if(keys.equals("WC"))
                    {
                        //扫描工作中心
                        _macNo=_TM;
                        macNO.setText(_TM);
                        macName.setText(rMsg.getKeys().get(1));
                    }
                    else if(keys.equals("CAR0"))
                    {
                        //流程卡不存在
                        DispMsg("卡号不存在。",true);
                        // Returning here skips the OK sound and the OK text for a missing card.
                        return;
                    }
                    else if(keys.equals("CAR1"))
                    {
                        List<gx> items =gson.fromJson(rMsg.getKeys().get(1),
                                new TypeToken<List<gx>>() {}.getType());
                        // Only the first item is used; an empty list throws, and the catch below
                        // shows it.
                        gx wo = items.get(0);
                        txtWO.setText(wo.getMoId());
                        txtCP.setText(wo.getPRD_NO());
                        txtPrName.setText(wo.getPRD_NAME());
                        txtPrSize.setText(wo.getCInvStd());
                        txtOrder.setText(wo.getOS_NO());
                        txtJH.setText(Integer.toString(wo.getPQTY()));
                        txtCJ.setText(wo.getDES());
                        _gyCode=wo.getCODE();
                        txtGY.setText(wo.getDes1());
                        txtwc.setText(Integer.toString(wo.getSQTY()));
                        txtCAR.setText(_TM);
                        // _carNO is set only after the card reply was read, so a failed card scan
                        // keeps the previous card for WG_RPT.
                        _carNO=_TM;
                    }
                    else
                    {
                        DispMsg(keys+ "数据未处理。",true);
                        return;
                    }
                    // Reached only for PER, WC and CAR1; DispMsg then plays its success sound as
                    // well.
                    mSoundUtils.OK();
                    DispMsg("OK!",false);
                }
            } catch (Exception e) {
                DispMsg(e.getMessage(),true);
                e.printStackTrace();
            }
        }
    }
}
