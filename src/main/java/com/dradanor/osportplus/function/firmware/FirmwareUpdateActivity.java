/*
 * Shows the firmware update screen for the paired band and drives an over-the-air DFU update
 * through a presenter. onCreate builds the presenter with this activity, and the presenter hands
 * itself back through setPresenter before createStart runs. Presenter results come back through
 * the View methods, which update the address, version, progress bar and result dialogs. The DFU
 * address is derived in showTvAddress and also saved in preferences. The resume prompt, the
 * failure retry and onActivityResult all read it back to reconnect. The isshow flag is shared
 * between isUpdateSuccess and its dialog buttons so that only one failure dialog is pending at a
 * time.
 */
package com.dradanor.osportplus.function.firmware;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.maning.mndialoglibrary.MProgressDialog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * describe : 固件升级界面
 */
public class FirmwareUpdateActivity extends BaseActivity
        implements View.OnClickListener, FirmwareUpdateContract.View {

    /**
     * Request code for the system prompt that turns Bluetooth on; onActivityResult matches it to
     * resume the reconnect.
     */
    public static final int REQUEST_ENABLE_BT = 3;//打开蓝牙

    private static final String TAG = "FirmwareUpdateActivity";

    private TextView tvVersion, tvAddress, tvProgress;
    private Button btCheck;
    private RoundCornerProgressBar progressBar;

    private FirmwareUpdateContract.Presenter presenter;
    private PreferencesHelper preferencesHelper;
    /**
     * Stays empty until showTvAddress derives it. Each reconnect path falls back to the address
     * stored in preferences while it is still empty.
     */
    private String deviceDFUAddress = "";
    private String deviceAddress = "";
    /**
     * Read from the "IsUnfinished" intent extra, which defaults to false when absent.
     */
    private Boolean isUnfinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        initToobar();
        initView();
        // The constructor calls setPresenter(this), which assigns presenter. The next line
        // dereferences presenter, so this construction must come first.
        new FirmwareUpdatePresenter(this);
        // createStart ends by calling showTvAddress, which writes to tvAddress. initView must
        // therefore have run before this call.
        presenter.createStart();

        Intent intent = getIntent();
        //标记上次固件升级是否未完成
        isUnfinished = intent.getBooleanExtra("IsUnfinished", false);
        Log.d(TAG, "onCreate: IsUnfinished" + isUnfinished);

        // A previous update was left unfinished, so the screen shows the stored DFU address and a
        // tip, then asks whether to resume.
        if (isUnfinished) {
            if (tvAddress != null) {
                tvAddress.setText(PreferencesHelper.getInstance().getUDFDeviceAddress());
            }
            if (tvVersion != null) {
                tvVersion.setText(UIUtils.getString(R.string.firmware_tip));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(UIUtils.getString(R.string.setting_update));
            builder.setMessage(UIUtils.getString(R.string.firmware_unfinished));
            builder.setPositiveButton(UIUtils.getString(R.string.firmware_upgrade), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Marks DFU as in progress before the connection attempt that resumes the
                    // update.
                    PreferencesHelper.getInstance().setDFUState(true);
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (deviceDFUAddress.isEmpty()) {
                        deviceDFUAddress = PreferencesHelper.getInstance().getUDFDeviceAddress();
                    }
                    // Connects to the DFU address read straight from preferences and then shows
                    // the progress dialog while the device prepares.
                    KCTBluetoothManager.getInstance().connect(bluetoothAdapter.getRemoteDevice(PreferencesHelper.getInstance().getUDFDeviceAddress()));
                    showReadyUpdateDialog();
                }
            });
            builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining overwrites the stored DFU address with the literal text "null",
                    // not a null reference, so later reads return that string.
                    PreferencesHelper.getInstance().setUDFDeviceAddress("null");
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void initView() {
        tvVersion = (TextView) findViewById(R.id.tv_firmware_version);
        tvAddress = (TextView) findViewById(R.id.tv_firmware_address);
        tvProgress = (TextView) findViewById(R.id.tv_firmware_progress);
        btCheck = (Button) findViewById(R.id.bt_firmware_check);
        progressBar = (RoundCornerProgressBar) findViewById(R.id.progress_firmware_data);

        // Only the check button gets a click listener; onClick dispatches on the view id.
        btCheck.setOnClickListener(this);
    }

    /**
     * Installs the layout's toolbar as the action bar with its built-in title blanked. The screen
     * title goes into a separate TextView, and the back icon is handled as android.R.id.home.
     */
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView title = (TextView) findViewById(R.id.toolbar_main_title);
        title.setText(UIUtils.getString(R.string.setting_update));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back icon reports android.R.id.home, which closes this screen.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_firmware_check:
                // The presenter runs the check on a worker thread and answers later through
                // showUpdateDialog or showToast.
                presenter.checkNewVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(FirmwareUpdateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTvVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void showTvAddress(String address) {
        // For a non-empty address, the DFU address is derived from it, kept here and persisted so
        // a later launch can resume an interrupted update. An empty address only updates the
        // label.
        if (!address.isEmpty()) {
            this.deviceAddress = address;
            this.deviceDFUAddress = Utils.getDeviceDFUAddress(deviceAddress);
            Log.d(TAG, "showTvAddress:DFU地址  " + deviceDFUAddress);
            PreferencesHelper.getInstance().setUDFDeviceAddress(deviceDFUAddress);
        }

        tvAddress.setText(address);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(UIUtils.getString(R.string.setting_update));
        builder.setMessage(UIUtils.getString(R.string.firmware_new));
        builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(UIUtils.getString(R.string.firmware_upgrade), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The presenter marks DFU as running, starts the firmware download and then asks
                // for the progress dialog.
                presenter.startUpdateFirmware();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showReadyUpdateDialog() {
        // Several paths call this (resume, retry, update start, Bluetooth enabled). The check
        // keeps a second progress dialog from opening on top of the first.
        if (!MProgressDialog.isShowing()) {
            MProgressDialog.showProgress(this, UIUtils.getString(R.string.firmware_tip));
        }
    }

    @Override
    public void updateProgressBar(int progress) {
        // The bar is revealed on the first progress report and the value is shown as given. For
        // example, 42 sets the bar to 42 and the text to "42 %".
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        tvProgress.setText(progress + " %");
    }

    @Override
    public void isUpdateSuccess(boolean isSuccess) {
        Log.d(TAG, "isUpdateSuccess:   " + isSuccess);
        String title = UIUtils.getString(R.string.setting_update);
        String message = UIUtils.getString(R.string.firmware_tip_success);
        if (isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton(UIUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog stays up until the user acknowledges success, and only
                    // then does the screen close.
                    PreferencesHelper.getInstance().setDFUState(false);
                    MProgressDialog.dismissProgress();
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            message = UIUtils.getString(R.string.firmware_tip_fail);

            // Progress is hidden and cleared so that a retry starts its display from scratch.
            progressBar.setVisibility(View.INVISIBLE);
            tvProgress.setText("");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(UIUtils.getString(R.string.setting_connect_try_again), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // When Bluetooth is already on, retry reconnects to the DFU address at once.
                    // Otherwise the reconnect runs from onActivityResult once the user has turned
                    // Bluetooth on.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                    } else {
                        PreferencesHelper.getInstance().setDFUState(true);
                        if (deviceDFUAddress.isEmpty()) {
                            deviceDFUAddress = PreferencesHelper.getInstance().getUDFDeviceAddress();
                        }
                        KCTBluetoothManager.getInstance().connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceDFUAddress));
                        showReadyUpdateDialog();
                    }
                    dialog.dismiss();
                    // Clearing the flag lets a later failure open its dialog again.
                    isshow[0] = false;
                }
            });
            builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel also clears the flag before closing, in case the screen is reused.
                    isshow[0] = false;
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            Log.d(TAG, "是否显示   " + isshow[0]);
            // The presenter posts one fail message per error callback. While an earlier failure
            // dialog has not been answered, the flag is still true and the new dialog is built but
            // never shown.
            if (!isshow[0]) {
                dialog.show();
            }
            isshow[0] = true;
            Log.d(TAG, " 是否显示   " + isshow[0]);
        }
    }

    /**
     * Set true once a failure dialog has been shown and reset only by that dialog's buttons; it is
     * read and written only on the UI thread.
     */
    final boolean[] isshow = {false};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter's DFU progress listener and closes any open progress dialog
        // when the screen goes away.
        presenter.viewDestroy();
        MProgressDialog.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Only an approved Bluetooth prompt continues the retry; a refusal does nothing
                // further.
                if (resultCode == Activity.RESULT_OK) {
                    showReadyUpdateDialog();
                    // The connect runs 3000 ms after approval, on a separate thread so the sleep
                    // does not hold the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                PreferencesHelper.getInstance().setDFUState(true);
                                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                                // Falls back to the stored DFU address when this instance never
                                // derived one, for example after a resume launch.
                                if (deviceDFUAddress.isEmpty()) {
                                    deviceDFUAddress = PreferencesHelper.getInstance().getUDFDeviceAddress();
                                }
                                KCTBluetoothManager.getInstance().connect(bluetoothAdapter.getRemoteDevice(deviceDFUAddress));

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }
}
