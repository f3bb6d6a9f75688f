/*
 * Builds a production material-issue list from scanned lots and sends it to the server in one
 * save. updateList asks the server about each scanned code through WS1.ScanLOT and fills the
 * detail fields from the reply. It then adds the lot at once, or, with sw1 checked, keeps it in
 * _item until main_btn adds it with the quantity typed in qty_tv. Add, the adapter and the save
 * callback all work on datas, and the save button's enabled state doubles as the flag that blocks
 * scanning while a save is running. Every server reply passes through Ret, which reports timeouts
 * and server errors before any field is read.
 */
package com.example.xch.lmerp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.WebServiceUtils;
import com.example.xch.lmerp.my.WsItem;
import com.example.xch.lmerp.my.WsItemHead;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 生产领料: a scanned lot is looked up on the server and joins the list with its quantity, or with
 * sw1 on, with the quantity typed and added by main_btn; save issues the list to production.
 */
public class sclingliaoActivityPda extends PdaBaseActivity {
    TextView mainTv;
    Button main_btn_save;
    Button mainBtn;
    LRecyclerView mainLrv;
    TextView timeTv;
    TextView mainSumTv;
    TextView loc_tv;
    TextView orderQtyInfo_tv;
    Switch sw1;
    TextView qty_tv;
    EditText lot_et;
    EditText itmref_et;
    EditText itmdes_et;
    EditText itmdes1_et;
    EditText qty_et;
    EditText sup_et;
    EditText pohnum_et;
    TextView msg_tv;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    protected SoundUtils mSoundUtils;
    private WsItemHead head = new WsItemHead();
    /**
     * datas is the list object held in head.Items when the activity is created, so rows added here
     * are inside head when main_btn_save passes head to WS1.SaveLL.
     */
    private List<WsItem> datas = head.Items;
    /** The lot of the last scan, waiting for main_btn when sw1 is on. */
    private WsItem _item = new WsItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sclingliao);
            ButterKnife.bind(this);
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            // mainBtn starts hidden; the listener below runs only when sw1 changes, so the button
            // appears once sw1 is switched on and hides again when it is switched off.
            mainBtn.setVisibility(View.INVISIBLE);
            sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    mainBtn.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                }
            });
            CommonAdapter<WsItem> adapter = new CommonAdapter<WsItem>(this, R.layout.adapter_n5, datas) {
                @Override
                public void setData(ViewHolder holder, WsItem b) {
                    // Each row shows lot, item and quantity joined by arrows, for example
                    // L01->P1001->20.
                    holder.setText(R.id.adapter_src, b.getLOT() + "->" + b.getITM() + "->" + b.getQTY());
                }
            };
            mainLrv.setLayoutManager(new LinearLayoutManager(this));
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            mainLrv.setAdapter(lRecyclerViewAdapter);
            // The list holds only rows built on this screen, so paging and pull-to-refresh are
            // turned off.
            mainLrv.setLoadMoreEnabled(false);
            mainLrv.setPullRefreshEnabled(false);
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.main_btn:
                    // Only a lot filled in by a successful scan carries a LOT; without one there
                    // is nothing to add.
                    if (_item.getLOT() == null) {
                        ShowMsg("没有可保存的内容", true);
                        return;
                    }
                    // The scan filled qty_tv with the lot's full quantity, so pressing main_btn
                    // without typing adds the whole lot.
                    int _qty = AppEv.CToInt(qty_tv.getText());
                    if (_qty == 0) {
                        ShowMsg("数量不能为0", true);
                        return;
                    }
                    // The typed amount must fit within the lot: for a lot of 100, 101 is refused,
                    // while 20 is accepted and replaces the item's quantity before it is added.
                    if (_qty > _item.getQTY()) {
                        ShowMsg("数量不能大于批次数量" + _item.getQTY(), true);
                        return;
                    }
                    _item.setQTY(_qty);
                    Add(_item);
                    break;
                case R.id.main_btn_save:
                    if (datas.size() == 0) {
                        ShowMsg("没有可保存的内容", true);
                        return;
                    }
                    // Disabling the button prevents a second save and also makes updateList refuse
                    // scans until the callback runs.
                    main_btn_save.setEnabled(false);
                    ShowMsg("保存中,请耐心等候,切勿退出!!!", false);
                    WS1.SaveLL(head, new WebServiceUtils.WebServiceCallBack() {
                        @Override
                        public void callBack(SoapObject result) {
                            // The button is re-enabled on every reply, including timeouts and
                            // server errors, so the list can be saved again; the list is cleared
                            // only when Ret accepts the reply.
                            main_btn_save.setEnabled(true);
                            ReMsg1 ret = Ret(result);
                            if (ret != null) {
                                ShowMsg(ret.getErrorMessage(), true);
                                datas.clear();
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                updateCount();
                                mSoundUtils.success();
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    @Override
    public void updateList(String s) throws Exception {
        timeTv.setText(DateUtils.getCurrentTime4());
        mainTv.setText(s);
        // A scan made during a save is refused with an error sound rather than queued.
        if (!main_btn_save.isEnabled()) {
            mSoundUtils.error();
            ShowMsg("正在保存中...,不能扫码.", false);
            return;
        }
        WS1.ScanLOT(s, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                ReMsg1 ret = Ret(result);
                // Ret has already shown the timeout or server error, so a failed lookup leaves the
                // previous fields and _item unchanged.
                if (ret == null)
                    return;
                // A fresh item per reply means a lot still pending from an earlier scan is
                // replaced, not modified.
                _item = new WsItem();
                _item.setLOT(ret.getString("LOT"));
                _item.setITM(ret.getString("ITMREF"));
                _item.setSTR1(ret.getString("ITMDES"));
                _item.setSTR2(ret.getString("ITMDES1"));
                _item.setQTY(ret.getInt("QTY"));
                _item.setSTR3(ret.getString("BPSNUM"));
                _item.setNO(ret.getString("POHNUM"));
                lot_et.setText(_item.getLOT());
                itmref_et.setText(_item.getITM());
                itmdes_et.setText(_item.getSTR1());
                itmdes1_et.setText(_item.getSTR2());
                qty_et.setText(String.valueOf(_item.getQTY()));
                sup_et.setText(_item.getSTR3());
                pohnum_et.setText(_item.getNO());
                qty_tv.setText(String.valueOf(_item.getQTY()));
                // With sw1 on, the lot waits in _item for main_btn; otherwise it is added
                // immediately at its full quantity.
                if (sw1.isChecked()) {
                    mSoundUtils.OK();
                } else {
                    Add(_item);
                }
            }
        });
    }

    /** The reply as ReMsg1, or null after showing why there is none. */
    private ReMsg1 Ret(SoapObject result) {
        if (result == null) {
            ShowMsg("从服务器获取数据超时", true);
            mSoundUtils.error();
            return null;
        }
        // The first property of the SOAP reply is JSON text parsed into ReMsg1; a nonzero
        // ErrorNumber marks a refusal, and its ErrorMessage is shown.
        ReMsg1 ret = new Gson().fromJson(result.getProperty(0).toString(), ReMsg1.class);
        if (ret.getErrorNumber() != 0) {
            ShowMsg(ret.getErrorMessage(), true);
            mSoundUtils.error();
            return null;
        }
        return ret;
    }

    private void Add(WsItem item) {
        // Lots are unique in the list: a second scan of the same LOT is refused and the existing
        // row is kept.
        for (WsItem b : datas) {
            if (b.getLOT().equals(item.getLOT())) {
                ShowMsg("条码重复", true);
                mSoundUtils.error();
                return;
            }
        }
        // New rows go to the top so the latest scan is seen first; _item is then replaced, so the
        // added object is no longer the pending one.
        datas.add(0, item);
        _item = new WsItem();
        lRecyclerViewAdapter.notifyDataSetChanged();
        updateCount();
        mSoundUtils.success();
    }

    @Override
    public void updateCount() {
        // Shows the row count, for example 已扫数量:3 after three lots.
        mainSumTv.setText("已扫数量:" + datas.size());
    }

    @Override
    public void ShowMsg(String msg, boolean showDialog) {
        // Every message also stays visible in msg_tv, alongside whatever the base class shows.
        super.ShowMsg(msg, showDialog);
        msg_tv.setText(msg);
    }
}
