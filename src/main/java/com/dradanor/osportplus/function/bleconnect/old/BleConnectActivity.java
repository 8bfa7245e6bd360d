/*
 * Lists nearby Bluetooth LE devices and wearable watches found by a timed scan and lets the user
 * pick one to connect. On resume it checks BLE support, Bluetooth, location and the location
 * permission, then starts the platform LE scan, whose results go to the presenter, and for most
 * package names the WearableManager scan, whose finds are added straight to the list as watches. A
 * toolbar toggle, a 30-second handler timer or destroy stops both scans. A tap shows a progress
 * dialog and connects the device; connectSuccess and connectFail dismiss it and open
 * ConnectResultActivity.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.Adapter.BluetoothDeviceDecoration;
import com.dradanor.osportplus.Adapter.DeviceConnectAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.bleconnect.ConnectResultActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.inteface.PermissionListener;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.ToolsLocation;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleConnectActivity extends BaseActivity implements BleConnectContract.View {
    private static final String TAG = "BleConnectActivity";

    /**
     * Set only through setPresenter; onCreate calls createStart right after constructing
     * BleConnectPresent, so the presenter must already be assigned by then or that call throws.
     */
    private BleConnectContract.Presenter presenter;
    /**
     * Progress dialog shown while a tapped device connects; created on the first tap, reused
     * afterwards, and dismissed by the handler on WHAT_DEVICE_CONNECT or WHAT_DEVICE_DISCONNECT.
     */
    private SpotsDialog landingLoadDialog = null;

    /**
     * Adapter from BluetoothManager, set in onResume; scanLeDevice dereferences it, so scans work
     * only after onResume got past its null checks.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Default adapter, checked for null in onResume as a second gate before scanning; nothing else
     * in this class reads it.
     */
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Coarse location, which BLE scanning needs on Android M and later to return any results.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Backing list handed to the adapter; scanLeDevice(true) clears it so each scan starts from an
     * empty list.
     */
    private ArrayList<BluetoothDeviceInfo> arrayList = null;
    private DeviceConnectAdapter connectAdapter = null;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Scan length in milliseconds: 30 * 1000 = 30000, after which stopScan ends both scans.
     */
    private int stopScanTime = 30 * 1000;
    /**
     * Message codes for the handler; WHAT_DEVICE_CONNECT and WHAT_DEVICE_DISCONNECT both only
     * dismiss the connecting dialog.
     */
    private final int WHAT_STOP_SCAN = 0;
    private final int WHAT_DEVICE_CONNECT = 1;
    private final int WHAT_DEVICE_DISCONNECT = 2;
    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 2;

    @BindView(R.id.tv_toolbar_connect_reload)
    TextView tvToolbarReload;
    @BindView(R.id.img_toolbar_connect_scan)
    ImageView imgToolbarScan;
    @BindView(R.id.rv_ble_connect_list)
    RecyclerView rvDevice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect);
        ButterKnife.bind(this);
        initToolbar();
        initView();
        new BleConnectPresent(this);  //创建Presenter
        presenter.createStart();
        // When the wearable manager's working mode is not 0, switchMode is called once; the
        // listener's onModeSwitch only logs the new mode.
        if(WearableManager.getInstance().getWorkingMode() != 0){//切换工作模式
            WearableManager.getInstance().switchMode();
        }

        // Registers the watch-scan listener; onDestroy unregisters it after super.onDestroy.
        WearableManager.getInstance().registerWearableListener(mWearableListener);
    }

    @Override
    public void initView() {
        preferencesHelper = PreferencesHelper.getInstance();
        // The scan icon's drawable must be an AnimationDrawable or this cast throws; the animation
        // is started once and only the icon's visibility changes later.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgToolbarScan.getDrawable();
        animationDrawable.start();

        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        arrayList = new ArrayList<>();
        connectAdapter = new DeviceConnectAdapter(this, arrayList);
        rvDevice.setAdapter(connectAdapter);
        rvDevice.addItemDecoration(new BluetoothDeviceDecoration(1, 2, Color.parseColor("#FF4081"), 1));

        connectAdapter.addOnItemClickListener(new MyDeviceItemListener());
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_connect);
        toolbar.setTitle("");
        TextView tvTitleName = (TextView) findViewById(R.id.tv_toolbar_connect_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.connect_current_device));
    }

    /**
     * The two toolbar views act as one toggle: tapping reload hides it, shows the animated scan
     * icon and starts a scan; tapping the scan icon does the reverse and stops the scan.
     */
    @OnClick({R.id.tv_toolbar_connect_reload, R.id.img_toolbar_connect_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_connect_reload:
                tvToolbarReload.setVisibility(View.GONE);
                imgToolbarScan.setVisibility(View.VISIBLE);
                scanLeDevice(true);
                break;
            case R.id.img_toolbar_connect_scan:
                tvToolbarReload.setVisibility(View.VISIBLE);
                imgToolbarScan.setVisibility(View.GONE);
                scanLeDevice(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // BLE exists only from API 18 (JELLY_BEAN_MR2); on such devices without the BLE feature
        // the screen shows a toast and closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            finish();
            return;
        }
        //判断蓝牙是否是打开的
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // The enable prompt is asynchronous: onResume carries on and starts a scan anyway, and
            // onActivityResult closes the screen if the user declines.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }

        // If location services are off, a dialog that cannot be cancelled offers the location
        // settings; scanning still starts below.
        if(!ToolsLocation.isLocationEnabled(this)){
            showLocationPrompt();
        }

        final BluetoothManager bluetoothManager =(BluetoothManager)
                getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            finish();
            return;
        }

        // Requests coarse location on M and later; on grant the listener restarts the scan so that
        // it runs with the permission.
        mayRequestLocation();
        // Passing the reload view runs its click branch, putting the toolbar in the scanning state
        // and starting a scan; the next call starts it again, which clears the list and resets the
        // 30-second timer.
        onViewClicked(tvToolbarReload);
        scanLeDevice(true);
        presenter.resumeStart();
    }

    /**
     * Neither back nor an outside touch dismisses this dialog; its only button opens the system
     * location settings.
     */
    private void showLocationPrompt(){
        AlertDialog.Builder builder  =   new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.enable_start_prompt_title);
        builder.setMessage(R.string.enable_start_prompt_content);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void mayRequestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermission(PERMISSIONS_LOCATION, permissionListener);
        }
    }

    /**
     * onGranted stops any running scan and starts a fresh one 500 ms later on the handler;
     * onDenied closes the screen when coarse location is among the denied permissions.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            scanLeDevice(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanLeDevice(true);
                }
            }, 500);
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {
            if (deniedPermissions.contains(PERMISSIONS_LOCATION[0])) {
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Declining to turn Bluetooth on closes the screen, since every scan needs it.
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up arrow: if the first-run flag is set the user goes on to MyProfileActivity rather
            // than just leaving; onKeyUp does the same for the back key.
            case android.R.id.home:
                boolean isFirst = preferencesHelper.isFirst();
                if(isFirst){
                    startActivity(new Intent(this, MyProfileActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isFirst = preferencesHelper.isFirst();
            if(isFirst){
                startActivity(new Intent(this, MyProfileActivity.class));
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // mBluetoothAdapter stays null when onResume returned early, and scanLeDevice dereferences
        // it, so the stop is guarded.
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
        }
        // Drops the pending stopScan and any delayed restart from onGranted so neither runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        presenter.destroy();
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
    }

    /**
     * Built during activity construction on the main thread and bound to its looper, so the
     * messages below may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timer expiry: shows reload, hides the scan icon and stops both scans, the same
                // as tapping the scan icon.
                case WHAT_STOP_SCAN:
                    tvToolbarReload.setVisibility(View.VISIBLE);
                    imgToolbarScan.setVisibility(View.GONE);
                    scanLeDevice(false);
                    break;
                case WHAT_DEVICE_CONNECT:
                    if (landingLoadDialog != null && landingLoadDialog.isShowing()) {
                        landingLoadDialog.dismiss();
                    }
                    break;
                case WHAT_DEVICE_DISCONNECT:
                    if (landingLoadDialog != null && landingLoadDialog.isShowing()) {
                        landingLoadDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posted 30 seconds after each scan start; it stops the scan through a handler message rather
     * than directly.
     */
    private Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(WHAT_STOP_SCAN);
        }
    };

    /**
     * Starting clears the list, asks the presenter to scan, resets the stop timer so only the
     * latest start counts, then starts the LE scan and the watch scan; stopping cancels the timer
     * and stops both.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            presenter.scanDevice();

            arrayList.clear();
            connectAdapter.setNewData(arrayList);
            connectAdapter.notifyDataSetChanged();
            handler.removeCallbacks(stopScan);
            handler.postDelayed(stopScan, stopScanTime);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            initWatchScan(true);
        } else {
            handler.removeCallbacks(stopScan);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            initWatchScan(false);
        }
    }

    // These packages do not scan for MTK watches
    private void initWatchScan(boolean isScan) {
        String pkgName = UIUtils.getContext().getPackageName();
        // For every package name not listed here, the WearableManager scan follows isScan.
        switch (pkgName){
            case "com.dradanor.dofit":
            case "com.dradanor.bfitgame":
            case "com.intersales.denverbfh14":
                break;
            default:
                WearableManager.getInstance().scanDevice(isScan);
                break;
        }
    }

    /**
     * Every LE result goes to the presenter with its RSSI and raw scan record; this callback does
     * not touch the list itself.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    presenter.addBleDevice(device, rssi, scanRecord);
                }
            };

    @Override
    public void setPresenter(BleConnectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAddDevice(BluetoothDeviceInfo arrayList) {
        // Adds are serialized on the activity's monitor; watch results reach here through
        // runOnUiThread.
        synchronized (this) {
            connectAdapter.add(arrayList);
        }
    }

    @Override
    public void connectSuccess() {
        // Dismisses the connecting dialog through the handler, then opens ConnectResultActivity
        // with state true in a bundle under connect_result; connectFail sends false the same way.
        handler.sendEmptyMessage(WHAT_DEVICE_CONNECT);
        Intent intent = new Intent(this, ConnectResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("state", true);
        intent.putExtra("connect_result", bundle);
        startActivity(intent);
    }

    @Override
    public void connectFail() {
        handler.sendEmptyMessage(WHAT_DEVICE_DISCONNECT);
        Intent intent = new Intent(this, ConnectResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("state", false);
        intent.putExtra("connect_result", bundle);
        startActivity(intent);
    }

    class MyDeviceItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            // The presenter hears of every tap, even while a dialog is showing; the connect below
            // runs only when the dialog was not showing, so taps during a connect start no second
            // one.
            presenter.connectDevice(connectAdapter.getItem(position));
            if (landingLoadDialog == null) {
                landingLoadDialog = new SpotsDialog(BleConnectActivity.this);
                landingLoadDialog.setCustomTitle(UIUtils.getString(R.string.connect_connecting));
            }
            if (!landingLoadDialog.isShowing()) {
                landingLoadDialog.show();
                // Watches connect through WearableManager with the row's BluetoothDevice, and any
                // exception only shows a toast while the dialog stays up; other device types are
                // posted on EventBus.
                if(connectAdapter.getItem(position).getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                    BluetoothDevice device = connectAdapter.getItem(position).getDevice();
                    if (device != null) {
                        try {
                            WearableManager.getInstance().setRemoteDevice(device);
                            WearableManager.getInstance().connect();
                        }catch (Exception e){
                            Toast.makeText(UIUtils.getContext(), R.string.connect_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    EventBus.getDefault().post(connectAdapter.getItem(position));
                }
            }
        }
    }

    /**
     * Receives watches found by the WearableManager scan.
     */
    private WearableListener mWearableListener = new WearableListener(){
        @Override
        public void onDeviceScan(final BluetoothDevice device){
            Log.d(TAG, "onDeviceScan " + device.getName());
            // The row is built and added on the UI thread because it changes the adapter's data; a
            // watch row has RSSI 0 and no scan record.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String TAG = "BleConnectActivity";
                    BluetoothDeviceInfo bluetoothLeDevice = new BluetoothDeviceInfo(Constants.DEVICE_TYPE_WATCH, device, 0, null);
                    Log.d(TAG, "addBleDevice: MTK device = " + device.getAddress());
                    Log.d(TAG, "addBleDevice: MTK device = " + device.getName());
                    showAddDevice(bluetoothLeDevice);
                }
            });
        }

        @Override
        public  void onConnectChange(int oldState, int newState){}

        @Override
        public void onDeviceChange(BluetoothDevice device){}

        @Override
        public void onModeSwitch(int newMode){
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };
}
