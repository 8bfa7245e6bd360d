/*
 * Presenter for the device scan and connect screen. createStart builds the shared state and the
 * BLE service singletons, so it must run before scanDevice or addBleDevice, which use deviceList
 * under a lock on this object. Each scan result goes through filterBleDevice, which drops unnamed
 * and already-seen devices and reads the service UUIDs from the advertisement. Only devices with
 * one of four known UUIDs reach the view as BluetoothDeviceInfo. After a connection succeeds, the
 * listener uses the type stored by connectDevice to stop the other services, set a UI version and
 * save the type.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.IBleConnectListener;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleConnectPresent implements BleConnectContract.Presenter {

    private static final String TAG = "BleConnectPresent";

    private final int WHAT_ADD_DEVICE = 0;
    /**
     * Set once in the constructor, which also hands this presenter to the view through
     * setPresenter.
     */
    private BleConnectContract.View view;
    /**
     * Stays null until createStart runs. It holds every named device seen since the last
     * scanDevice call, including ones later rejected for their UUIDs.
     */
    private List<BluetoothDevice> deviceList;
    private PreferencesHelper preferencesHelper;
    /**
     * The device passed to connectDevice, read by connectSuccess to decide which services to stop.
     * If it is still null there, only view.connectSuccess runs.
     */
    private BluetoothDeviceInfo bluetoothLeDevice;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
            super.handleMessage(msg);
        }
    };

    public BleConnectPresent(BleConnectContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Each singleton is touched here so it exists before scanning starts; the KCT manager also
        // gets the application context.
        preferencesHelper = PreferencesHelper.getInstance();
        deviceList = new ArrayList<>();
        DataProcessingService.getInstance();
        BLEBluetoothService.getInstance();
        KCTBluetoothManager.getInstance().init(UIUtils.getContext());
        AlphaBleService.getInstance();
        WDBBleService.getInstance();
        UETBleService.getInstance();
        // Paired with the unregister in destroy; without it the view would never see
        // connectSuccess or connectFail.
        CallbackBleConnect.getInstance().registerConnectListener(iBleConnectListener);
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void scanDevice() {
        synchronized (this) {
            // Clearing under the same lock as addBleDevice means a device found after a new scan
            // is treated as new again.
            deviceList.clear();
        }
    }

    @Override
    public void connectDevice(BluetoothDeviceInfo bluetoothLeDevice) {
        this.bluetoothLeDevice = bluetoothLeDevice;

    }

    @Override
    public void addBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Scan callbacks can arrive while scanDevice clears the list, so the duplicate check and
        // the add must not interleave with it.
        synchronized (this) {
            filterBleDevice(device, rssi, scanRecord);
        }
    }

    @Override
    public void destroy() {
        CallbackBleConnect.getInstance().unregisterConnectListener(iBleConnectListener);
    }

    //蓝牙链接监听器
    private IBleConnectListener iBleConnectListener = new IBleConnectListener() {
        @Override
        public void deviceSearching(boolean isHand) {

        }

        // Each branch stops four of the five protocol services, keeping the one for the connected
        // type. For example, DEVICE_TYPE_FUNDO keeps BLEBluetoothService and stops the
        // DataProcessing, UET, Alpha and WDB services. The KCT manager is never stopped here.
        @Override
        public void connectSuccess() {
            view.connectSuccess();
            if (bluetoothLeDevice != null) {
                if (bluetoothLeDevice.getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                    Utils.setApplicationUIVersion(1000.0F);
                    BLEBluetoothService.stopBleService();
                    UETBleService.stopUETService();
                    AlphaBleService.stopAlphaBleService();
                    WDBBleService.stopWDBBleService();
                } else if (bluetoothLeDevice.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                    Utils.setApplicationUIVersion(1003.0F);
                    DataProcessingService.stopDataService();
                    UETBleService.stopUETService();
                    AlphaBleService.stopAlphaBleService();
                    WDBBleService.stopWDBBleService();
                } else if (bluetoothLeDevice.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                    //Alpha
                    Utils.setApplicationUIVersion(1004.0F);
                    BLEBluetoothService.stopBleService();
                    DataProcessingService.stopDataService();
                    UETBleService.stopUETService();
                    WDBBleService.stopWDBBleService();
                } else if (bluetoothLeDevice.getDeviceType() == Constants.DEVICE_TYPE_UET) {
                    //UET
                    Utils.setApplicationUIVersion(1005.0F);
                    BLEBluetoothService.stopBleService();
                    DataProcessingService.stopDataService();
                    AlphaBleService.stopAlphaBleService();
                    WDBBleService.stopWDBBleService();
                } else if (bluetoothLeDevice.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                    //WDB
                    Utils.setApplicationUIVersion(1006.0F);
                    BLEBluetoothService.stopBleService();
                    DataProcessingService.stopDataService();
                    AlphaBleService.stopAlphaBleService();
                    UETBleService.stopUETService();
                }
                //存储设备类型
                preferencesHelper.setDeviceType(bluetoothLeDevice.getDeviceType());
            }
        }

        @Override
        public void connectFail() {
            view.connectFail();
        }
    };

    //过滤查看设备
    private void filterBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {

        //业务过滤设备的名字
        if (UtilTools.isNullOrEmpty(device.getName())) {
            return;
        }

        //避免设备列表添加重复的设备
        boolean deviceFound = false;
        for (BluetoothDevice listDev : deviceList) {
            // Duplicates are detected by address, not by object identity.
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        if (deviceFound) return;

        //如果为升级后续，并且蓝牙地址相同
        if (PreferencesHelper.getInstance().getUDFDeviceAddress().equals(device.getAddress())) {
            Log.d(TAG, "addDevice: 发现未升级完成的设备");
            Intent intent = new Intent(UIUtils.getContext(), FirmwareUpdateActivity.class);
            intent.putExtra("IsUnfinished", true);
            UIUtils.getContext().startActivity(intent);
        }
        // The device is recorded before the UUID test, so a rejected device is also ignored for
        // the rest of this scan.
        deviceList.add(device);
        UUID ALPHA_BLE_YDS_UUID = UUID.fromString("0000BBA0-0000-1000-8000-00805f9b34fb");
        UUID FUNDO_BLE_YDS_UUID = UUID.fromString("0000FEA0-0000-1000-8000-00805f9b34fb");
        UUID UET_BLE_YDS_UUID = UUID.fromString("00005554-0000-1000-8000-00805f9b34fb");
        UUID WDB_BLE_YDS_UUID = UUID.fromString("0000CCDB-0000-1000-8000-00805f9b34fb");
        // This default is never shown: without a match, deviceGrant stays false and the method
        // returns.
        int deviceType = 1;
        boolean deviceGrant = false;
        List<UUID> uuids = parseFromAdvertisementData(scanRecord);
        Log.d(TAG, "addBleDevice:BLE device = " + device.getAddress());
        Log.d(TAG, "addBleDevice:BLE device = " + device.getName());

        // The first matching UUID decides the type; the checks stop at the first hit.
        for (UUID uuid : uuids) {
            if (uuid.equals(ALPHA_BLE_YDS_UUID)) {
                deviceType = Constants.DEVICE_TYPE_ALPHA;
                deviceGrant = true;
                break;
            }

            if (uuid.equals(FUNDO_BLE_YDS_UUID)) {
                deviceType = Constants.DEVICE_TYPE_FUNDO;
                deviceGrant = true;
                break;
            }

            if (uuid.equals(UET_BLE_YDS_UUID)) {
                deviceType = Constants.DEVICE_TYPE_UET;
                deviceGrant = true;
                break;
            }

            if (uuid.equals(WDB_BLE_YDS_UUID)) {
                deviceType = Constants.DEVICE_TYPE_WDB;
                deviceGrant = true;
                break;
            }
        }
        //如果服务不符合以上设备，则不添加到展示界面上面
        if (!deviceGrant)
            return;

        BluetoothDeviceInfo bluetoothLeDevice = new BluetoothDeviceInfo(deviceType, device, rssi, scanRecord);
        view.showAddDevice(bluetoothLeDevice);
    }

    /**
     * 解析广播数据中包含的服务UUID
     */
    public static List<UUID> parseFromAdvertisementData(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<>();
        if (advertisedData == null) {
            return uuids;
        }

        // Multi-byte fields in advertisements are little-endian, so getShort and getLong read them
        // in the right order.
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 0) {
            int len = buffer.get() & 0xFF; // 获取数据长度
            // A zero length marks padding at the end, and a length beyond the remaining bytes
            // marks a cut-off record. Either one ends the walk.
            if (len == 0 || len > buffer.remaining()) {
                break;
            }
            // end is taken right after the length byte, so it points just past this record's type
            // and data.
            int end = buffer.position() + len;
            byte type = buffer.get(); // 获取数据类型
            int dataLen = len - 1;

            switch (type) {
                case 0x02:
                case 0x03: // 获取列表中包含的UUID16码
                    while (dataLen >= 2) {
                        // 16-bit UUIDs are expanded onto the Bluetooth base UUID, and %x prints
                        // the short as an unsigned 16-bit value. For example, bytes 03 03 A0 FE
                        // give len 3 and type 0x03; getShort reads 0xFEA0, producing
                        // 0000fea0-0000-1000-8000-00805f9b34fb, the FUNDO UUID.
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        dataLen -= 2;
                    }
                    break;
                case 0x06:
                case 0x07: // 获取列表中包含的UUID码
                    while (dataLen >= 16) {
                        // A 128-bit UUID is stored least significant half first, so the first long
                        // read is lsb.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        dataLen -= 16;
                    }
                    break;
                case (byte) 0xFF:
                    // Only a manufacturer-data record with len 9 is used: its first two data bytes
                    // are treated as a 16-bit UUID. Any other length drops into default.
                    if (len == 9) {
                        UUID u = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort()));
                        Log.e(TAG, "parseFromAdvertisementData: uuid = " + u.toString());
                        uuids.add(u);

                        //其他值跳过
                        break;
                    }
                default: // 跳过其他类型的数据
                    break;
            }

            ((Buffer) buffer).position(end);
        }
        return uuids;
    }

}
