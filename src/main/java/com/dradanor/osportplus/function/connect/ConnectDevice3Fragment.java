/*
 * Scans for wearables through WearableManager and collects the devices found in mDevices. After a
 * fixed period, or when cancel is pressed, it posts that list on the default EventBus and replaces
 * itself with the device-list step, ConnectDevice4Fragment. onResume starts the scan and arms a
 * delayed stop, and onPause cancels both and clears the list. The WearableListener registered in
 * onCreateView feeds scan results back through onDeviceScan. Before scanning, devices the system
 * already reports as GATT-connected or bonded are added, depending on WearableManager's working
 * mode.
 */
package com.dradanor.osportplus.function.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ConnectDevice3Fragment extends Fragment {

    private final String TAG = "ConnectDevice3Fragment";
    private View connectDevice3View;
    private ArrayList<BluetoothDevice> mDevices;
    private Handler mHandler;
    /**
     * 10 * 1000 ms, so mStopRunnable ends each scan ten seconds after it starts unless the scan is
     * cancelled first.
     */
    private static final long SCAN_PERIOD = 10 * 1000;
    /**
     * Lets the anonymous click listener and runnable name this fragment in remove().
     */
    private ConnectDevice3Fragment connectDevice3Fragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        connectDevice3View = inflater.inflate(R.layout.fragment_connect_device3, container, false);
        connectDevice3Fragment = this;

        Button btCancle = (Button) connectDevice3View.findViewById(R.id.bt_connect3_cancle);
        ImageView imgScan = (ImageView) connectDevice3View.findViewById(R.id.img_connect_device3_scan);

        // The scan image's background in the layout must be an AnimationDrawable, or this cast
        // throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgScan.getBackground();
        animationDrawable.start();

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list object itself is posted. This fragment clears that same list in
                // onPause, which runs once the replace below takes effect.
                EventBus.getDefault().post(mDevices);
                Log.e(TAG, "onClick: mDevices" + mDevices.size());
                ConnectDevice4Fragment connectDevice4Fragment = new ConnectDevice4Fragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_connect_device, connectDevice4Fragment);
                // No back stack entry is added, so Back does not return to the scanning step.
                fragmentTransaction.remove(connectDevice3Fragment);
                fragmentTransaction.commit();

            }
        });

        WearableManager.getInstance().registerWearableListener(mWearableListener);
        mHandler = new Handler();
        mDevices = new ArrayList<>();
        return connectDevice3View;
    }

    /**
     * Ends the scan when SCAN_PERIOD has passed and moves on to step 4. It uses
     * commitAllowingStateLoss, which does not throw if the host's state has already been saved,
     * unlike the plain commit in the cancel path.
     */
    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("ConnectDevice3Fragment", "mStopRunnable begin");

            WearableManager.getInstance().scanDevice(false);
            EventBus.getDefault().post(mDevices);
            Log.e(TAG, "onClick: mDevices" + mDevices.size());
            ConnectDevice4Fragment connectDevice4Fragment = new ConnectDevice4Fragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_connect_device, connectDevice4Fragment);
            fragmentTransaction.remove(connectDevice3Fragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts both the scan and its ten-second timer.
        scanDevice(true);
    }

    @Override
    public void onPause() {
        Log.d("ConnectDevice3Fragment", "DeviceScanActivity onPause");
        super.onPause();
        // Also cancels the pending stop runnable, so no step change fires while this fragment is
        // paused.
        scanDevice(false);
        mDevices.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener stays registered until onDestroy, so scan callbacks can still add devices
        // to the cleared list while the fragment is paused.
        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
    }

    private void scanDevice(boolean enable) {
        if (enable) {
            // Any working mode other than 0 is switched through switchMode before scanning.
            if (WearableManager.getInstance().getWorkingMode() != 0) {
                WearableManager.getInstance().switchMode();
            }
            // Removing first keeps a single pending stop, so a second resume restarts the
            // ten-second window instead of queueing two stop callbacks.
            mHandler.removeCallbacks(mStopRunnable);
            mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
            // Adds the devices the system already reports before any scan results arrive.
            addConnectedDevice();
            WearableManager.getInstance().scanDevice(true);
        } else {
            mHandler.removeCallbacks(mStopRunnable);
            WearableManager.getInstance().scanDevice(false);
        }
    }

    /**
     * BluetoothDevice.equals compares addresses, so repeated scan hits for one device leave a
     * single entry.
     */
    public void addDevice(BluetoothDevice device) {
        if (!mDevices.contains(device)) {
            mDevices.add(device);
            Log.e(TAG, "addConnectedDevice " + device.getAddress());
        }
    }

    /**
     * In mode 1 on API 18 or later, adds GATT-connected devices whose type is LE. In mode 0, adds
     * bonded devices: only non-LE ones on API 18 or later, and all of them below that. Other modes
     * add nothing. Example: a bonded DEVICE_TYPE_DUAL watch on API 21 in mode 0 passes the != LE
     * test and is added.
     */
    public void addConnectedDevice() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager btManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);

            if (WearableManager.getInstance().getWorkingMode() == 1) {
                List<BluetoothDevice> connectedList = btManager.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice device : connectedList) {
                    if (device != null) {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            addDevice(device);
                            Log.d(TAG, "addConnectedDevice GATT < 18 " + device.getAddress());
                        } else {
                            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                                addDevice(device);
                                Log.d(TAG, "addConnectedDevice GATT " + device.getAddress());
                            }
                        }
                    }
                }
            }


        }

        Set<BluetoothDevice> deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (deviceSet != null && WearableManager.getInstance().getWorkingMode() == 0) {
            for (BluetoothDevice device : deviceSet) {
                if (device != null) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        addDevice(device);
                        Log.d(TAG, "addConnectedDevice BondedDevices " + device.getAddress());

                    } else {
                        if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                            Log.d(TAG, "addConnectedDevice BondedDevices " + device.getAddress() + " " + device.getType());
                            addDevice(device);
                        }
                    }
                }
            }
        }
    }

    private WearableListener mWearableListener = new WearableListener() {
        @Override
        public void onDeviceScan(final BluetoothDevice device) {
            Log.d(TAG, "onDeviceScan " + device.getName());
            // Scan callbacks are moved to the UI thread, so mDevices is changed only on that
            // thread, the same thread as the Handler and lifecycle calls.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device);
                }
            });
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            Log.d(TAG, "onConnectChange old = " + oldState + " new = " + newState);
        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {


        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };
}
