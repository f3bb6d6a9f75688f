/*
 * Sales-order query screen. The button reads both texts, calls WS1.QryOrder on a worker thread
 * behind a progress dialog, and returns to the UI thread. There it either shows the error or
 * replaces the list with the rows found and reports their count. Rows are drawn by
 * QryStockActivity.showRow with the stock-query row layout.
 */
package com.example.xch.lmerp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WsItem;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售单查询: lists the sales-order rows whose product no and order no contain the typed texts.
 */
public class QryOrderActivity extends AppCompatActivity {
    EditText txtPRDNO;
    EditText txtORDERNO;
    LRecyclerView main_lrv;
    private final List<WsItem> datas = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qry_order);
        txtPRDNO = findViewById(R.id.txtPRDNO);
        txtORDERNO = findViewById(R.id.txtORDERNO);
        main_lrv = findViewById(R.id.main_lrv);
        // The adapter shares the datas list, so the changes in btnQry1 show up once the wrapper is
        // notified.
        CommonAdapter<WsItem> adapter = new CommonAdapter<WsItem>(this, R.layout.qrystocklayout, datas) {
            @Override
            public void setData(ViewHolder holder, WsItem my) {
                QryStockActivity.showRow(holder, my);
            }
        };
        main_lrv.setLayoutManager(new LinearLayoutManager(this));
        // LRecyclerViewAdapter wraps the list adapter, and the wrapper is what gets notified of
        // changes.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        main_lrv.setAdapter(lRecyclerViewAdapter);
        // Paging and pull-to-refresh are off, so rows come only from the query button.
        main_lrv.setLoadMoreEnabled(false);
        main_lrv.setPullRefreshEnabled(false);
    }

    public void btnQry1(View v) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中，请稍候...");
        progressDialog.show();
        // The texts are read here on the UI thread before the worker starts, because views must
        // not be touched from other threads.
        final String prdNo = txtPRDNO.getText().toString();
        final String orderNo = txtORDERNO.getText().toString();
        new Thread() {
            @Override
            public void run() {
                List<WsItem> rows = null;
                Exception error = null;
                try {
                    rows = WS1.QryOrder(prdNo, orderNo);
                } catch (Exception e) {
                    error = e;
                }
                // The result and the error are copied into final locals so the UI-thread runnable
                // can read them.
                final List<WsItem> found = rows;
                final Exception failed = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed first, whatever the outcome.
                        progressDialog.dismiss();
                        if (failed != null) {
                            AppEv.ShowMsg(QryOrderActivity.this, failed.getMessage());
                            return;
                        }
                        // Earlier results are replaced, not appended to.
                        datas.clear();
                        datas.addAll(found);
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        AppEv.ShowMsg2(QryOrderActivity.this, "查询中到" + datas.size() + "条记录");
                    }
                });
            }
        }.start();
    }
}
