/*
 * Keeps one running instance in a static field, reached through getInstance, and owns a GattLink
 * whose callback drives the connection state and the listeners. Outgoing settings are built by
 * frame and queued through sendFrame; notifications go to receive, which hands single step records
 * to the presenter at once but gathers heart rates, sports and sport samples until the end mark,
 * then passes copies on. A link reset empties those buffers, so a batch cut off by a dropped link
 * is thrown away.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.text.format.DateFormat;
import android.util.Log;

import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bluetoothlegatt.GattLink;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.bluetoothlegatt.WatchWeather;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLERemind;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Alpha band's service: scans, connects and talks GATT with the band itself, and decodes what
 * the band notifies for AlphaBleServicePresenter to store.
 * <p>
 * Every frame, either way, is one write or one notification: a command byte, the payload length,
 * then the payload, numbers most significant byte first. The band sends its stored records (today's
 * steps, hourly steps, heart rates, sports, each sport followed by its track, heart rate and pace
 * samples, then an end mark) once its clock has been set.
 */
public class AlphaBleService extends BaseService implements AlphaBleServiceContract.Service {

    private static final String TAG = "AlphaBleService";

    /**
     * The band's own service and its write and notify characteristics; CCC_UUID below is the
     * standard Client Characteristic Configuration descriptor that turns notifications on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000BBA0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000BBA1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000BBA2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Battery Service and its Battery Level characteristic, readable once the
     * services are found.
     */
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    // app to band
    public static final byte CMD_DATE_TIME = 0x01;
    public static final byte CMD_PERSON_INFO = 0x02;
    public static final byte CMD_UNIT = 0x03;
    public static final byte CMD_SPORT_TARGET = 0x04;
    public static final byte CMD_REMINDER = 0x05;
    public static final byte CMD_ALERT_TYPE = 0x06;
    public static final byte CMD_HEART_RATE_MONITOR = 0x07;
    public static final byte CMD_REST_MODE = 0x08;
    public static final byte CMD_SENDENTARY = 0x09;
    public static final byte CMD_WEATHER = 0x0A;
    // band to app
    public static final byte DATA_TODAY_STEPS = (byte) 0x81;
    public static final byte DATA_HOUR_STEPS = (byte) 0x82;
    public static final byte DATA_HEART_RATE = (byte) 0x83;
    public static final byte DATA_SPORT = (byte) 0x84;
    public static final byte DATA_SPORT_GPS = (byte) 0x85;
    public static final byte DATA_SPORT_HEART_RATE = (byte) 0x86;
    public static final byte DATA_SPORT_PACE = (byte) 0x87;
    public static final byte DATA_END = (byte) 0x8F;

    /**
     * Set in onCreate and cleared on stop or destroy; getInstance reads it.
     */
    private static AlphaBleService serverInstance = null;
    private static final Context sContext = UIUtils.getContext();

    private AlphaBleServiceContract.Presenter presenter;
    /**
     * Moves to CONNECTING on a connect request, to CONNECTED when the link reports ready and back
     * to DISCONNECTED when it goes down.
     */
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private final List<IAlphaConnectListener> arrConnectListener = new ArrayList<>();
    /**
     * Remembered from the last search and connect requests; found and ready read them later when
     * the link reports back.
     */
    private boolean handSearch = false;
    private boolean handConnect = false;
    /**
     * Filled by receive between end marks and emptied when DATA_END hands them on or the link
     * resets.
     */
    private final ArrayList<AlphaHeartRate> heartRates = new ArrayList<>();
    private final ArrayList<AlphaSport> sports = new ArrayList<>();
    private final ArrayList<AlphaSportGPS> sportTrack = new ArrayList<>();
    private final ArrayList<AlphaSportHR> sportHeartRates = new ArrayList<>();
    private final ArrayList<AlphaSportPace> sportPaces = new ArrayList<>();

    /**
     * Connection results for the connect screen.
     */
    public interface IAlphaConnectListener {
        void deviceConnect();

        void deviceDisconnect();
    }

    private static void startService() {
        Intent intent = new Intent(sContext, AlphaBleService.class);
        // startForegroundService on Android O and later obliges the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
    }

    /**
     * Returns null until the started service has run onCreate, as the other services do.
     */
    public static AlphaBleService getInstance() {
        // A call while the service is still starting asks to start it again; startService on a
        // running service only delivers another onStartCommand.
        if (serverInstance == null) {
            startService();
        }
        return serverInstance;
    }

