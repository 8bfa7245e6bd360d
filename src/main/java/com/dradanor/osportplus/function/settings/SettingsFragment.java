/*
 * Runs the Settings page: it binds the setting rows, shows or hides them by the app UI version and
 * package name, and turns taps into new screens, confirmation dialogs or device commands.
 * SettingsPresenter supplies the device type and pushes the device name, connection status,
 * battery and last-sync text back through the show methods. Most actions first read
 * mPresenter.getDeviceType() and then ask that device family's own Bluetooth manager or service
 * whether it is connected. The presenter has to be in place before onCreateView calls createStart,
 * and a local broadcast keeps the fitness-history toggle matched to the stored preference.
 */
package com.dradanor.osportplus.function.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.ctrl.music.RemoteMusicController;
import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.wearable.WearableManager;
import com.mtk.app.notification.NotificationAppListActivity;
import com.mtk.bluetoothle.LocalPxpFmpController;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bean.MusicApp;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.about.AboutActivity;
import com.dradanor.osportplus.function.advanced.AdvancedSettingActivity;
import com.dradanor.osportplus.function.antilost.AntiLostActivity;
import com.dradanor.osportplus.function.bleconnect.old.BleConnectActivity;
import com.dradanor.osportplus.function.clenovo.LenovoActivity;
import com.dradanor.osportplus.function.disconnect.WatchDisconnectActivity;
import com.dradanor.osportplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.osportplus.function.goalset.GoalSetActivity;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.function.notifications.BleNotificationsActivity;
import com.dradanor.osportplus.function.skinpeeler.SkinPeelerActivity;
import com.dradanor.osportplus.function.sound.SoundSettingsActivity;
import com.dradanor.osportplus.function.watchface.WatchFaceActivity;
import com.dradanor.osportplus.function.weathersetting.WeatherSelectActivity;
import com.dradanor.osportplus.main.DeviceSelectActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ListViewDialog;
import com.dradanor.osportplus.view.ThemeTextView;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment executes the user interface of the "Settings" page. The
 * logical implementation is at {@link SettingsPresenter}.
 */

public class SettingsFragment extends Fragment implements SettingsContract.View, View.OnClickListener {

    /**
     * Argument keys: newInstance writes both values into the fragment's Bundle and onCreate reads
     * them back into mParam1 and mParam2 under the same keys.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String PARAM_TITLE = "param1";
    private static final String TAG = "SettingsFragment";
    /**
     * Stays null until onCreateView runs, so deviceConnectTest, which reads binding and connection
     * flags from it, only works once the view exists.
     */
    private PreferencesHelper preferencesHelper = null;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Assigned only through setPresenter. onCreateView, onResume, onPause, the click handlers and
     * the dialog buttons all dereference it without a null check.
     */
    private SettingsContract.Presenter mPresenter;
    private TextView tvDeviceName, tvConnectionStatus, tvElectricity, tvElectricityPrefix, tvConnection;
    private ThemeTextView tv_profile, tv_about;
    private TextView tvlastSynced;
    private ImageView imgElectricity;
    private LinearLayout rlProfile, rlGoals, rlNotification, rlBleNotification, rlFind, rlMusic, rlAntiLost, rlAdvanced, rlSound, rlConnect, rlDFU, rlReset, llAddWechat;
    private LinearLayout rlWeather, rlDial, rlSkin;
    private LinearLayout rlAbout;
    private View settingsView;
    /**
     * Cached in onCreateView. findDevice and the reset dialog send their commands to this
     * instance, while other paths call WDBBluetoothManager.getInstance() directly.
     */
    private WDBBluetoothManager wdbBluetoothManager;
    private ToggleButton tbGoogleFitSwith;
    /**
     * Registered in initView and unregistered in onDestroy. initView first unregisters any earlier
     * instance, so only one receiver is registered at a time.
     */
    private LocalReceiver localBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    public SettingsFragment() {
    }

