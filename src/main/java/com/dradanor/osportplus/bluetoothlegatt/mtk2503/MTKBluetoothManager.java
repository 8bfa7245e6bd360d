/*
 * Sends a raw command over the MediaTek wearable EXCD channel from a lazily created singleton.
 * sendCommand turns the bytes into a string and splits it at the fifth space: everything up to and
 * including that space is the command header, and the rest is the payload. Both parts then go to
 * EXCDController.
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import android.util.Log;

import com.mediatek.wearable.WearableManager;
import com.mtk.app.thirdparty.EXCDController;

import java.util.Arrays;

/**
 * Class : 通过MTK第三方蓝牙协议发送命令
 */

public class MTKBluetoothManager {

    private final static String TAG = "MTKBluetoothManager";
    private static MTKBluetoothManager instance;

    private MTKBluetoothManager(){

    }

    public static MTKBluetoothManager getInstance(){
        // The outer test avoids locking once the instance exists. The inner test stops two threads
        // that both passed the outer test from each creating an instance.
        if (instance == null){
            synchronized (MTKBluetoothManager.class){
                if (instance == null){
                    instance = new MTKBluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将命令按前5个空格拆分为命令部分与数据部分后，通过EXCD发送
     */
    public void sendCommand(byte[] datas) {
        // When the wearable link is unavailable, the command is dropped and only a log entry is
        // written.
        if (!WearableManager.getInstance().isAvailable()) {
            Log.e(TAG, "sendCommand: Bluetooth connection error");
            return;

        }
        String cmd = new String();
        String arg = new String();
        try {
            String tmp = new String(datas);
            Log.i(TAG, "GET EXCD CMD FROM THRIDPARTY:" + Arrays.toString(datas));
            for (int i = 0, count = 0; i < tmp.length(); i++) {
                char chr = tmp.charAt(i);
                // For "a b c d e f g", cmd becomes "a b c d e " and arg becomes "f g". With fewer
                // than five spaces, the whole string goes to cmd and arg stays empty.
                if (count == 5) {
                    arg += chr;
                } else {
                    cmd += chr;
                    if (chr == ' ') {
                        count++;
                    }
                }
            }

            EXCDController.getInstance().send(cmd, arg.getBytes(), true, false, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
