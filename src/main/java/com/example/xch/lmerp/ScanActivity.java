/*
 * Lets the user scan codes with a camera screen and keeps every decoded string in an in-memory
 * list shown in a recycler view. onCreate wires up the views, the sound helper and the adapter. A
 * button click checks the camera permission and starts the capture activity either at once or
 * after onRequestPermissionsResult reports a grant. onActivityResult appends the returned text to
 * datas and refreshes the list, while tapping a row asks for confirmation and removes that entry.
 * Nothing writes datas out, so a recreated activity starts with an empty list.
 */
package com.example.xch.lmerp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.zxing.android.CaptureActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through ScanActivity_ViewBinding; it is null before
     * that call and after unbinding.
     */
    @BindView(R.id.main_lrv)
    LRecyclerView mainLrv;

    private CommonAdapter<String> adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Strings behind the list; it is handed to the adapter and changed only by onActivityResult
     * (append) and the delete confirmation (remove by index), each followed by
     * notifyDataSetChanged.
     */
    private List<String> datas = new ArrayList<>();

    /**
     * Pairs goScan with the check in onActivityResult; results arriving with any other request
     * code are ignored.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Intent extra keys the scan result is read under; they must match the names the capture
     * activity stores its result with.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private Button btn_scan;
    private TextView tv_scanResult;
    protected SoundUtils mSoundUtils;//扫码声音

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup goes to AppEv.ShowMsg instead of ending the activity, so the
        // steps after the failing one are skipped and later handlers may meet null fields.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_scan);
            // Must follow setContentView so main_lrv exists, and precede intiAdapter, which uses
            // mainLrv.
            ButterKnife.bind(this);
            tv_scanResult = this.findViewById(R.id.tv_scanResult);
            btn_scan = this.findViewById(R.id.btn_scan);
            btn_scan.setOnClickListener(this);
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);
            // init(this) has to run before OK() is called after a successful scan.
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            intiAdapter();
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    private void intiAdapter() {
        // setData fills each row's adapter_src view with the raw scanned string.
        adapter = new CommonAdapter<String>(this, R.layout.adapter_n5, datas) {
            @Override
            public void setData(ViewHolder holder, String item) {
                holder.setText(R.id.adapter_src, item);
            }
        };
        mainLrv.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mainLrv.setAdapter(lRecyclerViewAdapter);
        // With load-more and pull-to-refresh off, the list changes only through scans and
        // deletions.
        mainLrv.setLoadMoreEnabled(false);
        mainLrv.setPullRefreshEnabled(false);

        //监听item点击事件
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                sweetAlertDialog = new SweetAlertDialog(ScanActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setTitleText("确定删除此条信息?");
                sweetAlertDialog.setConfirmText("确定");
                // Cancel only closes the dialog and leaves the list untouched.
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
                    }
                });
                sweetAlertDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_scan) {
            // Request code 1 is the value onRequestPermissionsResult switches on; when the
            // permission is already granted the scanner opens directly.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                goScan();
            }
        }
    }

    private void goScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults, as from an interrupted request, is handled like a denial:
                // a toast is shown and the camera is not opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled scans (resultCode other than RESULT_OK) and a null intent add nothing.
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
                if (data != null) {
                    // getStringExtra returns null when the key is absent, and that null is then
                    // appended and shown in the text.
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    tv_scanResult.setText("你扫描到的内容是：" + content);
                    // Duplicates are kept, so scanning the same code twice adds two rows.
                    datas.add(content);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    mSoundUtils.OK();
                }
            }
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }

    private SweetAlertDialog MEIDDialog;
}
