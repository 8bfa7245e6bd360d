package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bluetoothlegatt.GattLink;
import com.dradanor.osportplus.bluetoothlegatt.WatchWeather;
import com.dradanor.osportplus.function.notifications.SwitchedNotificationListener;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The WDB watch's service: scans, connects and talks GATT with the watch itself. The frames
 * WDBBluetoothManager builds arrive as WDBBluetoothOperation events and go out on WRITE_UUID in
 * parts of PART_SIZE bytes, one write at a time; each notification on NOTIFY_UUID is one packet
 * of the watch and goes as it is to WDBBleServicePresenter.
 */
public class WDBBleService extends BaseService implements WDBBleServiceContract.Service {

    private static final String TAG = "WDBBleService";

    public static final UUID SERVICE_UUID = UUID.fromString("0000CCDB-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000CCD1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000CCD2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Bytes in one write: what a default ATT MTU of 23 carries. */
    public static final int PART_SIZE = 20;

    private static WDBBleService serverInstance = null;
    private static final Context sContext = UIUtils.getContext();

    private WDBBleServiceContract.Presenter presenter;
    private boolean userSearch = false;
    private boolean handConnect = false;

    private static void startService() {
        Intent intent = new Intent(sContext, WDBBleService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
    }

    /**
     * Returns null until the started service has run onCreate, as the other services do.
     */
    public static WDBBleService getInstance() {
        if (serverInstance == null) {
            startService();
        }
        return serverInstance;
    }

    public static void stopWDBBleService() {
        if (serverInstance != null) {
            Intent intent = new Intent(sContext, WDBBleService.class);
            sContext.stopService(intent);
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
        new WDBBleServicePresenter(this);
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
        unregisterEventBus(this);
        CallbackNotificationManager.getInstance().unregisterListener(notifier);
        link.close();
        WDBBluetoothManager.getInstance().setConnectionState(WDBBluetoothManager.STATE_DISCONNECTED);
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(WDBBleServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Today's running step count (which also sets the watch's clock) and the heart-rate history.
     */
    public void getTodayDate() {
        if (WDBBluetoothManager.getInstance().getConnectState() != WDBBluetoothManager.STATE_CONNECTED) return;
        presenter.getCurrStep();
        WDBBluetoothManager.getInstance().COMMAND_a2d_Sensor();
    }

    public void getAllSportData() {
        presenter.getAllSportData();
    }

    /**
     * The current temperature and weather id as the weather screen read them; low and high over
     * the forecast's first day (8 three-hour entries).
     */
    public void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTemp, int code) {
        int[] lowHigh = WatchWeather.dayLowHigh(weatherEntity);
        if (lowHigh == null) return;
        WDBBluetoothManager.getInstance().COMMAND_a2d_sendWeather_pack(WatchWeather.icon(code),
                (int) Math.round(currTemp), lowHigh[0], lowHigh[1]);
    }

    public void SendWeather2Device(WeatherFutureEntity weatherEntity) {
        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        if (list == null || list.isEmpty()) return;
        SendWeather2Device(weatherEntity, list.get(0).getMain().getTemp(),
                list.get(0).getWeather().get(0).getId());
    }

    /** Calls, SMS and app notifications the switches let through. */
    private final SwitchedNotificationListener notifier = new SwitchedNotificationListener() {
        @Override
        protected void send(int kind, String packageName, String from, String text) {
            WDBBluetoothManager.getInstance().COMMAND_a2d_sendNotification_pack(kind, packageName, from, text);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperation(WDBBluetoothOperation operation) {
        switch (operation.getOperationType()) {
            case 1:
                connect(operation.isHandConnect(), operation.getDevice());
                break;
            case 2:
                handDisconnect();
                break;
            case 3:
                link.write(operation.getBuffer(), PART_SIZE);
                break;
        }
    }

    /**
     * The connect screen of the older flow posts the picked device; type 4 is the WDB watch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
            connect(true, bluetoothDeviceInfo.getDevice());
        }
    }

    /**
     * The presenter starts its reconnect scan with (true, false) and stops any scan with
     * (false, false): the first flag turns scanning on or off, the second marks a search the user
     * started, whose finds are listed over EventBus instead of offered for reconnection.
     */
    @Override
    public void handSearch(boolean handSearch, boolean isSearching) {
        if (handSearch) {
            userSearch = isSearching;
            link.startScan();
            CallbackBleConnect.getInstance().callbackSearching(isSearching);
        } else {
            link.stopScan();
        }
    }

    @Override
    public void automaticConnect(BluetoothDevice bluetoothDevice) {
        connect(false, bluetoothDevice);
    }

    @Override
    public void handDisconnect() {
        link.disconnect();
    }

    private void connect(boolean hand, BluetoothDevice device) {
        handConnect = hand;
        WDBBluetoothManager.getInstance().setConnectionState(WDBBluetoothManager.STATE_CONNECTING);
        link.connect(device);
    }

    private final GattLink link = new GattLink(this, TAG, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID, CCC_UUID,
            new GattLink.Callback() {
        /** WDB watches advertise SERVICE_UUID; others are ignored. */
        @Override
        public boolean advertises(List<ParcelUuid> uuids) {
            return uuids.toString().toUpperCase().contains("CCDB");
        }

        @Override
        public void found(BluetoothDevice device) {
            if (userSearch) {
                EventBus.getDefault().post(device);
            } else {
                presenter.searchAutoReconnection(device);
            }
        }

        /** The manager may post commands now. */
        @Override
        public void ready() {
            WDBBluetoothManager.getInstance().setConnectionState(WDBBluetoothManager.STATE_CONNECTED);
            presenter.connect(handConnect, link.device());
            CallbackBleConnect.getInstance().callbackConnectSuccess();
        }

        /** A watch that never got ready is a failed connect. */
        @Override
        public void down(boolean hand, boolean discovered) {
            boolean wasLinked = WDBBluetoothManager.getInstance().getConnectState() == WDBBluetoothManager.STATE_CONNECTED;
            WDBBluetoothManager.getInstance().setConnectionState(WDBBluetoothManager.STATE_DISCONNECTED);
            if (wasLinked || hand) {
                presenter.disconnect(hand);
            } else {
                CallbackBleConnect.getInstance().callbackConnectFail();
            }
        }

        @Override
        public void notified(byte[] value) {
            presenter.receiveBTDada(value);
        }
    });
}
