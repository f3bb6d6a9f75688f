/*
 * Runs a production-report screen. The operator picks a report state, a process and a work center
 * from spinners whose positions are saved through GetStr/SetStr, then scans barcodes with the
 * camera. Each scan goes to WS1.ScanMOCARD1, and the "typ" in the JSON reply decides whether the
 * barcode sets the operator or the machine, or loads a card's work order into the form. A
 * completion report passes through WG_RPT's checks and then WG_CARD, which sends the quantities
 * and can print report packs. The fields _perNO, _carNO, _gyCode, _selectedId and _selectedWC
 * carry state between the scan callback, the listeners and the report methods.
 */
package com.example.xch.lmerp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.Item;
import com.example.xch.lmerp.my.PrintReport;
import com.example.xch.lmerp.my.Report;
import com.example.xch.lmerp.my.WS1;
import com.example.xch.lmerp.my.gx;
import com.example.xch.lmerp.zxing.android.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * onClick below handles the four views that onCreate registers with this listener.
 */
public class Scan_rptActivity extends BaseActivity implements View.OnClickListener {
    private Object getRemoteInfo;
    private TextView resultView;
    private EditText phoneSecEditText;
    private Button queryButton;
    private SweetAlertDialog MEIDDialog;
    /**
     * The scan request code that onActivityResult checks for; the two keys name the extras it
     * reads from the returned Intent.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private SoundPool sp;
    /**
     * Rebuilt by getRecordData from datas on every call; datas is emptied by initReset.
     */
    private ArrayList<ArrayList<String>> recordList;
    private List<String> datas = new ArrayList<String>();
    private static String[] title = new String[]{"条码", "扫描时间"};
    private String _perNO = "";//当前工号
    private String _TM = "";//条码
    private String _macNo = "";//当前设备
    private String _carNO = "";//当前卡号
    /**
     * ID of the chosen state Item, set only by the spnSTA listener. "0" blocks scanning, and "3"
     * is the only value that allows a completion report.
     */
    private String _selectedId;
    /**
     * Process code. It is set from the process spinner and replaced by the card's CODE when a CAR1
     * scan loads a work order; WG_RPT falls back to the spinner text when it is empty.
     */
    private String _gyCode = "";
    private TextWatcher _textWatcher = null;
    @BindView(R.id.main_tv)
    TextView mainTM;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.per_no)
    TextView per_no;
    @BindView(R.id.per_name)
    TextView per_name;
    @BindView(R.id.macName)
    TextView macName;
    @BindView(R.id.txtQTYHG)
    TextView txtQTYHG;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.txtQTYGF)
    TextView txtQTYGF;
    @BindView(R.id.txtQTYLF)
    TextView txtQTYLF;
    @BindView(R.id.txtQTYTX)
    TextView txtQTYTX;
    @BindView(R.id.txtQTYJG)
    TextView txtQTYJG;

    @BindView(R.id.txtQTYYC)
    TextView txtQTYYC;
    @BindView(R.id.main_btn_chongzhi)
    Button mainBtnChongzhi;

    @BindView(R.id.main_btnScan)
    Button main_btnScan;
    @BindView(R.id.sc1)
    TextView sc1;
    @BindView(R.id.spnGY)
    Spinner spnGY;
    @BindView(R.id.spnmacNO)
    Spinner spnmacNO;


    @BindView(R.id.txtCJ)
    TextView txtCJ;

    @BindView(R.id.spnSTA)
    Spinner spnSTA;

    @BindView(R.id.txtCAR)
    TextView txtCAR;
    @BindView(R.id.txtWO)
    TextView txtWO;
    @BindView(R.id.txtCP)
    TextView txtCP;
    @BindView(R.id.txtPrName)
    TextView txtPrName;

    @BindView(R.id.txtPrSize)
    TextView txtPrSize;
    @BindView(R.id.txtOrder)
    TextView txtOrder;

    @BindView(R.id.txtJH)
    TextView txtJH;
    @BindView(R.id.txtwc)
    TextView txtwc;
    @BindView(R.id.txtGS)
    TextView txtGS;
    @BindView(R.id.txtJS)
    TextView txtJS;
    @BindView(R.id.txtMQTY)
    EditText txtMQTY;
    @BindView(R.id.txtQTY2)
    EditText txtQTY2;
    @BindView(R.id.txtQTYTX2)
    EditText txtQTYTX2;
    @BindView(R.id.sw_rpt)
    Switch sw_rpt;
    @BindView(R.id.sw_sm)
    Switch sw_sm;
    @BindView(R.id.sw_print)
    Switch sw_print;
    private File file;
    /**
     * A singleton initialized in onCreate; DispMsg plays its warn and success sounds.
     */
    protected SoundUtils mSoundUtils;
    /**
     * Starts with an empty ID, so WG_RPT rejects a report until the work-center spinner has chosen
     * an item.
     */
    private Item _selectedWC = new Item("", "");
    /**
     * Holds the last confirmation dialog so the no-confirm path in WG_RPT can dismiss it.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception, for example from a spinner data call, shows
        // its message and skips every step after it, including listener registration.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_scan_rpt);
            ButterKnife.bind(this);
            // Built as a non-cancelable error dialog here, but shown only by initDialog.
            MEIDDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            MEIDDialog.setCancelable(false);
            //检查打印连接,如果已连接,默认打开打印开关
            if (com.example.xch.lmerp.print.DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null
                    && com.example.xch.lmerp.print.DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                sw_print.setChecked(true);
            }
            // The sound helper must be initialized with this context before DispMsg can play a
            // sound.
            mSoundUtils = SoundUtils.getInstance();
            mSoundUtils.init(this);
            sc1.setOnClickListener(this);
            btnsure.setOnClickListener(this);
            mainBtnChongzhi.setOnClickListener(this);
            main_btnScan.setOnClickListener(this);
            // The operator starts as the logged-in HRID; a PER scan replaces it later.
            _perNO = AppEv.HRID;
            per_no.setText(AppEv.HRID);
            per_name.setText(AppEv.DispName);
            // The listener does nothing; WG_RPT and the scan callback read sw_rpt's state when
            // they need it.
            sw_rpt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });

            // Each Item's position equals its ID, so a saved position maps straight back to a
            // state ID. Entry "0" has an empty label and acts as "no state chosen".
            final List<Item> states = new ArrayList<Item>();
            states.add(new Item("0", ""));

            states.add(new Item("1", "达到"));
            states.add(new Item("2", "开工"));
            states.add(new Item("3", "完工"));
            states.add(new Item("4", "暂停"));
            states.add(new Item("5", "取消"));
            ArrayAdapter<Item> stateAdapter = new ArrayAdapter<Item>(this, android.R.layout.simple_spinner_item, states);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnSTA.setAdapter(stateAdapter);
            // Restores the saved state position, with "0" as the default when none is stored.
            spnSTA.setSelection(AppEv.CToInt(GetStr("state", "0")));
            spnSTA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Item selectedItem = (Item) parent.getItemAtPosition(position);
                    _selectedId = selectedItem.getID();
                    // Saves the position rather than the ID; the two agree because the list is in
                    // ID order.
                    SetStr("state", AppEv.ToString(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The process list is fetched while the screen is built. Each element's toString is
            // the process code that is shown and used.
            final Object[] data = WS1.GetGY().toArray();
            ArrayAdapter<Object> gyAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, data);
            gyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            spnGY.setAdapter(gyAdapter);// gy
            int gyIndex = AppEv.CToInt(GetStr("gy", "0"));
            // A saved index past the end falls back to 0. For example, a saved 5 with 3 entries
            // selects position 0.
            gyIndex = data.length <= gyIndex ? 0 : gyIndex;
            spnGY.setSelection(gyIndex);
            spnGY.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps _gyCode in step with the spinner until a card scan replaces it.
                    _gyCode = data[position].toString();
                    SetStr("gy", AppEv.ToString(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    _gyCode = "";
                }
            });

            // Work-center Items; the ID of the chosen Item is sent to the service as the machine.
            final List<Item> vMac = WS1.GetWC1();
            ArrayAdapter<Item> macAdapter = new ArrayAdapter<Item>(this, android.R.layout.simple_spinner_item, vMac);
            macAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            spnmacNO.setAdapter(macAdapter);
            int macIndex = AppEv.CToInt(GetStr("wc", "0"));
            // Same clamp as the process spinner, for the saved "wc" position.
            macIndex = vMac.size() > macIndex ? macIndex : 0;
            spnmacNO.setSelection(macIndex);
            spnmacNO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // WG_RPT later reads the ID and name of this Item.
                    _selectedWC = (Item) parent.getItemAtPosition(position);
                    SetStr("wc", AppEv.ToString(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            // One watcher is shared by three fields. It sets the processed total txtQTYJG to good
            // plus the two other quantities, e.g. 40 + 2 + 1 = 43, and copies the good quantity
            // into txtQTYTX2, which WG_CARD uses as the print quantity. Exceptions are swallowed
            // so that typing never fails.
            _textWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        txtQTYJG.setText(Integer.toString(AppEv.CToInt(txtQTYHG.getText())
                                + AppEv.CToInt(txtQTYGF.getText())
                                + AppEv.CToInt(txtQTYLF.getText())));
                        txtQTYTX2.setText(txtQTYHG.getText());
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Only these three inputs trigger the total; WG_RPT refuses to report while that total
            // is 0.
            txtQTYHG.addTextChangedListener(_textWatcher);
            txtQTYLF.addTextChangedListener(_textWatcher);
            txtQTYGF.addTextChangedListener(_textWatcher);
        } catch (Exception ex) {
            AppEv.ShowMsg(this, ex.getMessage());
        }
    }

    /**
     * Shows the blocking error dialog; pressing confirm ends the whole process with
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

    /**
     * Request code 1 must match onRequestPermissionsResult. When the permission is missing,
     * scanning resumes from that callback instead of here.
     */
    private void scan() {
        //这里判断相机是否授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        //如果已经授权了就直接进入相机
        goScan();
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(Scan_rptActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty grantResults, as from a cancelled prompt,
        // counts as denied and shows the toast.
        if (requestCode == 1) {
            //摄像头权限申请
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//获得授权
                goScan();
            } else {//被禁止授权
                Toast.makeText(Scan_rptActivity.this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Processing goes ahead only for REQUEST_CODE_SCAN with RESULT_OK and a non-null Intent; a
        // cancelled scan leaves the screen as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    mainTM.setText(content);
                    // Set before the call so the barcode is available while the request is
                    // running.
                    _TM = content;
                    // A red message with no sound marks the wait; the callback replaces it.
                    DispMsg("正在处理中，请稍候...", true, false);
                    // Sends the barcode, the state ID and the process spinner text. The reply
                    // comes back through the callback below.
                    WS1.ScanMOCARD1(content
                            , _selectedId
                            , spnGY.getSelectedItem().toString()
                            , new com.example.xch.lmerp.my.WebServiceUtils.WebServiceCallBack() {
                                @Override
                                public void callBack(SoapObject result) {
                                    // 调用 WebService 之后的业务逻辑
                                    _TM = content;
                                    // A null result does nothing, so the waiting message stays on
                                    // screen.
                                    if (result != null) {
                                        try {
                                            // The first property holds a JSON string decoded into
                                            // ReMsg1. A nonzero error number shows the message
                                            // both on screen and as a toast, then stops.
                                            String jsonStr = result.getProperty(0).toString();
                                            Gson gson = new Gson();
                                            ReMsg1 reMsg1 = gson.fromJson(jsonStr, ReMsg1.class);
                                            if (reMsg1.getErrorNumber() != 0) {
                                                DispMsg(reMsg1.getErrorMessage(), true, true);
                                                AppEv.ShowMsg(Scan_rptActivity.this, reMsg1.getErrorMessage());
                                                return;
                                            }
                                            // The reply type chooses the branch: PER sets the
                                            // operator, WC sets the machine, KG shows a message,
                                            // CAR0 is an unknown card, CAR1 loads a card, and any
                                            // other type is reported as unhandled.
                                            String typ = reMsg1.getString("typ");
                                            if (typ.equals("PER")) {
                                                //工号设置
                                                _perNO = _TM;
                                                per_no.setText(_TM);
                                                per_name.setText(reMsg1.getString("des"));
                                            } else if (typ.equals("WC")) {
                                                //机台
                                                _macNo = _TM;
                                                macName.setText(reMsg1.getString("des"));
                                            } else if (typ.equals("KG")) {
                                                // KG has no return, so execution goes on to the
                                                // success message below.
                                                DispMsg(reMsg1.getString("des"), true, true);
                                            } else if (typ.equals("CAR0")) {
                                                DispMsg("卡号不存在。", true, true);
                                                return;
                                            } else if (typ.equals("CAR1")) {
                                                // "des" holds a JSON array of gx records and only
                                                // the first is used. An empty array throws, and the
                                                // catch below shows the error.
                                                Type listType = new TypeToken<List<gx>>() {
                                                }.getType();
                                                List<gx> workOrderItems =
                                                        gson.fromJson(reMsg1.getString("des"), listType);
                                                //载具条码
                                                gx workOrder = workOrderItems.get(0);
                                                txtWO.setText(workOrder.getMoId());
                                                txtCP.setText(workOrder.getPRD_NO());
                                                txtPrName.setText(workOrder.getPRD_NAME());
                                                txtPrSize.setText(workOrder.getCInvStd());
                                                txtOrder.setText(workOrder.getOS_NO());
                                                txtJH.setText(Integer.toString(workOrder.getPQTY()));
                                                txtCJ.setText(workOrder.getDES());
                                                // The card's process code replaces the spinner
                                                // value, so WG_RPT reports against this process.
                                                _gyCode = workOrder.getCODE();
                                                txtwc.setText(Integer.toString(workOrder.getSQTY()));
                                                // Remaining quantity is planned minus completed; for
                                                // example planned 100 and completed 60 gives 40 in
                                                // the good-quantity field. A zero or negative result
                                                // puts 0 there, so no value carries over from the
                                                // previous card.
                                                Integer qty = AppEv.CToInt(txtJH.getText()) - AppEv.CToInt(txtwc.getText());
                                                txtQTYHG.setText(Integer.toString(qty > 0 ? qty : 0));
                                                txtCAR.setText(_TM);
                                                _carNO = _TM;
                                                // Keeps the print quantity equal to the good
                                                // quantity just computed.
                                                txtQTYTX2.setText(txtQTYHG.getText());
                                                // When the state is "3" and sw_rpt is off, the
                                                // report is sent at once. The argument is then
                                                // always false, so no confirmation dialog appears;
                                                // with sw_rpt on, the report waits for the confirm
                                                // button.
                                                if (!sw_rpt.isChecked() && _selectedId.equals("3")) {
                                                    WG_RPT(sw_rpt.isChecked());
                                                }
                                            } else {
                                                DispMsg(typ + "数据未处理。", true, true);
                                                return;
                                            }
                                            // The PER, WC, KG and CAR1 paths all end here with a
                                            // green success message and sound.
                                            DispMsg("扫码成功!", false, true);
                                        } catch (Exception ex) {
                                            DispMsg(ex.getMessage(), true, true);
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Clears the display fields and datas. Clearing the three quantity inputs triggers the
     * watcher, which sets the total to 0. _carNO, _perNO, _gyCode and _selectedWC are left
     * unchanged, so WG_RPT's checks still see the last scanned card and settings.
     */
    private void initReset() {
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
        txtWO.setText("");
        txtOrder.setText("");
        txtPrSize.setText("");
        txtPrName.setText("");
    }

    //显示提示信息,并按需播放提示音
    void DispMsg(String msg, boolean isError, boolean isSound) {
        // isError sets the text color and which sound plays; isSound false shows the message
        // silently, as for the waiting messages.
        if (isError) {
            timeTv.setTextColor(Color.RED);
            if (isSound) {
                mSoundUtils.warn();
            }
        } else {
            timeTv.setTextColor(Color.rgb(0x44, 0x44, 0x62));
            if (isSound) {
                mSoundUtils.success();
            }
        }
        timeTv.setText(msg);
    }

    /**
     * Each row is an entry followed by a time, and only the first row carries the current message
     * text. For example, datas ["A","B"] gives [["A", msg], ["B", ""]]. A new list replaces
     * recordList on each call.
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<String> recordItem = new ArrayList<String>();
            recordItem.add(datas.get(i));
            if (i > 0) {
                recordItem.add("");
            } else {
                recordItem.add(timeTv.getText().toString());
            }
            recordList.add(recordItem);
        }
        return recordList;
    }

    /**
     * 得到外部存储卡的目录
     */
    private String getSDPath() {
        // sdDir is assigned only when the storage state is MEDIA_MOUNTED.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir.toString();
    }

    /**
     * 创建文件夹
     */
    public void makeDir(File dir) {
        // Missing parent directories are created first, from the top down. For example, for a/b/c
        // with only a present, b is made and then c; the result of mkdir is not checked.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    @Override
    public void onClick(View v) {
        // sc1 and the scan button share one path, and scanning is blocked while the state ID is
        // "0". The confirm button works only in state "3" and passes sw_rpt, so that switch
        // decides whether a confirmation dialog is shown.
        switch (v.getId()) {
            case R.id.sc1:
            case R.id.main_btnScan:
                if (_selectedId.equals("0")) {
                    AppEv.ShowMsg(this, "先填报工选项,才能扫码");
                    return;
                }
                //  扫描条码
                scan();
                break;
            case R.id.main_btn_chongzhi:
                initReset();
                break;
            case R.id.btnsure:
                if (_selectedId.equals("3")) {
                    //  完工报工
                    WG_RPT(sw_rpt.isChecked());
                } else {
                    AppEv.ShowMsg(this, "报工选项要设置为\"完工\",才能工序汇报");
                }
                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order: process, operator, machine, card number, then processing quantity,
     * and the first empty one stops with a message. If confirm is true a confirmation dialog is
     * shown first; otherwise the report is sent at once. Printing follows sw_print.
     */
    private void WG_RPT(Boolean confirm) {
        // Clears the old message before the checks run.
        timeTv.setText("");
        if (_macNo.equals("")) {
        }
        // Uses the process spinner's text when no card has supplied a process code.
        if (_gyCode.equals("")) {
            _gyCode = spnGY.getSelectedItem().toString();
        }
        // Reached only when the spinner text is empty as well.
        if (_gyCode.equals("")) {
            _gyCode = spnGY.getSelectedItem().toString();
            AppEv.ShowMsg(this, "工艺不能为空.");
            return;
        }
        if (_perNO.equals("")) {
            AppEv.ShowMsg(this, "生产人员不能为空.");
            return;
        }
        if (_selectedWC.getID().equals("")) {
            AppEv.ShowMsg(this, "生产设备不能为空.");
            return;
        }
        if (_carNO.equals("")) {
            AppEv.ShowMsg(this, "工序单号不能为空,请先扫条码.");
            return;
        }
        // The total of the three quantities, as kept by the watcher; three empty fields give 0 and
        // stop here.
        if (AppEv.CToInt(txtQTYJG.getText()) == 0) {
            AppEv.ShowMsg(this, "加工数量不能为空.");
            return;
        }
        // The dialog shows the machine name and process. Confirm reads sw_print at the moment of
        // the click, not when the dialog was built.
        if (confirm) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelText("取消");
            sweetAlertDialog.setTitleText("生产设备:" + _selectedWC.getName() + "," +
                    "工序:" + _gyCode + ",确定要汇报吗 ?");
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismiss();
                }
            });
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismiss();
                    DispMsg("正在处理中，请稍候...", true, false);
                    WG_CARD(_carNO, sw_print.isChecked());
                }
            });
            sweetAlertDialog.show();
        } else {
            DispMsg("正在处理中，请稍候...", true, false);
            WG_CARD(_carNO, sw_print.isChecked());
            // Closes any dialog left over from an earlier confirmation.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
        }
    }

    /**
     * pCarNo is the card number. This call reaches the web service directly on the calling thread and
     * reads every quantity field at call time.
     */
    void WG_CARD(String pCarNo, boolean isPrint) {
        try {
            if (isPrint) {
                // The printer state is queried before sending, and only when printing is
                // requested.
                PrintReport.GetState();
            }
            // The "AB" string and the 0 argument are fixed values. All other arguments are taken
            // from the current screen fields and switches, and the operator is the scanned _perNO.
            ReMsg1 reMsg1 = WS1.WG_CARD(_gyCode, pCarNo, _selectedWC.getID(), _perNO, AppEv.CToInt(txtQTYHG.getText()), AppEv.CToInt(txtMQTY.getText()), AppEv.CToInt(txtQTYGF.getText())
                    , AppEv.CToInt(txtQTYLF.getText()), AppEv.CToInt(txtQTYTX.getText()),
                    AppEv.CToInt(txtGS.getText()), AppEv.CToInt(txtJS.getText()),
                    sw_sm.isChecked()
                    , AppEv.CToInt(txtQTYYC.getText())
                    , "AB"
                    , 0, AppEv.CToInt(txtQTY2.getText()));
            // On a service error, nothing is printed and the good quantity keeps its value, so the
            // report can be sent again.
            if (reMsg1.getErrorNumber() != 0) {
                DispMsg(reMsg1.getErrorMessage(), true, true);
                return;
            }
            DispMsg("汇报成功!", false, true);
            if (isPrint) {
                try {
                    // The pack request uses the card, the good quantity and the print quantity,
                    // and each returned Report is printed with Print(0, 1). A print error shows a
                    // toast but leaves the success message in place.
                    List<Report> reports = WS1.GetReportPack(pCarNo,
                            AppEv.CToInt(txtQTYHG.getText()), AppEv.CToInt(txtQTYTX2.getText())
                    );
                    for (Report r : reports) {
                        r.Print(0, 1);
                    }
                } catch (Exception ex) {
                    AppEv.ShowMsg(this, ex.getMessage());
                }
            }
            // Resetting the good quantity makes the watcher recompute the total. For example, with
            // 2 in txtQTYGF the total becomes 2, so a second press reports only the remaining
            // fields unless a new card is scanned.
            txtQTYHG.setText("0");
        } catch (Exception ex) {
            // Failures from the web service call or from reading the fields end here as a red
            // message.
            DispMsg(ex.getMessage(), true, true);
        }
    }

    //根据扫描结果获取相关信息
    class QueryAddressTask1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] and params[1] are passed on in the order given to execute.
                return WS1.ScanMOCARD(params[0], params[1]);
            } catch (Exception ex) {
                AppEv.ShowMsg(Scan_rptActivity.this, ex.getMessage());
                // Returns "" on failure. Gson turns "" into null, so the next step throws, and the
                // catch in onPostExecute shows that error.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Gson gson = new Gson();
                // The decoded reply follows the same error-number rule as the scan callback.
                ReMsg1 reMsg1 = gson.fromJson(result, ReMsg1.class);
                if (reMsg1.getErrorNumber() != 0) {
                    DispMsg(reMsg1.getErrorMessage(), true, true);
                    AppEv.ShowMsg(Scan_rptActivity.this, reMsg1.getErrorMessage());
                    return;
                }
                String typ = reMsg1.getString("typ");
                if (typ.equals("PER")) {
                    //工号设置
                    _perNO = _TM;
                    per_no.setText(_TM);
                    per_name.setText(reMsg1.getString("des"));
                } else if (typ.equals("WC")) {
                    //机台
                    _macNo = _TM;
                    macName.setText(reMsg1.getString("des"));
                } else if (typ.equals("CAR0")) {
                    DispMsg("卡号不存在。", true, true);
                    return;
                } else if (typ.equals("CAR1")) {
                    Type listType = new TypeToken<List<gx>>() {
                    }.getType();
                    List<gx> workOrderItems =
                            gson.fromJson(reMsg1.getString("des"), listType);
                    //载具条码
                    gx workOrder = workOrderItems.get(0);
                    txtWO.setText(workOrder.getMoId());
                    txtCP.setText(workOrder.getPRD_NO());
                    txtPrName.setText(workOrder.getPRD_NAME());
                    txtPrSize.setText(workOrder.getCInvStd());
                    txtOrder.setText(workOrder.getOS_NO());
                    txtJH.setText(Integer.toString(workOrder.getPQTY()));
                    txtCJ.setText(workOrder.getDES());
                    _gyCode = workOrder.getCODE();
                    txtwc.setText(Integer.toString(workOrder.getSQTY()));
                    // Unlike the scan callback, the result is not clamped: planned 100 with 120
                    // completed gives -20. This path also does not set txtQTYTX2 and does not
                    // start a report.
                    txtQTYHG.setText(Integer.toString(AppEv.CToInt(txtJH.getText()) - AppEv.CToInt(txtwc.getText())));
                    txtCAR.setText(_TM);
                    _carNO = _TM;
                } else {
                    DispMsg(typ + "数据未处理。", true, true);
                    return;
                }
                DispMsg("扫码成功!", false, true);
                return;
            } catch (Exception ex) {
                // The stack trace is printed in addition to the on-screen message.
                DispMsg(ex.getMessage(), true, true);
                ex.printStackTrace();
            }
        }
    }

}
