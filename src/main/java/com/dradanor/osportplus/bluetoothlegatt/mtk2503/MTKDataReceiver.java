package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;

/**
 * Takes what an MTK watch sends over the EXCD channel ("com.mtk.ACTION_BLUETOOTH_RECEIVE_EXCD_CMD",
 * the text in EXTRA_DATA) to its family's sync: a 2503 (device type 5) to MTKBluetoothPresenter,
 * a 2502 to DataProcessingService. A watch names its protocol version in its answer to GET,0;
 * from 2.02 it is a 2503, and a new presenter takes over for that sync.
 */
public class MTKDataReceiver extends BroadcastReceiver {

    private static MTKBluetoothPresenter presenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
        if (data == null) {
            return;
        }
        String message = new String(data);
        String[] fields = message.split(",");
        boolean config = fields.length > 3 && fields[0].endsWith("GET") && "0".equals(fields[1]);
        boolean is2503 = PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_2503;
        if (config) {
            is2503 = Float.valueOf(fields[3].trim()) >= Constants.PROTOCOL_VERSION_2503;
        }
        if (!is2503) {
            presenter = null;
            DataProcessingService service = DataProcessingService.getInstance();
            if (service != null) {
                service.receiveData(message);
            }
            return;
        }
        if (presenter == null || config) {
            presenter = new MTKBluetoothPresenter();
        }
        presenter.receiveBTDada(message);
    }
}
