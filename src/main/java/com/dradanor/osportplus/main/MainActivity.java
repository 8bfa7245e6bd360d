package com.dradanor.osportplus.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.activity.ActivityFragment;
import com.dradanor.osportplus.function.reminders.ReminderHaveFragment;
import com.dradanor.osportplus.function.settings.SettingsFragment;
import com.dradanor.osportplus.function.today.TodayFragment;
import com.dradanor.osportplus.utils.Constants;

/**
 * The main screen: the Today, Activity, Reminders and Settings tabs, switched by the bottom bar;
 * the Reminders tab has an edit switch for its list (delete and edit rows). It starts
 * the service of the bound watch's family (PreferencesHelper's device type, as DeviceSelectActivity
 * stores it: 0 watch and 5 MTK 2503 through DataProcessingService, 1 fundo band, 2 Alpha, 3 UET,
 * 4 WDB).
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment[] tabs;
    private static final String TAB_TAG = "main_tab_";
    private int current = -1;
    private ToggleButton tbRemindersEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Theme 1 gets the dark background under its white texts, theme 2 the blue-white one its
        // preview shows, and any other value the white one.
        findViewById(R.id.fl_main_content).setBackgroundColor(getResources().getColor(
                OsportApplication.osportTheme == 1 ? R.color.black_bg_color
                        : OsportApplication.osportTheme == 2 ? R.color.blue_white_bg_color : R.color.white_bg_color));
        startDeviceService(PreferencesHelper.getInstance().getDeviceType());
        initView();
    }

    @Override
    public void initView() {
        final ReminderHaveFragment reminders = findTab(2) != null ? (ReminderHaveFragment) findTab(2)
                : ReminderHaveFragment.newInstance("", "");
        tabs = new Fragment[]{findTab(0) != null ? findTab(0) : TodayFragment.newInstance("", ""),
                findTab(1) != null ? findTab(1) : ActivityFragment.newInstance("", ""),
                reminders, findTab(3) != null ? findTab(3) : SettingsFragment.newInstance("", "")};
        tbRemindersEdit = (ToggleButton) findViewById(R.id.tb_main_reminders_edit);
        tbRemindersEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminders.setListViewEditState(isChecked);
            }
        });
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rgTab.setOnCheckedChangeListener(this);
        // The MTK 2503 (device type 5) has no reminders the app can set: it gets no Reminders tab.
        findViewById(R.id.rb_main_reminders).setVisibility(
                PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_2503 ? View.GONE : View.VISIBLE);
        showTab(0);
    }

    private Fragment findTab(int index) {
        return getSupportFragmentManager().findFragmentByTag(TAB_TAG + index);
    }

    static void startDeviceService(int deviceType) {
        switch (deviceType) {
            case Constants.DEVICE_TYPE_WATCH:
            case Constants.DEVICE_TYPE_2503:
                DataProcessingService.getInstance();
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                BLEBluetoothService.getInstance();
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                AlphaBleService.getInstance();
                break;
            case Constants.DEVICE_TYPE_UET:
                UETBleService.getInstance();
                break;
            case Constants.DEVICE_TYPE_WDB:
                WDBBleService.getInstance();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_main_today) {
            showTab(0);
        } else if (checkedId == R.id.rb_main_activity) {
            showTab(1);
        } else if (checkedId == R.id.rb_main_reminders) {
            showTab(2);
        } else if (checkedId == R.id.rb_main_settings) {
            showTab(3);
        }
    }

    /** Each tab is added once and then shown or hidden, so it keeps its state. */
    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        } else {
            for (Fragment tab : tabs) {
                if (tab != tabs[index] && tab.isAdded()) transaction.hide(tab);
            }
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fl_main_content, tabs[index], TAB_TAG + index);
        }
        transaction.commit();
        current = index;
        tbRemindersEdit.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    /** The reminder list leaves edit mode when it comes back into view, and so does its switch. */
    @Override
    protected void onResume() {
        super.onResume();
        tbRemindersEdit.setChecked(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
