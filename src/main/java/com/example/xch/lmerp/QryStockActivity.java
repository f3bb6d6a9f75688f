/*
 * Lists stock rows matching a product number and product name, and lets the user drop rows from
 * the shown list. btnQry1 reads both text fields, runs WS1.QryStock on a background thread behind
 * a progress dialog, then on the UI thread makes the result the new datas and rebuilds the adapter
 * through intiAdapter. intiAdapter draws each WsItem with showRow and ties a row click to a
 * confirm dialog that removes that row from datas. onCreate must bind the views before it calls
 * intiAdapter, because intiAdapter uses main_lrv.
 */
package com.example.xch.lmerp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WsItem;
import com.example.xch.lmerp.my.WsItemHead;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QryStockActivity extends AppCompatActivity {
    private SweetAlertDialog sweetAlertDialog;
    private SweetAlertDialog MEIDDialog;
    private String _TM;
    private File file;
    private Calendar calendar;
    private ArrayList<ArrayList<String>> recordList;
    private static String[] title={"条码","扫描时间"};
    protected SoundUtils mSoundUtils;
    EditText txtPRDNO;
    EditText txtPRDNAME;
    private DatePickerDialog dialog;
    private CommonAdapter<WsItem> adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    WsItemHead head=new WsItemHead();
    /**
     * Starts as the Items list of an empty head; each successful query replaces it with the
     * returned list.
     */
    private List<WsItem> datas =head.Items;

    LRecyclerView main_lrv;
    private boolean _save = false;
    private boolean _ROUT=false;
    public QryStockActivity() {
    }
    public void btnQry1(View v) {
        try {
        try{
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("查询中，请稍候...");
            progressDialog.show();
            // Both fields are read here on the UI thread and kept as final locals, so the
            // background thread never touches a view.
            final String prdNo = txtPRDNO.getText().toString();
            final String prdName = txtPRDNAME.getText().toString();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The query runs on this background thread; the UI thread only shows its rows.
                        final List<WsItem> rows = WS1.QryStock(prdNo, prdName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // datas is replaced rather than filled in place, so
                                    // intiAdapter builds a fresh adapter around the new list
                                    // instead of reusing the old one.
                                    datas = rows;
                                    AppEv.ShowMsg2(QryStockActivity.this, "查询中到" + datas.size() + "条记录");
                                    intiAdapter();
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    AppEv.ShowMsg(QryStockActivity.this, e.getMessage());
                                } finally {
                                    // Closes the progress dialog even when drawing the rows
                                    // throws.
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // The exception is caught on the background thread, so its message is
                        // posted to the UI thread to be shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppEv.ShowMsg(QryStockActivity.this, e.getMessage());
                            }
                        });
                    } finally {
                        // Reached on both the success and the failure path, so the progress dialog
                        // is closed even when the query throws.
                        progressDialog.dismiss();
                    }

                }
            }.start();

        }catch(Exception e){
            // Catches failures while creating the dialog or starting the thread, and plays the
            // error sound before showing the message.
            mSoundUtils.error();
            AppEv.ShowMsg(this, e);
        }}
        finally {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // ButterKnife.bind must run after setContentView so the views exist, and before
            // intiAdapter, which uses main_lrv.
            setContentView(R.layout.activity_qry_stock);
            ButterKnife.bind(this);
            // Error dialog that cannot be cancelled; it is only set up and shown by initDialog.
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);

            intiAdapter();
            calendar = Calendar.getInstance();
        }catch(Exception e){
            AppEv.ShowMsg(this, e);
        }finally {}
    }
    /** Shows one stock or order row in qrystocklayout. */
    static void showRow(ViewHolder holder, WsItem my) {
        holder.setText(R.id.itmdes_tv, my.getITM());
        holder.setText(R.id.so2, my.getNO());
        holder.setText(R.id.itmdes_lbl, my.getSTR1());
        holder.setText(R.id.spc_tv, my.getSTR2());
        // QTY and INT1 are turned into text with String.valueOf before being set.
        holder.setText(R.id.tvqty, String.valueOf(my.getQTY()));
        holder.setText(R.id.tvqtyjh, String.valueOf(my.getINT1()));
        holder.setText(R.id.cust2, my.getLOT());

        holder.setText(R.id.cust_os_no, my.getLOC());
        holder.setText(R.id.tvso, my.getSTR5());
        holder.setText(R.id.os_dd, my.getSTR6());
        holder.setText(R.id.est_dd, my.getSTR7());
        holder.setText(R.id.tvseq, my.getREM());
    }

    /**
     * Wraps a new CommonAdapter over the current datas in an LRecyclerViewAdapter and attaches it.
     * Load-more and pull-refresh are turned off, so the list shows only what the last query
     * returned. It is called once in onCreate and again after each query.
     */
    private void intiAdapter() {
        adapter = new CommonAdapter<WsItem>(this, R.layout.qrystocklayout, datas) {
            @Override
            public void setData(ViewHolder holder, WsItem my) {
                showRow(holder, my);
            }
        };
        main_lrv.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        main_lrv.setAdapter(lRecyclerViewAdapter);
        main_lrv.setLoadMoreEnabled(false);
        main_lrv.setPullRefreshEnabled(false);

        // Clicking a row asks whether to remove it from the list
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Rows whose NO is blank or only spaces ignore the click, so they cannot be
                // deleted.
                final String so = datas.get(position).getNO().trim();
                if (so.equals(""))
                    return;
                {
                    sweetAlertDialog = new SweetAlertDialog(QryStockActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.setCancelText("取消");

                    sweetAlertDialog.setTitleText("确定删除" + so + "?");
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
                            // Removes by the position captured when the row was clicked. Only the
                            // local list changes; no service call is made.
                            datas.remove(position);
                            lRecyclerViewAdapter.notifyDataSetChanged();
                            sDialog.dismiss();

                        }
                    });
                    sweetAlertDialog.show();
                }
            }

        });


    }
    /**
     * Shows the error dialog; pressing confirm ends the whole process with System.exit(0), because
     * the dialog cannot be cancelled.
     */
    private void initDialog() {
        MEIDDialog.setTitleText("请联系TONA管理员");
        MEIDDialog.setConfirmText("确定");
        MEIDDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                System.exit(0);
            }
        });
        MEIDDialog.show();
    }
}