    public static void stopAlphaBleService() {
        if (serverInstance != null) {
            Intent intent = new Intent(sContext, AlphaBleService.class);
            sContext.stopService(intent);
            // Cleared at once so the next getInstance starts a fresh service rather than returning
            // the stopping one.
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
        // The presenter field is assigned only in setPresenter, so this presenter must pass itself
        // there before createStart runs on the next line.
        new AlphaBleServicePresenter(this);
        presenter.createStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on the versions where startService used startForegroundService.
            openForegroundService();
            closeForegroundService();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Checked against this so a newer instance already recorded is kept.
        if (serverInstance == this) serverInstance = null;
        super.onDestroy();
        unregisterEventBus(this);
        // Stops any scan and closes the GATT link before the presenter is released.
        link.close();
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(AlphaBleServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The connect screen of the older flow posts the picked device; type 2 is the Alpha band.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
            bluetoothOperation(new BluetoothOperation(true, bluetoothDeviceInfo.getDevice()));
        }
    }

    /**
     * Operation types other than search, connect and data are ignored.
     */
    public void bluetoothOperation(BluetoothOperation bo) {
        switch (bo.getOperationType()) {
            case BluetoothOperation.BLE_ACTION_SEARCH:
                if (bo.isSearch()) {
                    // Decides whether the devices this scan finds are listed to the user or
                    // offered to the presenter for reconnection.
                    handSearch = bo.isHandSearch();
                    link.startScan();
                    CallbackBleConnect.getInstance().callbackSearching(handSearch);
                } else {
                    link.stopScan();
                }
                break;
            case BluetoothOperation.BLE_ACTION_CONNECT:
                handConnect = bo.isHandConnect();
                // Set before connecting; ready or down in the link callback moves it on.
                mConnectionState = BluetoothProfile.STATE_CONNECTING;
                link.connect(bo.getDevice());
                break;
            case BluetoothOperation.BLE_ACTION_DATA:
                sendFrame(bo.getBuffer());
                break;
        }
    }

    /**
     * One of BluetoothProfile's STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED.
     */
    public int getConnectState() {
        return mConnectionState;
    }

    @Override
    public BluetoothDevice getConnectDevice() {
        return link.device();
    }

    @Override
    public void btDisconnect() {
        link.disconnect();
    }

    public void registerConnectListener(IAlphaConnectListener listener) {
        // Duplicates are kept, so a listener added twice is called twice; remove takes out one
        // copy.
        if (listener != null) {
            arrConnectListener.add(listener);
        }
    }

    public void unregisterConnectListener(IAlphaConnectListener listener) {
        arrConnectListener.remove(listener);
    }

    public void readBatteryCharacteristic() {
        // Null until the link has found the band's services, in which case nothing is queued; the
        // value arrives later in the link callback's read.
        BluetoothGattCharacteristic battery = link.characteristic(BATTERY_SERVICE_UUID, BATTERY_LEVEL_UUID);
        if (battery != null) link.queue(battery);
    }

    public void setDateTimeWriteRequst() {
        Date now = new Date();
        int year = DateTools.getYear(now);
        // The year goes as two bytes, high first: frame keeps the low byte of year >> 8 and of
        // year, so 0x0123 sends 0x01 then 0x23.
        sendFrame(frame(CMD_DATE_TIME, year >> 8, year, DateTools.getMonth(now), DateTools.getDay(now),
                DateTools.getHour(now), DateTools.getMinute(now), DateTools.getSecond(now)));
    }

    /**
     * Birthday as "yyyy-MM-dd"; an unreadable one goes out as zeros.
     */
    public void setPersonInfoWriteRequst(String birthday, int gender, int height, int weight) {
        Date date = DateTools.str2Date(birthday, "yyyy-MM-dd");
        int year = date == null ? 0 : DateTools.getYear(date);
        int month = date == null ? 0 : DateTools.getMonth(date);
        int day = date == null ? 0 : DateTools.getDay(date);
        // gender, height and weight go as one byte each.
        sendFrame(frame(CMD_PERSON_INFO, year >> 8, year, month, day, gender, height, weight));
    }

    /**
     * The unit system setting and the phone's 12/24-hour clock.
     */
    public void setUnitRequst() {
        boolean is24Hour = DateFormat.is24HourFormat(UIUtils.getContext());
        // Payload: the unit setting's low byte, then 1 for a 24-hour clock or 0.
        sendFrame(frame(CMD_UNIT, PreferencesHelper.getInstance().getUnitSystem(), is24Hour ? 1 : 0));
    }

    /**
     * Distance in metres, active time in minutes.
     */
    public void setSportTargetRequst(int steps, int calories, int distance, int minutes, int mode) {
        // Thirteen payload bytes: steps and distance four each, calories and minutes two each,
        // mode one; steps 10000 (0x2710) go as 00 00 27 10.
        sendFrame(frame(CMD_SPORT_TARGET, steps >> 24, steps >> 16, steps >> 8, steps,
                calories >> 8, calories, distance >> 24, distance >> 16, distance >> 8, distance,
                minutes >> 8, minutes, mode));
    }

    /**
     * state: 1 open, 2 closed, 0 delete. The repeat string starts on Sunday; day i sets bit i.
     */
    public void setReminderRequst(BLERemind remind, int state) {
        int repeat = 0;
        String repeatStr = remind.getRepeat() == null ? "" : remind.getRepeat();
        // Characters past the seventh are ignored: "1000001" sets bits 0 and 6, a repeat byte of
        // 65.
        for (int i = 0; i < repeatStr.length() && i < 7; i++) {
            if (repeatStr.charAt(i) == '1') repeat |= 1 << i;
        }
        // A reminder field that is null goes out as 0.
        sendFrame(frame(CMD_REMINDER, intOf(remind.getSerial()), state, intOf(remind.getType()),
                intOf(remind.getStartHour()), intOf(remind.getStartMinute()), repeat,
                intOf(remind.getInterval())));
    }

    public void setAlertTypeRequst(int alertType) {
        sendFrame(frame(CMD_ALERT_TYPE, alertType));
    }

    public void setHeartRateMonitor(boolean open) {
        sendFrame(frame(CMD_HEART_RATE_MONITOR, open ? 1 : 0));
    }

    /**
     * Times as "HHmm".
     */
    public void setRestModeRequst(int open, String start, String end) {
        // "0730" gives hour 7 and minute 30.
        sendFrame(frame(CMD_REST_MODE, open, hourOf(start), minuteOf(start), hourOf(end), minuteOf(end)));
    }

    /**
     * interval in minutes, times as "HHmm".
     */
    public void setSendentaryRequst(int open, int interval, String start, String end) {
        sendFrame(frame(CMD_SENDENTARY, open, interval, hourOf(start), minuteOf(start), hourOf(end),
                minuteOf(end)));
    }

    /**
     * The current temperature and weather id as the weather screen read them; low and high over
     * the forecast's first day (8 three-hour entries).
     */
    public void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTemp, int code) {
        // A forecast with no entries sends nothing.
        int[] lowHigh = WatchWeather.dayLowHigh(weatherEntity);
        if (lowHigh == null) return;
        // Temperatures go as one signed byte: a rounded -4.6 becomes -5, sent as 0xFB. The id's
        // hundreds pick the icon: 501 gives 2, 800 gives 0, 803 gives 1.
        sendFrame(frame(CMD_WEATHER, WatchWeather.icon(code), (int) Math.round(currTemp), lowHigh[0], lowHigh[1]));
    }

