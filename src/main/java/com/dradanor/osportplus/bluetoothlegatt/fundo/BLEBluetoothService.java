package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.utils.UIUtils;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.FrameDecoder;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fundo band's service: scans, connects and talks GATT with the band itself. Commands built by
 * BLEBluetoothManager go out on WRITE_UUID in parts of PART_SIZE bytes, one write at a time; the
 * band's frames arrive as notifications on NOTIFY_UUID, possibly split across several, and go
 * whole to KCTBluetoothCommand, whose results reach BluetoothServicePresenter.
 */
public class BLEBluetoothService extends BaseService implements BluetoothServiceContract.Service {

    private static final String TAG = "BLEBluetoothService";

    /** The band's service (BleConnectPresent filters scans by it) and the characteristics used. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000FEA0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000FEA1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000FEA2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Bytes in one write: what a default ATT MTU of 23 carries. */
    public static final int PART_SIZE = 20;

    private static BLEBluetoothService serverInstance = null;

    private BluetoothServiceContract.Presenter presenter;
    private Handler handler;
    private BluetoothGatt gatt;
    private BluetoothDevice connectDevice;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final List<BluetoothDevice> deviceList = new ArrayList<>();
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private boolean writing = false;
    /** Notified bytes not yet making a whole frame. */
    private byte[] received = new byte[0];
    private boolean scanning = false;
    private boolean handSearch = false;
    private boolean handConnect = false;
    private boolean handDisconnect = false;

    private static void startService() {
        Context context = UIUtils.getContext();
        Intent intent = new Intent(context, BLEBluetoothService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Returns null until the started service has run onCreate, as the other services do.
     */
    public static BLEBluetoothService getInstance() {
        if (serverInstance == null) {
            startService();
        }
        return serverInstance;
    }

    public static void stopBleService() {
        if (serverInstance != null) {
            Context context = UIUtils.getContext();
            context.stopService(new Intent(context, BLEBluetoothService.class));
            serverInstance = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serverInstance = this;
        handler = new Handler(Looper.getMainLooper());
        registerEventBus(this);
        new BluetoothServicePresenter(this);
        presenter.createStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openForegroundService();
            closeForegroundService();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        presenter.onDestroy();
        FindPhoneAndCall.getInstance(this).close();
        unregisterEventBus(this);
    }

    /**
     * The connect screen posts the device picked; type 1 is a fundo band.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo.getDeviceType() == 1) {
            bluetoothOperation(new BluetoothOperation(true, bluetoothDeviceInfo.getDevice()));
        }
    }

    @Override
    public void setPresenter(BluetoothServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bluetoothOperation(BluetoothOperation bo) {
        switch (bo.getOperationType()) {
            case BluetoothOperation.BLE_ACTION_SEARCH:
                if (bo.isSearch()) {
                    handSearch = bo.isHandSearch();
                    startScan();
                    CallbackBleConnect.getInstance().callbackSearching(handSearch);
                } else {
                    stopScan();
                }
                break;
            case BluetoothOperation.BLE_ACTION_CONNECT:
                stopScan();
                if (gatt != null) {
                    gatt.close();
                }
                resetLink();
                handConnect = bo.isHandConnect();
                connectDevice = bo.getDevice();
                gatt = connectDevice.connectGatt(this, false, gattCallback);
                break;
            case BluetoothOperation.BLE_ACTION_DATA:
                // Some builders return null for arguments they refuse; nothing is sent then.
                byte[] buffer = bo.getBuffer();
                if (buffer == null) break;
                for (int i = 0; i < buffer.length; i += PART_SIZE) {
                    writeQueue.add(Arrays.copyOfRange(buffer, i, Math.min(buffer.length, i + PART_SIZE)));
                }
                if (!writing) writeNext();
                break;
        }
    }

    @Override
    public void getHistoryData() {
        presenter.setHistoryUnsynchronizedDate();
        presenter.synchronizedHistoryData();
    }

    public void getFirmwareInfo() {
        bluetoothOperation(new BluetoothOperation(BLEBluetoothManager.BLE_COMMAND_a2d_getFirmwareData_pack()));
    }

    /**
     * Puts the band into update mode. It then restarts as an update target at the same address,
     * which is kept so the update screen (through KCTBluetoothManager) can flash it, or resume an
     * unfinished update later.
     */
    public void downloadNewFirmware(int platformCode) {
        if (connectDevice != null) {
            PreferencesHelper.getInstance().setUDFDeviceAddress(connectDevice.getAddress());
        }
        bluetoothOperation(new BluetoothOperation(BLEBluetoothManager.BLE_COMMAND_a2d_sendFirmwareUpdate_pack()));
    }

    public void sendCommandReset() {
        bluetoothOperation(new BluetoothOperation(BLEBluetoothManager.BLE_COMMAND_a2d_sendFactoryReset_pack()));
    }

    /**
     * Sends one day per 8 entries of the 3-hourly forecast: its low and high, and a condition code,
     * the hundreds of the condition id (2 thunder, 3 drizzle, 5 rain, 6 snow, 7 mist, 8 clear or
     * clouds). The first day carries the current temperature and condition instead.
     */
    public void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTmep, int code) {
        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        List<HashMap<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < list.size(); i += 8) {
            double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
            for (WeatherFutureEntity.ListBean entry : list.subList(i, Math.min(list.size(), i + 8))) {
                low = Math.min(low, entry.getMain().getTemp_min());
                high = Math.max(high, entry.getMain().getTemp_max());
            }
            HashMap<String, Object> day = new HashMap<>();
            day.put("lowTem", (int) Math.round(low));
            day.put("highTem", (int) Math.round(high));
            day.put("code", (i == 0 ? code : list.get(i).getWeather().get(0).getId()) / 100);
            if (i == 0) day.put("curTem", (int) Math.round(currTmep));
            days.add(day);
        }
        bluetoothOperation(new BluetoothOperation(
                BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(days.toArray(new HashMap[0]))));
    }

    @Override
    public void btHandDisconnect() {
        handDisconnect = true;
        if (gatt != null && writeCharacteristic != null) {
            // The disconnect is reported back through onConnectionStateChange.
            gatt.disconnect();
        } else {
            linkDown();
        }
    }

    @Override
    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    /**
     * The band asks to find the phone.
     */
    public void applyRingAndVib() {
        FindPhoneAndCall findPhone = FindPhoneAndCall.getInstance(this);
        findPhone.initAudioAsset();
        findPhone.applyRingAndVib();
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    private void startScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) return;
        stopScan();
        deviceList.clear();
        scanning = true;
        scanner.startScan(null, null, scanCallback);
    }

