/*
 * In onCreate the screen registers on EventBus, sets up the toolbar and adds the search fragment
 * unless one already exists. Each BluetoothDevice posted while it is registered is appended to
 * deviceList, which getArrayListDevices hands out and clearArrayListDevices empties. Both the
 * toolbar back button and the back key go through leave. onDestroy unregisters and, if
 * AlphaBleService returns an instance, sends it BluetoothOperation(true, false).
 */
package com.dradanor.osportplus.function.alphasearch;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the Alpha search and connect fragments in R.id.fragment_alpha_srarch and collects the
 * bands AlphaBleService posts on EventBus during a hand search.
 */
public class AlphaBleConnectActivity extends BaseActivity {

    private AlphaSearchFragment alphaSearchFragment;

    /**
     * Keeps arrival order and does not drop repeats, so a device posted twice is listed twice.
     */
    private ArrayList<BluetoothDevice> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_ble_connect);
        deviceList = new ArrayList<>();
        EventBus.getDefault().register(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        TextView tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }

    @Override
    public void initView() {
        // Also checking the fragment manager stops a recreated activity, whose fragment was
        // restored, from adding a second search fragment.
        if (alphaSearchFragment == null
                && getSupportFragmentManager().findFragmentById(R.id.fragment_alpha_srarch) == null) {
            alphaSearchFragment = new AlphaSearchFragment();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), alphaSearchFragment, R.id.fragment_alpha_srarch);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // leave starts the next screen, then finish closes this one. The method returns true
            // for every item, handled or not.
            leave();
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs leave, then the default handling, which still closes this screen as usual.
            leave();
        }
        return super.onKeyUp(keyCode, event);
    }

    /** As the other search screens: a first run goes on to the profile, a set-up app home. */
    private void leave() {
        // first_start defaults to true, so an app with no stored value goes to the profile.
        boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
        if (isFirst) {
            startActivity(new Intent(this, MyProfileActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, this flow
            // included, before MainActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (AlphaBleService.getInstance() != null) {
            AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, false));
        }
    }

    /**
     * Delivered on the main thread. Any BluetoothDevice posted on the default bus while this
     * screen is registered lands here, not only Alpha bands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDevice(BluetoothDevice device) {
        deviceList.add(device);
    }

    public ArrayList<BluetoothDevice> getArrayListDevices() {
        return deviceList;
    }

    public void clearArrayListDevices() {
        deviceList.clear();
    }
}
