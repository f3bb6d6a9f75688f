/*
 * Scanning screen that checks each scanned barcode against a web service and then submits the
 * accepted list in one save call, with the direction flag _ROUT taken from the TYP extra.
 * updateList sends a scan through WS1.STR2_OLD, and its reply passes through wsSTR2CallBack into
 * Ret. Depending on the reply's first key, Ret changes the current location, adds the barcode to
 * datas, or clears the list after a save. The confirm dialog in onViewClicked starts Save, which
 * calls WS1.STR2 on a worker thread and sends its reply to the same Ret. The enabled state of
 * main_btn_save also works as a busy flag: updateList and the confirm handler refuse work while it
 * is disabled.
 */
package com.example.xch.lmerp;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.PrintReport;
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

public class MerryActivityPda extends PdaBaseActivity{

    @BindView(R.id.main_tv)
    TextView mainTv;
    @BindView(R.id.main_btn_print)
    Button main_btn_save;
    @BindView(R.id.main_lrv)
    LRecyclerView mainLrv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.main_sum_tv)
    TextView mainSumTv;
    @BindView(R.id.itmdes_tv)
    TextView itmdes_tv;
    @BindView(R.id.msg_tv)
    TextView msg_tv;
    @BindView(R.id.custck)
    TextView custck;

    @BindView(R.id.oderinfo_tv)
    TextView oderinfo_tv;
    @BindView(R.id.orderQtyInfo_tv)
    TextView orderQtyInfo_tv;
    @BindView(R.id.ycgy_tv)
    TextView ycgy_tv;

    /**
     * Plays the success or error tone that goes with each message Ret and updateList show.
     */
    protected SoundUtils mSoundUtils;

    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    private CommonAdapter<WsItem> adapter;
    /**
     * The scanned items, newest first: Ret inserts at index 0, the list adapter displays them, and
     * Save serialises the whole list.
     */
    private List<WsItem> datas = new ArrayList<>();

    private static String[] title = {"条码", "扫描时间"};
    private File file;
    private boolean _save = false;//是否在保存
    /**
     * True only when the TYP extra equals "MKO"; it is passed with every scan and save request.
     */
    private boolean _ROUT=false;//是生产缴库还是退库
    private SweetAlertDialog MEIDDialog;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Barcode of the reply being handled; Ret's LOC and TM branches read it.
     */
    private String _TM;
    /**
     * Null until a LOC reply sets it from the scanned barcode; it is sent with each scan and save.
     */
    private String _loc;
    private String _loc2;
    private Object getRemoteInfo;
    private String result;
    private Button queryButton;
    private TextView resultView;
    private EditText phoneSecEditText;
    private ArrayList<ArrayList<String>> recordList;

    // 服务器返回结果的回调
    WebServiceUtils.WebServiceCallBack wsSTR2CallBack = new WebServiceUtils.WebServiceCallBack() {
        @Override
        public void callBack(SoapObject object) {
            // The button is enabled again before parsing, so JSON that makes Gson or Ret throw
            // still leaves scanning possible.
            main_btn_save.setEnabled(true);
            if (object != null) {
                // Property 0 of the SOAP response carries the ReMsg as a JSON string.
                String json = object.getProperty(0).toString();
                Ret(new Gson().fromJson(json, ReMsg.class));
            } else {
                ShowMsg("从服务器获取数据超时");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            try{
                 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_merry);
         ButterKnife.bind(this);
         // getStringExtra returns null when TYP is absent; equals then throws, and the catch below
         // shows the message with the rest of the setup skipped.
         _ROUT=getIntent().getStringExtra("TYP").equals("MKO");
         main_btn_save.setText("生产入库");
        MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        MEIDDialog.setCancelable(false);
            // permitAll lifts StrictMode's UI-thread checks for disk and network access on API
            // levels above Gingerbread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            mSoundUtils =SoundUtils.getInstance();
            mSoundUtils.init(this);
            adapter = new CommonAdapter<WsItem>(this, R.layout.adapter_n5, datas) {
                @Override
                public void setData(ViewHolder holder, WsItem b) {
                    // Each row shows the code and STR1 joined by a comma.
                    holder.setText(R.id.adapter_src, b.getCode() + "," + b.getSTR1());
                }
            };
            mainLrv.setLayoutManager(new LinearLayoutManager(this));
            // The wrapper is what receives notifyDataSetChanged after datas changes.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            mainLrv.setAdapter(lRecyclerViewAdapter);
            }catch (Exception ex){
              AppEv.ShowMsg(this, ex.getMessage());
              }

        }

        /**
         * Only EditText instances are changed; any other TextView is left as it is.
         */
        public static void setEditTextReadOnly(TextView view)
        {
            if (view instanceof EditText) {
                view.setCursorVisible(false);
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
            }
        }

        private void initDialog(){
            MEIDDialog.setTitleText("请联系ACME管理员");
            MEIDDialog .setConfirmText("确定");
            MEIDDialog .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // MEIDDialog is made non-cancelable in onCreate, so confirming, which ends the
                    // whole process, is the only way to close it.
                    System.exit(0);
                }
            });

            MEIDDialog.show();
        }

    @Override
    public void updateCount() {

        mainSumTv.setText("已扫数量:" + datas.size());
    }
    @Override
    public void updateList(String barcode) throws Exception {

             timeTv.setText(DateUtils.getCurrentTime4());
            mainTv.setText(barcode);
            // A disabled button means a save is running, so the scan is refused with an error
            // tone.
            if (!main_btn_save.isEnabled()){
                     mSoundUtils.error();
                   ShowMsg("正在保存中...,不能扫码.");
                  return;
              }
        else
        {
                 // Details of the previous barcode are cleared so a failed lookup does not leave
                 // stale data on screen.
                 ShowMsg("");
                  itmdes_tv.setText("");
                  custck.setText("");
                   oderinfo_tv.setText("");
                    orderQtyInfo_tv.setText("");
                    ycgy_tv.setText("");
                    _TM = barcode;
                    WS1.STR2_OLD(barcode, _loc, _ROUT, new WebServiceUtils.WebServiceCallBack() {
                        @Override
                        public void callBack(SoapObject result) {
                            // Each reply answers its own scan, though a later scan may have changed _TM.
                            _TM = barcode;
                            wsSTR2CallBack.callBack(result);
                        }
                    });
         }
    }

    /**
     * btn_scan1 is also routed here but has no case, so its click does nothing in this method.
     */
    @OnClick({R.id.main_btn_print, R.id.btn_scan1})
    public void onViewClicked(View view) {
        try{
        switch (view.getId()) {
            case R.id.main_btn_print:
                // Empty lists are rejected before the dialog opens; Save keeps its own check as
                // well.
                if (datas.size() == 0 ) {
                    ShowMsg("没有可保存的内容");
                    return;
                }
                PrintReport.GetState();
                     sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.setCancelText("取消");
                    // The title is built from the button text, for example "确定生产入库?".
                    sweetAlertDialog.setTitleText("确定"+ main_btn_save.getText() +"?").setConfirmText("确定")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    try{
                                        // If a save is already running, confirming does nothing
                                        // and the dialog stays open.
                                        if (main_btn_save.isEnabled()) {
                                     Save();
                                    dialog.dismiss();
                                   }
                                    } catch (Exception ex) {
                                        dialog.dismiss();
                                        AppEv.ShowMsg(MerryActivityPda.this,ex.getMessage());
                                          // A started save enables the button again once its
                                          // reply has arrived.
                                          main_btn_save.setEnabled(true);
                                    }
                                }
                            })
                            .show();

                break;



        }
    }catch (Exception ex){
            AppEv.ShowMsg(MerryActivityPda.this,ex);
    }
    }


    /**
     * Disables the button so updateList refuses scans until a reply re-enables it. The worker
     * thread sends the list through STR2 and posts the reply back to Ret on the UI thread.
     */
    private void Save() throws Exception {

        // Save does its own empty check and does not rely on the caller's.
        if (datas.size() == 0 ) {
            ShowMsg("没有可保存的内容");
            return;
        }
        // Disabling before the thread starts makes updateList and the confirm handler refuse work
        // until the button is enabled again.
        main_btn_save.setEnabled(false);

        ShowMsg("保存中,请耐心等候,切勿退出!!!",2);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("保存中,请耐心等候,切勿退出!!!");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // The whole list goes as one JSON array together with _loc and _ROUT; the
                    // blocking call runs on this worker thread, not the UI thread.
                    final ReMsg msg = WS1.STR2(new Gson().toJson(datas), _loc, _ROUT);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {


                                // On a SAVE reply, Ret runs initReset and clears datas; the
                                // finally block enables the button whether Ret succeeds or throws.
                                Ret(msg);
                            } catch (Exception ex) {
                                ShowMsg(ex.getMessage());

                            } finally {
                                progressDialog.dismiss();
                                main_btn_save.setEnabled(true);
                            }
                        }
                    });
                } catch (final Exception ex) {

                    // If STR2 or the JSON conversion fails, Ret is skipped and the error is shown
                    // as a dialog on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppEv.ShowMsg(MerryActivityPda.this, ex.getMessage());
                            main_btn_save.setEnabled(true);
                        }
                    });
                } finally {
                    progressDialog.dismiss();
                }
            }
        }.start();



    }
    //返回的消息处理
   void Ret(ReMsg remsg) {
        // Handles replies to both scans and saves. A non-zero error number shows the message,
        // plays the error tone and ends processing; -3 also raises a dialog, and -2 still fills in
        // the item details. On success, key 0 picks the action by its prefix after upper-casing
        // and trimming, so " save" and "Save_ok" both match SAVE.
        String type="";
        if (remsg.getErrorNumber()!=0){
            ShowMsg(remsg.getErrorMessage());
            mSoundUtils.error();
           if (remsg.getErrorNumber()==-3){
                AppEv.ShowMsg(this,remsg.getErrorMessage());
            }else if (remsg.getErrorNumber()==-2){
                    // The -2 branch fills keys 1, 5 and 6 and the quantity line with the same
                    // layout as the SAVE branch.
                    itmdes_tv.setText(remsg.getKeys().get(1).toString());
                    custck.setText(remsg.getKeys().get(5).toString());
                    oderinfo_tv.setText(remsg.getKeys().get(6).toString());
                    // For example, keys 13 "3" and 14 "2.5" sum to 5.5, which longValue shows as
                    // 5; a non-numeric key makes Double.valueOf throw.
                    Double d=Double.valueOf(remsg.getKeys().get(13)) + Double.valueOf(remsg.getKeys().get(14));
                    // The button text is placed into the pattern, so the third label reads e.g.
                    // "生产入库数"; keys 12, 8, 9 and 10 fill the first four slots and the summed value
                    // fills the last.
                    orderQtyInfo_tv.setText(String.format("订单数:%s,生产数:%s,"+main_btn_save.getText()+"数:%s:,剩余数:%s,已发数:%s",
                            remsg.getKeys().get(12),
                            remsg.getKeys().get(8), remsg.getKeys().get(9),remsg.getKeys().get(10),
                            d.longValue()));
                    ycgy_tv.setText("采购用:" +remsg.getKeys().get(11).toString());
            }
            return;
        }
        type=remsg.getKeys().get(0).toString();

        if (type.toUpperCase().trim().startsWith("LOC")) {
            // The location becomes the upper-cased barcode, e.g. "a-01" gives "A-01", which every
            // later scan and save sends.
            _loc = _TM.toUpperCase();
            ShowMsg("库位修改成功.");
            mSoundUtils.success();
        }
       else
           if(type.toUpperCase().trim().startsWith("SAVE")){
                // Shows the details and the message from key 16, then initReset clears the list
                // for the next batch.
                itmdes_tv.setText(remsg.getKeys().get(1).toString());
                custck.setText(remsg.getKeys().get(5).toString());
                oderinfo_tv.setText(remsg.getKeys().get(6).toString());
                Double d=Double.valueOf(remsg.getKeys().get(13)) + Double.valueOf(remsg.getKeys().get(14));
                orderQtyInfo_tv.setText(String.format("订单数:%s,生产数:%s,"+main_btn_save.getText()+"数:%s:,剩余数:%s,已发数:%s",
                        remsg.getKeys().get(12),
                        remsg.getKeys().get(8), remsg.getKeys().get(9),remsg.getKeys().get(10),
                        d.longValue()));
                ycgy_tv.setText("采购用:" +remsg.getKeys().get(11).toString());
                ShowMsg(remsg.getKeys().get(16).toString());
                initReset();
                mSoundUtils.success();

        }
        else if(type.toUpperCase().trim().startsWith("TM")){

          // The barcode comes from _TM, which updateList sets before sending the scan.
          WsItem wsItem=new WsItem();
          wsItem.setCode(_TM);
          itmdes_tv.setText(remsg.getKeys().get(1).toString());
          custck.setText(remsg.getKeys().get(5).toString());
          oderinfo_tv.setText(remsg.getKeys().get(6).toString());
          Double d=Double.valueOf(remsg.getKeys().get(13)) + Double.valueOf(remsg.getKeys().get(14));
          // Unlike the other branches, key 12 is parsed and truncated here, so "100.0" is shown as
          // 100.
          orderQtyInfo_tv.setText(String.format("订单数:%s,生产数:%s,"+main_btn_save.getText()+"数:%s:,剩余数:%s,已发数:%s",
                  Double.valueOf(remsg.getKeys().get(12)).longValue(),
                  remsg.getKeys().get(8), remsg.getKeys().get(9),remsg.getKeys().get(10),
                  d.longValue()));
             ycgy_tv.setText("采购用:" +remsg.getKeys().get(11).toString());
             // STR1 (key 4) is the text shown in the list row; STR2 comes from key 7.
             wsItem.setSTR1(remsg.getKeys().get(4).toString());
              wsItem .setSTR2(remsg.getKeys().get(7).toString());
           // contains uses WsItem's equals, while the loop compares codes only, so the same
           // barcode is rejected even when its other fields differ.
           if (datas.contains(wsItem)) {
               ShowMsg("条码重复");
               mSoundUtils.error();
            }
            else{
               for(WsItem item:datas){
                   if (TextUtils.equals(item.getCode(), _TM)) {
                       ShowMsg("条码重复");
                       mSoundUtils.error();
                       return;
                   }
               }

               // Inserting at index 0 puts the newest scan at the top of the list.
               datas.add(0, wsItem);
               mainSumTv.setText("扫描数量：" + datas.size());
               mSoundUtils.success();
           }
            // This also runs after a contains duplicate, but the loop's early return skips it.
            lRecyclerViewAdapter.notifyDataSetChanged();

   }
        else
        {
            // An unknown type is shown as the message, with the error tone.
            ShowMsg(type);
            mSoundUtils.error();
        }

    }

    private void ShowMsg(String msg) {
        ShowMsg(msg, 0);
    }
    /**
     * NotificationTyp is never read; both overloads only set msg_tv.
     */
    private void ShowMsg(String msg,int NotificationTyp) {

        msg_tv.setText(msg);
    }
    /**
     * Runs after a SAVE reply: clears the barcode, time and scanned list, refreshes the count, and
     * enables the button again.
     */
    private void initReset(){
        //保存完成之后进行后续处理
        mainTv.setText("");
        timeTv.setText("");
        datas.clear();

        lRecyclerViewAdapter.notifyDataSetChanged();
        mainSumTv.setText("扫描数量：" + datas.size());

        main_btn_save.setEnabled(true);
    }


    /**
     * Builds one [barcode, time] row per item, with the time only in the first row; for three
     * items: [c0, t], [c1, ""], [c2, ""]. recordList is replaced on each call.
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        recordList = new ArrayList<ArrayList<String>>();

        for (int i = 0; i < datas.size(); i++) {
            ArrayList<String> temp = new ArrayList<String>();

            temp.add(datas.get(i).getCode());
            if (i > 0) {
                temp.add("");
            } else {
                temp.add(timeTv.getText().toString());
            }

            recordList.add(temp);
        }
        return recordList;
    }
    private String getSDPath() {
        File sdDir = null;
        // Checks the mount state before reading the external storage root.
        boolean sdCardExit = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExit) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }
    public void makeDir(File dir) {
        // Recurses up to the nearest existing ancestor and then creates each missing directory on
        // the way back down; mkdir's result is ignored.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }


}
