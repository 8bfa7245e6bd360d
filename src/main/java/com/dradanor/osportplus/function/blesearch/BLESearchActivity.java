/*
 * Hosts BLESearchFragment in its container and keeps a list of devices posted over EventBus on the
 * main thread, which the fragments clear or read through the public accessors. It registers with
 * EventBus in onCreate and unregisters in onDestroy. The toolbar arrow and the back key share one
 * rule: if the first_start preference is true, or unset, they open MyProfileActivity; otherwise
 * they open MainActivity as a fresh task.
 */
package com.dradanor.osportplus.function.blesearch;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLESearchActivity extends BaseActivity {

    private TextView tvTitleName;

    private final String TAG = "BLESearchActivity";

    /**
     * Created in initView; addDevice, getArrayListDevices and clearArrayListDevices all assume it
     * is non-null.
     */
    private ArrayList<BluetoothDevice> mDevices;

    private BLESearchFragment BLESearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesearch1);
        EventBus.getDefault().register(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back); //设置左边的按钮
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }

    @Override
    public void initView() {
        // When the activity is recreated, the fragment manager already holds the restored
        // fragment, so the container check stops a second copy from being added.
        if (BLESearchFragment == null
                && getSupportFragmentManager().findFragmentById(R.id.fragment_ble_srarch) == null) {
            BLESearchFragment = new BLESearchFragment();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), BLESearchFragment, R.id.fragment_ble_srarch);
        }
        mDevices = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //箭头
                // The default of true treats a missing preference as a first start.
                boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
                if (isFirst) {
                    startActivity(new Intent(this, MyProfileActivity.class));
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK starts MainActivity as the only activity in a new
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // Only the toolbar path calls finish here; the back-key path in onKeyUp only
                // starts the next activity and then calls the superclass.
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
            if (isFirst) {
                startActivity(new Intent(this, MyProfileActivity.class));
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDevice(BluetoothLeDevice bluetoothLeDevice) {
        mDevices.add(bluetoothLeDevice.getDevice());
    }

    public ArrayList<BluetoothDevice> getArrayListDevices() {
        return mDevices;
    }

    public void clearArrayListDevices(){
        mDevices.clear();
    }
}