    public void SendWeather2Device(WeatherFutureEntity weatherEntity) {
        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        if (list == null || list.isEmpty()) return;
        // Uses the first forecast entry's temperature and first condition id as the current
        // weather.
        SendWeather2Device(weatherEntity, list.get(0).getMain().getTemp(),
                list.get(0).getWeather().get(0).getId());
    }

    /**
     * A frame of the band's protocol: command, payload length, payload (each value's low byte).
     */
    static byte[] frame(byte command, int... payload) {
        // frame(CMD_ALERT_TYPE, 2) builds 06 01 02: command, one payload byte, then the value.
        byte[] frame = new byte[payload.length + 2];
        frame[0] = command;
        frame[1] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 2] = (byte) payload[i];
        }
        return frame;
    }

    private static int intOf(Integer value) {
        // A null field counts as 0.
        return value == null ? 0 : value;
    }

    private static int hourOf(String hhmm) {
        // Needs at least four characters, hour first; a shorter string throws
        // StringIndexOutOfBoundsException and a non-digit pair NumberFormatException.
        return Integer.parseInt(hhmm.substring(0, 2));
    }

    private static int minuteOf(String hhmm) {
        return Integer.parseInt(hhmm.substring(2, 4));
    }

    private void sendFrame(byte[] frame) {
        // The link drops frames queued while no band's services are found.
        if (frame != null) link.queue(frame);
    }

    /**
     * Decodes one notified frame. A frame whose length byte does not match what it carries, or
     * whose command is unknown, is dropped.
     */
    void receive(byte[] data) {
        // A 9-byte frame needs 7 in its length byte; anything shorter than the two header bytes is
        // dropped too.
        if (data.length < 2 || (data[1] & 0xff) != data.length - 2) {
            Log.w(TAG, "receive: malformed frame");
            return;
        }
        switch (data[0]) {
            case DATA_TODAY_STEPS:
                // Each record also has an exact size; today's steps: header 2, date 4, steps 3
                // bytes.
                if (data.length != 9) return;
                AlphaSteps today = new AlphaSteps();
                // Today's total is passed on at once with a midnight time.
                today.setDateTime(dateTime(data, 2, 0, 0, 0));
                today.setSteps(u(data, 6, 3));
                presenter.writeForthwithStep(today);
                break;
            case DATA_HOUR_STEPS:
                if (data.length != 9) return;
                AlphaSteps hour = new AlphaSteps();
                // Byte 6 is the hour; that hour's steps are the two bytes after it.
                hour.setDateTime(dateTime(data, 2, data[6] & 0xff, 0, 0));
                hour.setSteps(u(data, 7, 2));
                presenter.writeHistorySteps(hour);
                break;
            case DATA_HEART_RATE:
                if (data.length != 9) return;
                AlphaHeartRate heartRate = new AlphaHeartRate();
                heartRate.setDateTime(dateTime(data, 2, data[6] & 0xff, data[7] & 0xff, 0));
                heartRate.setHeartRate(data[8] & 0xff);
                // Kept until DATA_END.
                heartRates.add(heartRate);
                break;
            case DATA_SPORT:
                // Header 2, date 4, start hour, minute and second 3, duration 2, mode 1, steps 2,
                // distance 2, calories 2: 18 bytes.
                if (data.length != 18) return;
                Calendar start = calendar(data, 2, data[6] & 0xff, data[7] & 0xff, data[8] & 0xff);
                AlphaSport sport = new AlphaSport();
                sport.setStartTime(start.getTime());
                // The end is the start plus the duration in seconds; 3600 (0x0E10) gives an end
                // one hour later, rolling into the next day if needed.
                start.add(Calendar.SECOND, u(data, 9, 2));
                sport.setEndTime(start.getTime());
                sport.setMode(data[11] & 0xff);
                sport.setStep(u(data, 12, 2));
                sport.setDistance((float) u(data, 14, 2));
                sport.setCalories((float) u(data, 16, 2));
                sports.add(sport);
                break;
            case DATA_SPORT_GPS:
                // Time, latitude and longitude (signed millionths of a degree), altitude (signed
                // metres) and speed (km/h).
                if (data.length != 20) return;
                AlphaSportGPS point = new AlphaSportGPS();
                point.setDate(sampleTime(data));
                // Four bytes fill the whole int, so u reads them as signed: 0xFFFFFFFF is -1,
                // giving -0.000001 degrees.
                point.setLat((float) (u(data, 9, 4) / 1e6));
                point.setLon((float) (u(data, 13, 4) / 1e6));
                // The short cast makes the two bytes signed: 0xFFF6 becomes -10 m.
                point.setHeight((int) (short) u(data, 17, 2));
                point.setSpeed((float) (data[19] & 0xff));
                sportTrack.add(point);
                break;
            case DATA_SPORT_HEART_RATE:
                if (data.length != 10) return;
                // Header 2, date 4, time 3, then one rate byte.
                sportHeartRates.add(new AlphaSportHR(null, sampleTime(data), data[9] & 0xff));
                break;
            case DATA_SPORT_PACE:
                // Seconds a kilometre.
                if (data.length != 11) return;
                // The two pace bytes follow the header, date and time: 0x012C is 300 s, five
                // minutes a kilometre.
                sportPaces.add(new AlphaSportPace(null, sampleTime(data), u(data, 9, 2)));
                break;
            case DATA_END:
                // Samples go first, then heart rates, then sports; each list handed on is a copy,
                // so clearing the buffers leaves the presenter's lists intact.
                if (!sportTrack.isEmpty() || !sportHeartRates.isEmpty() || !sportPaces.isEmpty()) {
                    presenter.writeSportSamples(new ArrayList<>(sportTrack), new ArrayList<>(sportHeartRates),
                            new ArrayList<>(sportPaces));
                    sportTrack.clear();
                    sportHeartRates.clear();
                    sportPaces.clear();
                }
                if (!heartRates.isEmpty()) {
                    presenter.writeHeartRate(new ArrayList<>(heartRates));
                    heartRates.clear();
                }
                if (!sports.isEmpty()) {
                    presenter.writeSport(new ArrayList<>(sports));
                    sports.clear();
                }
                break;
            default:
                Log.w(TAG, "receive: unknown frame " + data[0]);
                break;
        }
    }

    /** Unsigned big-endian number of length bytes at offset. */
    private static int u(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Bytes are masked to 0..255 before shifting: 0x01, 0x2C gives 300.
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    /** A sport sample's time: date, hour, minute and second after the frame's header. */
    private static Date sampleTime(byte[] data) {
        return calendar(data, 2, data[6] & 0xff, data[7] & 0xff, data[8] & 0xff).getTime();
    }

    /** Year (2 bytes), month and day at offset, with the given time of day. */
    private static Calendar calendar(byte[] data, int offset, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's fields, so milliseconds are zero and only the fields
        // set below count.
        calendar.clear();
        // Calendar months start at 0, so the band's month 1 becomes 0.
        calendar.set(u(data, offset, 2), (data[offset + 2] & 0xff) - 1, data[offset + 3] & 0xff,
                hour, minute, second);
        return calendar;
    }

    private static String dateTime(byte[] data, int offset, int hour, int minute, int second) {
        // The month stays as the band sends it, from 1; fields are zero-padded, so hour 7 shows as
        // 07.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", u(data, offset, 2),
                data[offset + 2] & 0xff, data[offset + 3] & 0xff, hour, minute, second);
    }

    /**
     * An instance field, so the link exists before onCreate; every callback below runs on the main
     * thread.
     */
    private final GattLink link = new GattLink(this, TAG, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID, CCC_UUID,
            new GattLink.Callback() {
        /** Alpha bands advertise SERVICE_UUID; others are ignored. */
        @Override
        public boolean advertises(List<ParcelUuid> uuids) {
            // Matches on the list's text, so any advertised UUID containing BBA0 anywhere counts.
            return uuids.toString().toUpperCase().contains("BBA0");
        }

        /** A manual search lists each band once over EventBus, otherwise the presenter may reconnect to it. */
        @Override
        public void found(BluetoothDevice device) {
            if (handSearch) {
                // EventBus subscribers of BluetoothDevice get the device; GattLink offers each
                // address once per scan.
                EventBus.getDefault().post(device);
            } else {
                presenter.searchAutoReconnection(device);
            }
        }

        @Override
        public void ready() {
            mConnectionState = BluetoothProfile.STATE_CONNECTED;
            // The presenter learns whether the user started this connect.
            presenter.connect(handConnect);
            // Iterates a copy so a listener may unregister itself while being called.
            for (IAlphaConnectListener listener : new ArrayList<>(arrConnectListener)) {
                listener.deviceConnect();
            }
            CallbackBleConnect.getInstance().callbackConnectSuccess();
        }

        /** A band that never got ready is a failed connect. */
        @Override
        public void down(boolean hand, boolean discovered) {
            // Read before being reset below; the listeners hear deviceDisconnect in every case.
            boolean wasLinked = mConnectionState == BluetoothProfile.STATE_CONNECTED;
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            for (IAlphaConnectListener listener : new ArrayList<>(arrConnectListener)) {
                listener.deviceDisconnect();
            }
            if (wasLinked || hand) {
                presenter.disconnect(hand);
            } else {
                CallbackBleConnect.getInstance().callbackConnectFail();
            }
        }

        @Override
        public void notified(byte[] value) {
            receive(value);
        }

        /** The battery level. */
        @Override
        public void read(byte[] value) {
            if (value != null && value.length > 0) {
                // The standard Battery Level value is one byte, a percentage.
                PreferencesHelper.getInstance().setDeviceBattery(value[0] & 0xff);
                Intent intent = new Intent();
                // Announces the new level with this broadcast action.
                intent.setAction("com.dradanor.setting");
                UIUtils.getContext().sendBroadcast(intent);
            }
        }

        @Override
        public void reset() {
            // A new or closed link drops any half-received batch.
            heartRates.clear();
            sports.clear();
            sportTrack.clear();
            sportHeartRates.clear();
            sportPaces.clear();
        }
    });
}
