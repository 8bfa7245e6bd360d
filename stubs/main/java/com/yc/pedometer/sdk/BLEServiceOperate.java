package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UTE pedometer SDK's scan and link control (no registry serves that SDK; the
 * band is a device): scans for and links to the simulated band in UteBand.current. Its service
 * reports 39 once bound; links report through ICallback.OnResult (20 connected, 19 lost).
 */
public class BLEServiceOperate {

    static final int SERVICE_BOUND = 39;
    static final int CONNECTED = 20;
    static final int DISCONNECTED = 19;

    private static BLEServiceOperate instance;
    private static UteBand linked;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothLeService service = new BluetoothLeService();
    private ServiceStatusCallback statusCallback;
    private DeviceScanInterfacer scanListener;
    private boolean scanning;

    private BLEServiceOperate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) {
            instance = new BLEServiceOperate(context);
        }
        return instance;
    }

    /** The band on the open link, or null. */
    static UteBand connectedBand() {
        return linked;
    }

    static BluetoothLeService service() {
        return instance == null ? null : instance.service;
    }

    static void linkLost(UteBand band) {
        if (linked == band && band != null) {
            linked = null;
            instance.service.result(false, DISCONNECTED);
        }
    }

    public boolean isSupportBle4_0() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        statusCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusCallback != null) statusCallback.OnServiceStatuslt(SERVICE_BOUND);
            }
        });
    }

    public BluetoothLeService getBleService() {
        return service;
    }

    public void setDeviceScanListener(DeviceScanInterfacer listener) {
        scanListener = listener;
    }

    /** A band in reach is reported once the scan has started, unless it stops before. */
    public void startLeScan() {
        scanning = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UteBand band = UteBand.current;
                if (scanning && band != null && band.inRange && scanListener != null) {
                    scanListener.LeScanCallback(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band.address), band.rssi);
                }
            }
        });
    }

    public void stopLeScan() {
        scanning = false;
    }

    public void connect(final String address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UteBand band = UteBand.current;
                if (band != null && band.inRange && band.address.equalsIgnoreCase(address)) {
                    linked = band;
                    service.result(true, CONNECTED);
                } else {
                    service.result(false, DISCONNECTED);
                }
            }
        });
    }

    public void disConnect() {
        linkLost(linked);
    }

    /** The app lets go of the SDK's service: the link closes without a report. */
    public void unBindService() {
        linked = null;
        service.setICallback(null);
    }
}
