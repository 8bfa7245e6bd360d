package com.yc.pedometer.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UTE pedometer SDK's Bluetooth service (no registry serves that SDK; the band
 * is a device): passes what the simulated band answers to the app's ICallback, on the main
 * thread, as the link would.
 */
public class BluetoothLeService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ICallback callback;

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    void result(final boolean result, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.OnResult(result, status);
            }
        });
    }
}