    private void stopScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deviceFound(result);
                }
            });
        }
    };

    /**
     * Bands advertise SERVICE_UUID; others are ignored. A manual search lists each band once over
     * EventBus, otherwise the presenter may reconnect to it.
     */
    private void deviceFound(ScanResult result) {
        List<ParcelUuid> uuids = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
        if (!scanning || uuids == null || !uuids.contains(new ParcelUuid(SERVICE_UUID))) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        for (BluetoothDevice known : deviceList) {
            if (known.getAddress().equals(device.getAddress())) return;
        }
        deviceList.add(device);
        if (handSearch) {
            EventBus.getDefault().post(new BluetoothLeDevice(device));
        } else {
            presenter.searchAutoReconnection(device);
        }
    }

    private void writeNext() {
        writing = gatt != null && writeCharacteristic != null && !writeQueue.isEmpty();
        if (!writing) {
            // Commands given while no band is linked are dropped.
            writeQueue.clear();
            return;
        }
        writeCharacteristic.setValue(writeQueue.poll());
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            Log.w(TAG, "writeNext: write refused");
            writing = false;
            writeQueue.clear();
        }
    }

    /**
     * Joins notified bytes into frames. Bytes before a frame's MAGIC are skipped; a frame the
     * decoder refuses (bad CRC) gives up its first byte only, so the next frame is found again.
     */
    private void receive(byte[] value) {
        byte[] joined = Arrays.copyOf(received, received.length + value.length);
        System.arraycopy(value, 0, joined, received.length, value.length);
        received = joined;
        while (true) {
            int start = 0;
            while (start < received.length && received[start] != FrameDecoder.MAGIC) start++;
            received = Arrays.copyOfRange(received, start, received.length);
            if (received.length < FrameDecoder.HEADER_LENGTH) return;
            int frameLength = FrameDecoder.HEADER_LENGTH + (((received[1] & 0xff) << 8) | (received[2] & 0xff));
            if (received.length < frameLength) return;
            byte[] frame = Arrays.copyOf(received, frameLength);
            if (FrameDecoder.decode(frame) == null) {
                received = Arrays.copyOfRange(received, 1, received.length);
                continue;
            }
            received = Arrays.copyOfRange(received, frameLength, received.length);
            KCTBluetoothCommand.getInstance().d2a_command_Parse(this, frame, receiveListener);
        }
    }

    private final IReceiveListener receiveListener = new IReceiveListener() {
        @Override
        public void onReceive(int cmdFlag, boolean blnerror, Object... value) {
            presenter.receiveBTDada(cmdFlag, blnerror, value);
        }
    };

    /**
     * Notifications are on: the band is ready for commands.
     */
    private void linkReady() {
        KCTBluetoothManager.getInstance().connect(connectDevice);
        presenter.connect(handConnect);
        CallbackBleConnect.getInstance().callbackConnectSuccess();
    }

    private void resetLink() {
        gatt = null;
        writeCharacteristic = null;
        writeQueue.clear();
        writing = false;
        received = new byte[0];
    }

    /**
     * A linked band was lost or let go; one that never got ready is a failed connect.
     */
    private void linkDown() {
        boolean wasLinked = writeCharacteristic != null;
        if (gatt != null) {
            gatt.close();
        }
        resetLink();
        boolean hand = handDisconnect;
        handDisconnect = false;
        if (wasLinked || hand) {
            presenter.disconnect(hand);
        } else {
            CallbackBleConnect.getInstance().callbackConnectFail();
        }
    }

    private void servicesDiscovered(BluetoothGatt g) {
        BluetoothGattService service = g.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
        BluetoothGattDescriptor ccc = notify == null ? null : notify.getDescriptor(CCC_UUID);
        if (write == null || ccc == null) {
            Log.w(TAG, "servicesDiscovered: not a fundo band");
            g.disconnect();
            linkDown();
            return;
        }
        writeCharacteristic = write;
        g.setCharacteristicNotification(notify, true);
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(ccc);
    }

    /**
     * GATT reports come on a binder thread; each is handed to the main thread.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        linkDown();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) servicesDiscovered(g);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && writeCharacteristic != null) linkReady();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) writeNext();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) receive(value);
                }
            });
        }
    };
}
