/*
 * Lets the user pick a watch or band model and sends the app to the matching connection flow. Each
 * time the screen resumes it checks for BLE support, asks for Bluetooth to be turned on and, on
 * Android M and later, asks for coarse location; refusing either request closes the screen. A tap
 * first resets the stored battery and binding flags. One of four connect methods then stores the
 * device family, obtains that family's service, stops the other three, sets the UI version and
 * opens the family's search or connect screen before closing this one.
 */
package com.dradanor.osportplus.main;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.alphasearch.AlphaBleConnectActivity;
import com.dradanor.osportplus.function.blesearch.BLESearchActivity;
import com.dradanor.osportplus.function.connect.ConnectDeviceActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.function.uetsearch.UETConnectActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.PermissionsChecker;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

/**
 * 選擇藍芽設備
 */

public class DeviceSelectActivity extends BaseActivity implements View.OnClickListener {

    //手錶
    public static final int DEVICE_TYPE_WATCH     = 0;
    //手環
    public static final int DEVICE_TYPE_BRACALET  = 1;
    //Alpha
    public static final int DEVICE_TYPE_ALPHA     = 2;
    //UET
    public static final int DEVICE_TYPE_UET       = 3;
    //WDB
    public static final int DEVICE_TYPE_WDB       = 4;
    //2503
    public static final int DEVICE_VERSION_2503   = 5;
    private static final String        TAG                     = DeviceSelectActivity.class.getSimpleName();
    /**
     * 请求开启蓝牙
     */
    public static final  int           REQUEST_ENABLE_BT       = 2;
    /**
     * 请求权限状态码
     */
    private static final int           REQUEST_LOCATION        = 1;
    /**
     * 需要位置权限
     */
    private static       String[]      PERMISSIONS_LOCATION    = {
        Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Adapter from the BluetoothManager system service; only its null check in onResume reads it.
     */
    private              BluetoothAdapter mBluetoothAdapter       = null;


    /**
     * Recreated on each mayRequestLocation call.
     */
    private              PermissionsChecker        mPermissionsChecker;
    private              TextView                  tvTitleName;
    /**
     * Fetched in onCreate and used by onClick and the connect methods; onCreate returns before any
     * tap can arrive, so it is set by then.
     */
    private              PreferencesHelper         preferencesHelper = null;
    /**
     * Default adapter, checked for null as a second gate before the location request and not read
     * elsewhere here.
     */
    private              BluetoothAdapter          mBtAdapter        = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        initView();
        initToobar();
        preferencesHelper = PreferencesHelper.getInstance();
    }

    @Override
    public void initView() {
        // Every button gets this activity as its click listener, and onClick maps each id to a
        // connect path. A button added to the layout therefore needs both a line here and a case
        // there.
        ImageView sw1304h = (ImageView) findViewById(R.id.bt_device_select_sw1304h);
        sw1304h.setOnClickListener(this);
        ImageView sb1015h = (ImageView) findViewById(R.id.bt_device_select_sb1015h);
        sb1015h.setOnClickListener(this);
        ImageView sb1017h = (ImageView) findViewById(R.id.bt_device_select_sb1017h);
        sb1017h.setOnClickListener(this);
        ImageView sb1018h = (ImageView) findViewById(R.id.bt_device_select_sb1018h);
        sb1018h.setOnClickListener(this);
        ImageView sb1019h = (ImageView) findViewById(R.id.bt_device_select_sb1019h);
        sb1019h.setOnClickListener(this);
        ImageView sb1020h = (ImageView) findViewById(R.id.bt_device_select_sb1020h);
        sb1020h.setOnClickListener(this);
        ImageView sb1021h = (ImageView) findViewById(R.id.bt_device_select_sb1021h);
        sb1021h.setOnClickListener(this);
        ImageView sb1022h = (ImageView) findViewById(R.id.bt_device_select_sb1022h);
        sb1022h.setOnClickListener(this);
        ImageView sb1024h = (ImageView) findViewById(R.id.bt_device_select_sb1024h);
        sb1024h.setOnClickListener(this);
        ImageView sb1001h = (ImageView) findViewById(R.id.bt_device_select_sb1001h);
        sb1001h.setOnClickListener(this);

        ImageView btWatch = (ImageView) findViewById(R.id.bt_device_select_watch);
        btWatch.setOnClickListener(this);
        ImageView btBracelet = (ImageView) findViewById(R.id.bt_device_select_bracelet);
        btBracelet.setOnClickListener(this);

        ImageView sw1105h = (ImageView) findViewById(R.id.bt_device_select_sw1105h);
        sw1105h.setOnClickListener(this);
        ImageView sw1104h = (ImageView) findViewById(R.id.bt_device_select_sw1104h);
        sw1104h.setOnClickListener(this);
        ImageView sw1102h = (ImageView) findViewById(R.id.bt_device_select_sw1102h);
        sw1102h.setOnClickListener(this);
        ImageView sw1306h = (ImageView) findViewById(R.id.bt_device_select_sw1306h);
        sw1306h.setOnClickListener(this);
        ImageView sw1302h = (ImageView) findViewById(R.id.bt_device_select_sw1302h);
        sw1302h.setOnClickListener(this);
        ImageView sw1204h = (ImageView) findViewById(R.id.bt_device_select_sw1204h);
        sw1204h.setOnClickListener(this);
        ImageView sw1202h = (ImageView) findViewById(R.id.bt_device_select_sw1202h);
        sw1202h.setOnClickListener(this);
        ImageView sw1605dh = (ImageView) findViewById(R.id.bt_device_select_sw1605dh);
        sw1605dh.setOnClickListener(this);
        ImageView sw1603h = (ImageView) findViewById(R.id.bt_device_select_sw1603h);
        sw1603h.setOnClickListener(this);
        ImageView sw1402h = (ImageView) findViewById(R.id.bt_device_select_sw1402h);
        sw1402h.setOnClickListener(this);
        ImageView sw502 = (ImageView) findViewById(R.id.bt_device_select_sw502);
        sw502.setOnClickListener(this);
    }

