/*
 * Hosts the Bluetooth scan-and-connect flow in the container fragment_uet_srarch, starting with a
 * UETSearchFragment. Each BluetoothDevice posted on the default EventBus is appended to one shared
 * list. UETSearchFragment clears that list before each scan, and UETConnectFragment displays it.
 * Leaving through the toolbar home button or back sends the user to MyProfileActivity or
 * MainActivity, depending on the "first_start" preference. Destroying the activity unregisters
 * from EventBus and sends UETBleService a final BluetoothOperation(true, false).
 */
package com.dradanor.osportplus.function.uetsearch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.yc.pedometer.sdk.BLEServiceOperate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UETConnectActivity extends BaseActivity {

    private static final String TAG = "UETConnectActivity";

    /**
     * Request code passed with the enable-Bluetooth intent in onResume.
     */
    private final int REQUEST_ENABLE_BT = 1;

    private UETSearchFragment uetSearchFragment;

    /**
     * Created in initView and never reassigned, so both fragments keep working with the same
     * object.
     */
    private ArrayList<BluetoothDevice> deviceList = null;

    private BLEServiceOperate mBLEServiceOperate;
    private TextView tvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uet_search);
        initToolbar();
        initView();
        // 检测设备是否支持BLE 4.0
        mBLEServiceOperate = BLEServiceOperate.getInstance(UIUtils.getContext());
        if(!mBLEServiceOperate.isSupportBle4_0()){
            Toast.makeText(this, R.string.not_support_ble, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initView() {
        // The fragment-manager lookup keeps a recreated activity from stacking a second search
        // fragment on top of the one the system restored.
        if(uetSearchFragment== null && getSupportFragmentManager().findFragmentById(R.id.fragment_uet_srarch) == null){
            uetSearchFragment = new UETSearchFragment();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),uetSearchFragment,R.id.fragment_uet_srarch);
        }
        // Paired with the unregister in onDestroy. Registering the same subscriber twice makes
        // EventBus throw, so initView must not run more than once per instance.
        EventBus.getDefault().register(this);
        // Device events are delivered on the main thread, and onCreate also runs there, so none
        // can reach addDevice before this assignment.
        deviceList = new ArrayList<>();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enable prompt is repeated on every resume for as long as Bluetooth stays off.
        if(!mBLEServiceOperate.isBleEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // A missing preference counts as true, so a first run goes to MyProfileActivity.
                boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
                if (isFirst) {
                    startActivity(new Intent(this, MyProfileActivity.class));
                }else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task,
                    // removing this activity and anything beneath it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,false));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only acts when the fragment back stack is empty. After a failed connection the fail
        // fragment is on the back stack, so back pops it instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0){
            boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
            if (isFirst) {
                startActivity(new Intent(this, MyProfileActivity.class));
            }else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDevice(BluetoothDevice devices) {
        deviceList.add(devices);
    }

    /**
     * Returns the live list rather than a copy. UETConnectFragment hands this same object to its
     * adapter.
     */
    public ArrayList<BluetoothDevice> getArrayListDevices() {
        return deviceList;
    }

    public void clearArrayListDevices() {
        // Empties the list in place, so anyone still holding the reference also sees it empty.
        deviceList.clear();
    }
}
