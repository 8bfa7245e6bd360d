/*
 * Hosts the device-connection screen. On creation it sets up the toolbar, asks for coarse location
 * at runtime on Android M and later when it is missing, adds the connect fragment once, and closes
 * the screen if the wearable manager is in working mode 1 but the phone lacks the BLE feature.
 * initView registers this activity on the EventBus and adds a wearable listener, and onDestroy
 * removes both, so the two places must stay paired. Device lists posted on the bus replace the
 * contents of mDevices on the main thread. Leaving by the up button or the back key opens the
 * profile screen on first start, or else a fresh main task.
 */
package com.dradanor.osportplus.function.connect;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PermissionsChecker;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDeviceActivity extends BaseActivity {

    /**
     * Log tag used by the wearable listener callbacks.
     */
    private final String TAG = "ConnectDeviceActivity";
    private TextView tvTitleName;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Permissions checked in getPermission; they are requested only when the platform is Android M
     * or later and at least one is missing.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /* 请求码*/
    private static final int REQUEST_LOCATION = 1;

    /**
     * Latest device list taken from the bus; it stays null until initView creates it, and the same
     * list object is refilled afterwards.
     */
    private ArrayList<BluetoothDevice> mDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);

        // initToolbar runs first so the title view exists; the permission request below returns at
        // once and its answer comes later, so initView does not wait for it.
        initToolbar();
        getPermission();
        initView();
    }

    private void getPermission() {
        mPermissionsChecker = new PermissionsChecker(this);
        // 缺少权限时, 进入权限配置页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(PERMISSIONS_LOCATION)) {
            // REQUEST_LOCATION tags this request so the permission result can be matched to it.
            requestPermissions(PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }

    /**
     * Cached fragment reference; after recreation it is null even though the fragment manager has
     * restored the fragment, hence the second check below.
     */
    private ConnectDevice1Fragment connectDevice1Fragment;

    @Override
    public void initView() {
        // The checks keep the fragment from being added more than once, also after recreation.
        if (connectDevice1Fragment == null
                && getSupportFragmentManager().findFragmentById(R.id.fragment_connect_device) == null) {
            connectDevice1Fragment = ConnectDevice1Fragment.newInstance("", "");
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), connectDevice1Fragment, R.id.fragment_connect_device);
        }
        // The BLE feature check is done only on API 18 and later, and only when the working mode
        // is 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (WearableManager.getInstance().getWorkingMode() == 1) {
                //如果是BLE模式
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    // 没有BLE特性
                    Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                    // finish() does not end this method, so the bus and listener registrations
                    // below still happen and are undone in onDestroy.
                    finish();
                }
            }
        }
        EventBus.getDefault().register(this);
        WearableManager.getInstance().registerWearableListener(wearableListener);
        // Events reach onMinEvent on the main thread, which is busy running this method, so none
        // can arrive before the list exists.
        mDevices = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // "first_start" reads as true when it was never stored, so a fresh install is sent
                // to the profile screen.
                boolean isFirst =PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
                if(isFirst){
                    startActivity(new Intent(this, MyProfileActivity.class));
                }else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the existing task, so MainActivity
                    // starts as the only activity in a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // This screen closes in both branches once the next one is launched.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches on the raw ArrayList type, so any ArrayList posted on the default bus is
     * delivered here; clear-then-addAll keeps the same list object so holders of
     * getArrayListDevices see the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinEvent(ArrayList<BluetoothDevice> devices) {
        mDevices.clear();
        mDevices.addAll(devices);
    }

    /**
     * Returns the live list, not a copy, so callers see later updates and their changes affect
     * this activity.
     */
    public ArrayList<BluetoothDevice> getArrayListDevices() {
        return mDevices;
    }

    /**
     * Only connection and mode changes are logged; scan and device-change callbacks do nothing.
     */
    private WearableListener wearableListener = new WearableListener() {
        @Override
        public void onDeviceScan(BluetoothDevice device) {

        }

        @Override
        public void onConnectChange(int lastState, int newState) {
            Log.e(TAG, "onModeSwitch newState = " + newState);

        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {

        }

        @Override
        public void onModeSwitch(int mode) {
            Log.d(TAG, "onModeSwitch newMode = " + mode);

        }
    };



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts only when the fragment back stack is empty; super.onKeyUp still runs afterwards, so
        // the normal back handling follows the launch.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            boolean isFirst =PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
            if(isFirst){
                startActivity(new Intent(this, MyProfileActivity.class));
            }else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