    /**
     * The title is shown in a separate TextView, so the toolbar's own title is blanked. Taps on
     * the back icon reach onOptionsItemSelected as android.R.id.home.
     */
    private void initToobar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));

    }


    /**
     * Runs on every return to the screen, so the Bluetooth-enable prompt and the location check
     * repeat until both are satisfied. finish() only marks the activity to close, so the checks
     * after it still run.
     */
    @Override
    public void onResume() {
        super.onResume();
        // FEATURE_BLUETOOTH_LE is checked only from API 18 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 确保设备支持蓝牙与蓝牙LE
            if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                // 不支持蓝牙LE,退出
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // 蓝牙未开启时请求用户开启
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled() != true) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }


        // Both adapter lookups must be non-null before location permission is requested.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            finish();
        } else {  // 确保蓝牙在设备上是可用
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            // 处理不支持蓝牙的情形
            if (mBtAdapter == null) {
                finish();
            } else {

                mayRequestLocation();
            }
        }
    }

    /**
     * On M and later, when coarse location is missing, this requests it asynchronously, and the
     * answer comes to onRequestPermissionsResult with REQUEST_LOCATION. When the permission is
     * already held, or below M, nothing happens here, so KCTBluetoothManager is then initialized
     * only by bleDeviceConnect.
     */
    private void mayRequestLocation() {
        mPermissionsChecker = new PermissionsChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(PERMISSIONS_LOCATION)) {
            requestPermissions(PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    /**
     * Toolbar back arrow: while first_start is true, which is also the result when it was never
     * stored, MyProfileActivity opens before this screen closes; otherwise the screen just closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
                if (isFirst) {
                    startActivity(new Intent(this, MyProfileActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 处理开启蓝牙请求的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果用户没有开启蓝牙，则退出
        super.onActivityResult(requestCode, resultCode, data);

        // Only the enable-Bluetooth request is handled. Any result other than RESULT_OK, including
        // the user backing out of the dialog with RESULT_CANCELED, closes the screen.
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode != Activity.RESULT_OK) {
                    // 蓝牙未开启，直接退出
                    finish();
                }
                break;
            default:
                break;
        }


    }

    /**
     * 回调申请权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // grantResults is empty when the request is interrupted, which is treated as a denial.
        // Only index 0 is read, matching the single permission in PERMISSIONS_LOCATION.
        switch (requestCode) {
            // A grant initializes KCTBluetoothManager with this activity; a denial closes the
            // screen.
            case REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    KCTBluetoothManager.getInstance().init(this);
                } else {
                    finish();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The battery value and binding flag are cleared before any path, so the chosen device starts
     * at zero battery and unbound.
     */
    @Override
    public void onClick(View v) {
        preferencesHelper.setDeviceBattery(0);  //标志位清零
        preferencesHelper.setBindingSuccess(false);
        // Each case calls one connect method, which stores its own family in preferences. Some
        // cases then also set the static Constants.DEVICE_TYPE, which is kept separately and can
        // differ: sw1105h stores DEVICE_TYPE_ALPHA (2) in preferences but sets
        // Constants.DEVICE_TYPE to DEVICE_TYPE_UET (3). Cases without setDeviceType leave the
        // static as the last tap set it. These calls run after the connect method's finish(), and
        // the new screen is created only after this handler returns, so it sees the value.
        switch (v.getId()) {
            case R.id.bt_device_select_watch:   //手錶
                watchDeviceConnect();
                break;

            case R.id.bt_device_select_bracelet:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sw1304h://SW1304H
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1105h:
                alphaDeviceConnect();
                setDeviceType(DEVICE_TYPE_UET);
                break;
            case R.id.bt_device_select_sw1104h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_ALPHA);
                break;
            case R.id.bt_device_select_sw1302h://SW1302H
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1306h://SW1306H
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1204h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1202h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1102h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1603h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1402h:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sw1605dh:
                watchDeviceConnect();
                break;
            case R.id.bt_device_select_sb1024h: //sb1024h
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_BRACALET);
                break;
            case R.id.bt_device_select_sw502: //sw502
                uetDeviceConnect();
                break;
            case R.id.bt_device_select_sb1017h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1018h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1015h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1022h:
                bleDeviceConnect();
                break;
            case R.id.bt_device_select_sb1020h:
                bleDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1021h:
                uetDeviceConnect();
                break;
            case R.id.bt_device_select_sb1019h:
                uetDeviceConnect();
                setDeviceType(DEVICE_TYPE_WATCH);
                break;
            case R.id.bt_device_select_sb1001h:
                bleDeviceConnect();
                break;

        }

    }

    /**
     * Writes only the static Constants.DEVICE_TYPE, not the stored preference, so the value lasts
     * only as long as the process.
     */
    private void setDeviceType(int type){
        Constants.DEVICE_TYPE = type;
    }


    /**
     * 手表连接
     */
    private void watchDeviceConnect() {
        preferencesHelper.setDeviceType(DEVICE_TYPE_WATCH);
        DataProcessingService.getInstance();
        startActivity(new Intent(this, ConnectDeviceActivity.class));
        BLEBluetoothService.stopBleService();
        AlphaBleService.stopAlphaBleService();
        UETBleService.stopUETService();
        //設定第二版本UI
        Utils.setApplicationUIVersion(2.01f);
        finish();
    }

    /**
     * 手环连接
     */
    private void bleDeviceConnect() {
        preferencesHelper.setDeviceType(DEVICE_TYPE_BRACALET);
        BLEBluetoothService.getInstance();
        KCTBluetoothManager.getInstance().init(this);
        startActivity(new Intent(this, BLESearchActivity.class));
        DataProcessingService.stopDataService();
        AlphaBleService.stopAlphaBleService();
        UETBleService.stopUETService();
        //設定第四版本UI
        Utils.setApplicationUIVersion(1003.0f);
        finish();
    }
    /**
     * Alpha设备连接
     */
    private void alphaDeviceConnect(){
        preferencesHelper.setDeviceType(DEVICE_TYPE_ALPHA);
        AlphaBleService.getInstance();
        startActivity(new Intent(this, AlphaBleConnectActivity.class));
        BLEBluetoothService.stopBleService();
        DataProcessingService.stopDataService();
        UETBleService.stopUETService();
        //設定第五版本UI
        Utils.setApplicationUIVersion(1004.0f);
        finish();
    }

    /**
     * UET设备连接
     */
    private void uetDeviceConnect(){
        preferencesHelper.setDeviceType(DEVICE_TYPE_UET);
        UETBleService.getInstance();
        startActivity(new Intent(this, UETConnectActivity.class));
        BLEBluetoothService.stopBleService();
        DataProcessingService.stopDataService();
        AlphaBleService.stopAlphaBleService();
        //設定第六版本UI
        Utils.setApplicationUIVersion(1005.0f);
        finish();
    }

    /**
     * Returning true for the back key skips the default back handling in Activity.onKeyUp, so the
     * hardware back key does not close this screen and the toolbar arrow is the way out.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