    /**
     * Creates the fragment with both strings stored as arguments, so they survive a recreation of
     * the fragment, which restores arguments but not fields.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there is no Bundle, and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(PARAM_TITLE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        settingsView = inflater.inflate(R.layout.fragment_settings, container, false);
        initView(settingsView);
        // The new presenter is not stored here. mPresenter only gets a value through setPresenter,
        // so the createStart call below depends on that constructor calling back into setPresenter
        // with itself.
        if (mPresenter == null) {
            new SettingsPresenter(this);
        }
        // initView runs first, so any show method the presenter calls during createStart finds its
        // text and image views already bound.
        mPresenter.createStart();
        preferencesHelper = PreferencesHelper.getInstance();
        wdbBluetoothManager = WDBBluetoothManager.getInstance();
        return settingsView;
    }

    /**
     * Looks up every row and label, connects the click handlers and the fitness toggle, and
     * registers the local receiver. The row visibility is left to updateItem, which runs in
     * onResume.
     */
    private void initView(View view) {
        rlProfile = (LinearLayout) view.findViewById(R.id.ll_settings_profile);
        rlGoals = (LinearLayout) view.findViewById(R.id.ll_settings_goals);
        rlNotification = (LinearLayout) view.findViewById(R.id.ll_settings_notifications);
        rlBleNotification = (LinearLayout) view.findViewById(R.id.ll_settings_ble_notifications);
        rlFind = (LinearLayout) view.findViewById(R.id.ll_settings_findme);
        rlMusic = (LinearLayout) view.findViewById(R.id.ll_settings_music);
        rlAntiLost = (LinearLayout) view.findViewById(R.id.ll_settings_anti_lost);
        rlAdvanced = (LinearLayout) view.findViewById(R.id.ll_settings_advanced);
        rlSound = view.findViewById(R.id.ll_setting_sound);
        rlWeather = (LinearLayout) view.findViewById(R.id.ll_setting_weather);
        rlDial = (LinearLayout) view.findViewById(R.id.ll_setting_dial);
        rlSkin = (LinearLayout) view.findViewById(R.id.ll_setting_skin);
        rlConnect = (LinearLayout) view.findViewById(R.id.ll_settings_connect);
        rlDFU = (LinearLayout) view.findViewById(R.id.ll_settings_dfu);
        rlReset = (LinearLayout) view.findViewById(R.id.ll_settings_reset);
        rlAbout = (LinearLayout) view.findViewById(R.id.ll_settings_about);
        imgElectricity = (ImageView) view.findViewById(R.id.img_settings_electricity);
        tvDeviceName = (TextView) view.findViewById(R.id.tv_settings_device_name);
        tvConnectionStatus = (TextView) view.findViewById(R.id.tv_settings_connection_status);
        tvElectricity = (TextView) view.findViewById(R.id.tv_settings_electricity);
        tvElectricityPrefix = (TextView) view.findViewById(R.id.tv_settings_electricity_prefix);
        tvlastSynced = (TextView) view.findViewById(R.id.tv_settings_last_synced);
        tvConnection = (TextView) view.findViewById(R.id.tv_settings_connection);
        tv_profile = (ThemeTextView) view.findViewById(R.id.tv_profile);
        llAddWechat = (LinearLayout) view.findViewById(R.id.ll_lenovo_wechat);
        tv_about = (ThemeTextView) view.findViewById(R.id.tv_about);
        tbGoogleFitSwith = view.findViewById(R.id.tb_fragment_settings_google_fit);
        // Its words lie on the tab's background, so they take the theme's text colour as the
        // ThemeTextView labels do.
        tbGoogleFitSwith.setTextColor(UIUtils.getColor(OsportApplication.osportTheme == 1 ? R.color.white_text_color : R.color.black_text_color));
        // The initial state is set before the change listener is attached below, so this call does
        // not trigger a permission request or a preference write.
        tbGoogleFitSwith.setChecked(PreferencesHelper.getInstance().isGoogleFitIsOpen());

        // Each row that onClick handles gets this fragment as its listener here, except the row
        // that updateItem shows for one package name only; that row gets its listener there.
        rlProfile.setOnClickListener(this);
        rlGoals.setOnClickListener(this);
        rlNotification.setOnClickListener(this);
        rlBleNotification.setOnClickListener(this);
        rlFind.setOnClickListener(this);
        rlMusic.setOnClickListener(this);
        rlAntiLost.setOnClickListener(this);
        rlAdvanced.setOnClickListener(this);
        rlSound.setOnClickListener(this);
        rlWeather.setOnClickListener(this);
        rlDial.setOnClickListener(this);
        rlSkin.setOnClickListener(this);
        rlConnect.setOnClickListener(this);
        rlReset.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlDFU.setOnClickListener(this);

        tbGoogleFitSwith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching on asks for access, which stores the answer; switching off is stored.
                if (isChecked) {
                    GoogleFitHistory.getInstance().hasPermissions(getActivity());
                } else {
                    PreferencesHelper.getInstance().setGoogleFitIsOpen(false);
                }
            }
        });

        // onCreateView can run again on the same fragment instance. Unregistering the old receiver
        // first keeps a second registration from being added each time the view is rebuilt.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (localBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(localBroadcastReceiver);
        }
        localBroadcastReceiver = new LocalReceiver();
        // The filter matches only this action, so LocalReceiver sees nothing else sent through
        // this LocalBroadcastManager.
        mLocalBroadcastManager.registerReceiver(localBroadcastReceiver, new IntentFilter("GOOGLE_FIT_HISTORY"));

    }

    /**
     * Set the menu to display different content based on the configuration of different ble devices
     */
    private void updateItem() {
        // Each known UI version first hides the optional rows through hideItem and then shows its
        // own set. For example, 1001 ends with notifications, find and music plus the battery
        // views, while 1002 shows the same rows but keeps the battery views hidden. None of the
        // branches shows the anti-lost row again. A version that matches no branch keeps whatever
        // visibility the layout or an earlier call left.
        if ((Utils.getApplicationUIVersion() == 1002) ||
                (Utils.getApplicationUIVersion() == 1001)) {
            hideItem();
            rlNotification.setVisibility(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
            rlMusic.setVisibility(View.VISIBLE);
            // Within the shared 1001/1002 branch, only 1001 brings the battery views back after
            // hideItem hid them.
            if (Utils.getApplicationUIVersion() == 1001) {
                hideElectricityView(View.VISIBLE);
            }
        } else if (Utils.getApplicationUIVersion() == 1004) {
            hideItem();
            rlAdvanced.setVisibility(View.VISIBLE);
            hideElectricityView(View.VISIBLE);
            rlBleNotification.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1000) {
            hideItem();
            hideElectricityView(View.VISIBLE);
            rlNotification.setVisibility(View.VISIBLE);
            rlDial.setVisibility(View.VISIBLE);
            rlWeather.setVisibility(View.VISIBLE);
            rlSound.setVisibility(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
            rlMusic.setVisibility(View.VISIBLE);
            rlReset.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1005) {
            hideItem();
            rlBleNotification.setVisibility(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
            rlReset.setVisibility(View.VISIBLE);
            rlAdvanced.setVisibility(View.VISIBLE);
            hideElectricityView(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1007) {
            hideItem();
            hideElectricityView(View.VISIBLE);
            rlNotification.setVisibility(View.VISIBLE);
            rlWeather.setVisibility(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1003) {
            hideItem();
            rlAdvanced.setVisibility(View.VISIBLE);
            hideElectricityView(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
            rlBleNotification.setVisibility(View.VISIBLE);
            rlDFU.setVisibility(View.VISIBLE);
            rlReset.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1006) {
            hideItem();
            rlBleNotification.setVisibility(View.VISIBLE);
            rlFind.setVisibility(View.VISIBLE);
            rlReset.setVisibility(View.VISIBLE);
            rlAdvanced.setVisibility(View.VISIBLE);
            hideElectricityView(View.VISIBLE);
        }

        // The package-name changes run after the version branch, so they override it. For example,
        // one package ends with the weather and music rows hidden even on version 1000, which had
        // just shown them.
        switch (getActivity().getPackageName()) {
            case "com.dradanor.lenovo":
                rlAdvanced.setVisibility(View.VISIBLE);
                llAddWechat.setVisibility(View.VISIBLE);
                // This is the only place the row gets a click listener, so taps on it reach
                // onClick only for this package.
                llAddWechat.setOnClickListener(this);
                break;
            case "com.noblex.noblexsw":
                rlReset.setVisibility(View.GONE);
                break;
            case "com.dasq.tigersmartapp":
                rlWeather.setVisibility(View.GONE);
                rlMusic.setVisibility(View.GONE);
                break;
            case "com.seculus.smart":
                rlDial.setVisibility(View.VISIBLE);
                // Replaces the about row's label with fixed text on every resume, instead of a
                // string resource.
                tv_about.setText("Manuals and Videos");

                break;
        }
    }

    /**
     * Hides the eleven optional rows and the battery views. Profile, goals, skin, connect and
     * about are never touched, so they keep the visibility the layout gives them.
     */
    private void hideItem() {
        rlBleNotification.setVisibility(View.GONE);
        rlFind.setVisibility(View.GONE);
        rlMusic.setVisibility(View.GONE);
        rlAdvanced.setVisibility(View.GONE);
        rlSound.setVisibility(View.GONE);
        rlNotification.setVisibility(View.GONE);
        rlAntiLost.setVisibility(View.GONE);
        rlWeather.setVisibility(View.GONE);
        rlDial.setVisibility(View.GONE);
        rlReset.setVisibility(View.GONE);
        rlDFU.setVisibility(View.GONE);
        hideElectricityView(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are rebuilt on every resume, before the presenter's resume work runs.
        updateItem();
        mPresenter.resumeStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the presenter so it can stop whatever work it started in
        // resumeStart.
        mPresenter.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Forwards the Uri only while a listener is attached. onDetach clears the listener, so calls
     * after detaching are dropped.
     */
    public void onBackCall(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void showDeviceName(String deviceName) {
        tvDeviceName.setText(deviceName);
    }

    @Override
    public void showConnectionStatus(String status) {
        tvConnectionStatus.setText(status);
    }

    @Override
    public void showElectricity(Bitmap bitmapElectricity, String strElectricity) {
        imgElectricity.setImageBitmap(bitmapElectricity);
        tvElectricity.setText(strElectricity);
    }

    @Override
    public void showLastSynved(String lastSynced) {
        tvlastSynced.setText(lastSynced);
    }

    @Override
    public void showTvConnectionItem(String text) {
        tvConnection.setText(text);
    }

    @Override
    public void hideElectricityView(int visibility) {
        imgElectricity.setVisibility(visibility);
        tvElectricity.setVisibility(visibility);
        tvElectricityPrefix.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Rows whose id has no case here do nothing.
        switch (v.getId()) {
            case R.id.ll_settings_profile:
                //go to my profile interface
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            case R.id.ll_settings_goals:
                //go to Goal Settings interface
                startActivity(new Intent(getActivity(), GoalSetActivity.class));
                break;
            case R.id.ll_settings_notifications:
                //go to Notifications interface
                startActivity(new Intent(getActivity(), NotificationAppListActivity.class));
                break;
            case R.id.ll_settings_ble_notifications:
                startActivity(new Intent(getActivity(), BleNotificationsActivity.class));
                break;
            case R.id.ll_settings_findme:
                //Find the device
                findDevice();
                break;
            case R.id.ll_settings_music:
                //Music control needs a remote device version of 320 or higher
                if (WearableManager.getInstance().getRemoteDeviceVersion() >= 320) {
                    //Music application that can be controlled by mobile phones.
                    musicControl();
                }

                break;
            case R.id.ll_settings_anti_lost:
                startActivity(new Intent(getActivity(), AntiLostActivity.class));
                break;
            case R.id.ll_settings_advanced:
                //Determine if the device is connected, hint if it is not connected, and jump if it is connected.
                if (!deviceIsConnect()) {
                    Toast.makeText(getActivity(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    //go to Advanced Settings interface
                    startActivity(new Intent(getActivity(), AdvancedSettingActivity.class));
                }
                break;
            case R.id.ll_setting_sound:
                //go to Sound Settings interface
                startActivity(new Intent(getActivity(), SoundSettingsActivity.class));
                break;
            case R.id.ll_setting_weather:
                startActivity(new Intent(getActivity(), WeatherSelectActivity.class));
                break;
            case R.id.ll_setting_dial:
                //Determine if the device is connected, hint if it is not connected, and jump if it is connected.
                if (!deviceIsConnect()) {
                    Toast.makeText(getActivity(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    //go to Dial Settings interface
                    startActivity(new Intent(getActivity(), WatchFaceActivity.class));
                }
                break;
            case R.id.ll_setting_skin:
                startActivity(new Intent(getActivity(), SkinPeelerActivity.class));
                break;
            case R.id.ll_settings_connect:
                deviceConnectTest();
                break;
            case R.id.ll_settings_dfu:

                if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO || mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                    // For this type, firmware update opens only when the connection manager
                    // reports state 3, the same test deviceIsConnect uses for it. The screen is
                    // told the update is not an unfinished one.
                    if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                        Toast.makeText(getActivity(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
                        intent.putExtra("IsUnfinished", false);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_settings_reset:
                deviceReset();
                break;
            case R.id.ll_lenovo_wechat:
                // Uses the same state-3 connection test as the firmware row before opening the
                // extra screen.
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    Toast.makeText(getActivity(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), LenovoActivity.class));
                }
                break;
            case R.id.ll_settings_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    /**
     * A chained conditional: the first matching device type decides, and each type asks its own
     * manager or service. For example, a WDB device counts as connected only when its state is 2,
     * and a FUNDO device only at state 3. A device type not listed reaches the final && and yields
     * false.
     */
    private boolean deviceIsConnect() {
        return mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO ? KCTBluetoothManager.getInstance().getConnectState() == 3
                : mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET ? UETBleService.getInstance().getBindState()
                : mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WDB ? WDBBluetoothManager.getInstance().getConnectState() == 2
                : mPresenter.getDeviceType() == Constants.DEVICE_TYPE_ALPHA ? AlphaBleService.getInstance().getConnectState() == 2
                : mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WATCH ? WearableManager.getInstance().isAvailable()
                : mPresenter.getDeviceType() == Constants.DEVICE_TYPE_2503 && WearableManager.getInstance().isAvailable();
    }

    /**
     * Realize the functions of device reboot (device reset)
     */
    private void deviceReset() {
        //Determine if the device is connected, hint if it is not connected, and jump if it is connected.
        if (deviceIsConnect()) {
            showRestartPrompt();
        } else {
            Toast.makeText(getActivity(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Find the device
     */
    private void findDevice() {

        // Watch and 2503 devices toggle the find-me state, and each of the other three families
        // sends its own find command. Any other type does nothing.
        if ((mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WATCH) || (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_2503)) {
            int status = PxpFmStatusRegister.getInstance().getFindMeStatus();
            // When the status already reads 2, the call sends 0; otherwise it sends 2. Repeated
            // taps therefore alternate between the two values.
            if (status == 2) {
                LocalPxpFmpController.findTargetDevice(0);
            } else {
                LocalPxpFmpController.findTargetDevice(2);
            }

            handler.removeMessages(MESSAGE_UPDATE);
            handler.obtainMessage(MESSAGE_UPDATE).sendToTarget();

        } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
            // The packed command bytes are wrapped in a BluetoothOperation and handed to the BLE
            // service, which sends them to the device.
            byte[] buffer = BLEBluetoothManager.BLE_COMMAND_a2d_findDevice_pack();
            BluetoothOperation bluetoothOperation = new BluetoothOperation(buffer);
            BLEBluetoothService.getInstance().bluetoothOperation(bluetoothOperation);
        } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET) {
            UETBleService.getInstance().sendCmd2DeviceLookup();

        } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
            // The true argument is passed straight to the manager's find command.
            wdbBluetoothManager.COMMAND_a2d_findDevice_pack(true);
        }
    }

    private void deviceConnect() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!btAdapter.isEnabled()) {
            Toast.makeText(getActivity(), R.string.pls_switch_bt_on, Toast.LENGTH_SHORT).show();
        } else {
            if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                if (!WearableManager.getInstance().isAvailable()) {
                    startActivity(new Intent(getActivity(), DeviceSelectActivity.class));
                } else if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isAvailable() || WearableManager.getInstance().getConnectState() == 2) {
                    startActivityForResult(new Intent(getActivity(), WatchDisconnectActivity.class), 1);
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    startActivity(new Intent(getActivity(), DeviceSelectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                if (AlphaBleService.getInstance().getConnectState() != 2) {
                    startActivity(new Intent(getActivity(), DeviceSelectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET) {
                if (UETBleService.getInstance().getConnectState() != 1) {
                    startActivity(new Intent(getActivity(), DeviceSelectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            }
        }
    }

    /**
     * This is the connect row's handler. It leaves at once with a toast when the Bluetooth adapter
     * is off. Otherwise, for each device type, it opens the connect screen while the device is not
     * connected, or offers to disconnect when it is.
     */
    private void deviceConnectTest() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!btAdapter.isEnabled()) {
            Toast.makeText(getActivity(), R.string.pls_switch_bt_on, Toast.LENGTH_SHORT).show();
        } else {
            boolean isBind = preferencesHelper.isBindingSuccess();
            boolean isConnect = preferencesHelper.isConnect();
            // A stored binding with no stored connection is cleared, so the connect screen does
            // not start from an old binding flag.
            if (!isConnect && isBind) {
                preferencesHelper.setBindingSuccess(false);
            }
            // Watch-type devices use a separate disconnect screen instead of the dialog. That
            // screen is opened for a result, which comes back in onActivityResult.
            if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WATCH || mPresenter.getDeviceType() == Constants.DEVICE_TYPE_2503) {
                if (!WearableManager.getInstance().isAvailable()) {
                    startActivity(new Intent(getActivity(), BleConnectActivity.class));
                } else if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isAvailable() || WearableManager.getInstance().getConnectState() == 2) {
                    // Request code 1 marks this screen's result. onActivityResult looks only at
                    // the result code and the data.
                    startActivityForResult(new Intent(getActivity(), WatchDisconnectActivity.class), 1);
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    startActivity(new Intent(getActivity(), BleConnectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                if (AlphaBleService.getInstance().getConnectState() != 2) {
                    startActivity(new Intent(getActivity(), BleConnectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET) {
                if (UETBleService.getInstance().getConnectState() != 1) {
                    startActivity(new Intent(getActivity(), BleConnectActivity.class));
                } else {
                    showDisconnectPrompt();
                }

            } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WDB) {

                if (WDBBluetoothManager.getInstance().getConnectState() != 2) {
                    startActivity(new Intent(getActivity(), BleConnectActivity.class));
                } else {
                    showDisconnectPrompt();
                }
            }
        }
    }

    /**
     * Asks the user to confirm a disconnect. A confirmed tap calls the device family's disconnect,
     * shows a loading dialog for 2000 ms, then has the presenter read the connection state again.
     */
    private void showDisconnectPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.disconnect_dialog_title);
        builder.setMessage(R.string.disconnect_dialog_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deviceConnectTest opens this prompt only for these four types, and each has its
                // own disconnect call.
                if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                    BLEBluetoothService.getInstance().btHandDisconnect();
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                    AlphaBleService.getInstance().btDisconnect();
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET) {
                    UETBleService.getInstance().btHandDisconnect();
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                    WDBBluetoothManager.getInstance().disconnectDevice();
                }
                final SpotsDialog landingLoadDialog = new SpotsDialog(getActivity());
                if (!landingLoadDialog.isShowing()) {
                    landingLoadDialog.show();
                    // The state is refreshed 2000 ms after the disconnect call instead of at once,
                    // and the loading dialog covers the page during that delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "run:  刷新状态 ");
                            mPresenter.refreshConnectionState();
                            landingLoadDialog.dismiss();
                        }
                    }, 2000);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Tapping outside does not close the dialog, so it ends through one of its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks for confirmation, then sends the reset command through the device family's own channel:
     * a broadcast for the watch type, or a service or manager call for UET, FUNDO and WDB.
     */
    private void showRestartPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.disconnect_dialog_title1);
        builder.setMessage(R.string.disconnect_dialog_message1);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                    Intent synchronizationIntent = new Intent();
                    synchronizationIntent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    // The command text is sent as its bytes in the platform default charset. The
                    // text is plain ASCII, so the bytes match its characters.
                    synchronizationIntent.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 8 SET,17,1".getBytes());
                    getActivity().sendBroadcast(synchronizationIntent);
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_2503) {

                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_UET) {
                    UETBleService.getInstance().sendCmd2DeviceReset();
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                    BLEBluetoothService.getInstance().sendCommandReset();
                } else if (mPresenter.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                    wdbBluetoothManager.COMMAND_a2d_reset_pack();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * music control call
     */
    private void musicControl() {
        //Collect the apps that receive media button events
        ArrayList<MusicApp> arrayList = new ArrayList<MusicApp>();

        PackageManager localPackageManager = getActivity().getPackageManager();

        // Each receiver that matches the media button action comes back as one ResolveInfo. An
        // empty result leaves the picker with no entries.
        List<ResolveInfo> localList = localPackageManager.queryBroadcastReceivers(new Intent("android.intent.action.MEDIA_BUTTON"), 96);

        for (int i = 0; i < localList.size(); i++) {

            ResolveInfo localResolveInfo = localList.get(i);

            String packageName = localResolveInfo.activityInfo.packageName;

            String appName = localResolveInfo.activityInfo.applicationInfo.loadLabel(localPackageManager).toString();

            // One entry is added per resolved receiver, with no merging, so a package with several
            // matching receivers appears once for each of them.
            MusicApp musicApp = new MusicApp(packageName, appName);

            arrayList.add(musicApp);

        }

        //Let the user pick one of the music apps
        ListViewDialog listViewDialog = new ListViewDialog(getActivity(), arrayList);

        // The dialog is shown before the listener is attached, but a choice can only arrive after
        // the user taps, by which point the listener below is in place.
        listViewDialog.show();

        listViewDialog.setOnItemClickListener(
                new ListViewDialog.OnItemClickListenerInterface() {
                    @Override
                    public void onItemClick(MusicApp item) {
                        // Hand the chosen package name to the remote music controller
                        RemoteMusicController.getInstance(UIUtils.getContext()).setMusicApp(item.getAppPackageName());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 0 with a non-null data intent makes the presenter reload the
        // device info, whatever the request code. Any other result is ignored.
        if (resultCode == 0 && data != null) {
            mPresenter.setDeviceInfo();
        }
    }

    private final int MESSAGE_UPDATE = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
            }
        }
    });

    /**
     * Registered in initView and removed in onDestroy. It brings the toggle back in line with the
     * stored preference after another part of the app changes it.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action is dropped before the action is compared.
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if ("GOOGLE_FIT_HISTORY".equals(intent.getAction())) {
                // setChecked calls the listener set in initView whenever the state actually
                // changes. A flip from off to on here therefore runs hasPermissions again, and a
                // flip to off stores the switch off again.
                tbGoogleFitSwith.setChecked(PreferencesHelper.getInstance().isGoogleFitIsOpen());
                Log.d(TAG, "onReceive:    接收到广播 GOOGLE_FIT_HISTORY");
                Log.d(TAG, "onReceive:    isGoogleFitIsOpen  " + PreferencesHelper.getInstance().isGoogleFitIsOpen());

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here, not in onDestroyView, so it stays registered from the
        // first onCreateView until the fragment itself is destroyed.
        mLocalBroadcastManager.unregisterReceiver(localBroadcastReceiver);

    }

    /**
     * Listener used to exchange data with activity
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private PxpFmStatusChangeListener mStatusListener = new PxpFmStatusChangeListener() {
        @Override
        public void onStatusChange() {
            handler.removeMessages(MESSAGE_UPDATE);
            handler.obtainMessage(MESSAGE_UPDATE).sendToTarget();
        }
    };
}
