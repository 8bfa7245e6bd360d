package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.GattLink;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.notifications.SwitchedNotificationListener;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.utils.Constants;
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
    /** Notified bytes not yet making a whole frame. */
    private byte[] received = new byte[0];
    private boolean handSearch = false;
    private boolean handConnect = false;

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
        registerEventBus(this);
        new BluetoothServicePresenter(this);
        presenter.createStart();
        CallbackNotificationManager.getInstance().registerListener(notifier);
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
        if (serverInstance == this) serverInstance = null;
        super.onDestroy();
        link.close();
        presenter.onDestroy();
        FindPhoneAndCall.getInstance(this).close();
        unregisterEventBus(this);
        CallbackNotificationManager.getInstance().unregisterListener(notifier);
    }

    /**
     * The connect screen posts the device picked; type 1 is a fundo band.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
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
                    link.startScan();
                    CallbackBleConnect.getInstance().callbackSearching(handSearch);
                } else {
                    link.stopScan();
                }
                break;
            case BluetoothOperation.BLE_ACTION_CONNECT:
                handConnect = bo.isHandConnect();
                link.connect(bo.getDevice());
                break;
            case BluetoothOperation.BLE_ACTION_DATA:
                // Some builders return null for arguments they refuse; nothing is sent then.
                byte[] buffer = bo.getBuffer();
                if (buffer != null) link.write(buffer, PART_SIZE);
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
        if (link.device() != null) {
            PreferencesHelper.getInstance().setUDFDeviceAddress(link.device().getAddress());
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
    public void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTemp, int code) {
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
            if (i == 0) day.put("curTem", (int) Math.round(currTemp));
            days.add(day);
        }
        bluetoothOperation(new BluetoothOperation(
                BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(days.toArray(new HashMap[0]))));
    }

    /** Calls, SMS and app notifications the switches let through. */
    private final SwitchedNotificationListener notifier = new SwitchedNotificationListener() {
        @Override
        protected void send(int kind, String packageName, String from, String text) {
            bluetoothOperation(new BluetoothOperation(
                    BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(kind, line(from, text))));
        }
    };

    @Override
    public void btHandDisconnect() {
        link.disconnect();
    }

    @Override
    public BluetoothDevice getConnectDevice() {
        return link.device();
    }

    /**
     * The band asks to find the phone.
     */
    public void applyRingAndVib() {
        FindPhoneAndCall findPhone = FindPhoneAndCall.getInstance(this);
        findPhone.initAudioAsset();
        findPhone.applyRingAndVib();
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

    private final GattLink link = new GattLink(this, TAG, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID, CCC_UUID,
            new GattLink.Callback() {
        /** Bands advertise SERVICE_UUID; others are ignored. */
        @Override
        public boolean advertises(List<ParcelUuid> uuids) {
            return uuids.contains(new ParcelUuid(SERVICE_UUID));
        }

        /** A manual search lists each band once over EventBus, otherwise the presenter may reconnect to it. */
        @Override
        public void found(BluetoothDevice device) {
            if (handSearch) {
                EventBus.getDefault().post(new BluetoothLeDevice(device));
            } else {
                presenter.searchAutoReconnection(device);
            }
        }

        @Override
        public void ready() {
            KCTBluetoothManager.getInstance().connect(link.device());
            presenter.connect(handConnect);
            CallbackBleConnect.getInstance().callbackConnectSuccess();
        }

        /** A band whose services were never found is a failed connect. */
        @Override
        public void down(boolean hand, boolean discovered) {
            if (discovered || hand) {
                presenter.disconnect(hand);
            } else {
                CallbackBleConnect.getInstance().callbackConnectFail();
            }
        }

        @Override
        public void notified(byte[] value) {
            receive(value);
        }

        @Override
        public void reset() {
            received = new byte[0];
        }
    });
}
