package com.dradanor.osportplus.bluetoothlegatt.fundo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.valbelia.bluetooth.KctWatch;
import com.valbelia.command.CommandPacket;
import com.valbelia.command.FrameDecoder;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a fundo band (a device). It advertises the fundo service to LE scans and answers
 * the app's characteristic writes through Robolectric's Bluetooth shadows with the frames a band
 * sends, each computed from the state a run sets. Frames both ways are split into parts of
 * BLEBluetoothService.PART_SIZE bytes. Dates are "yyyy-MM-dd".
 */
public class FundoWatch {

    /** A workout with its GPS track. start: year, month, day, hour, minute, second. */
    public static class GpsSport {
        public int type = 1, time, distance, calorie, step;
        public int[] start;
        /** year, month, day, hour, minute, second, height, latitude and longitude times 1e6. */
        public final List<int[]> points = new ArrayList<>();
        /** The band's heart-rate readings and its paces (seconds a kilometre) during the workout. */
        public int[] heartRates = {}, paces = {};
    }

    /** {max, average, min} of the samples, zeros without any. */
    private static int[] spread(int... samples) {
        if (samples.length == 0) return new int[3];
        int max = samples[0], min = samples[0], sum = 0;
        for (int v : samples) {
            max = Math.max(max, v);
            min = Math.min(min, v);
            sum += v;
        }
        return new int[]{max, sum / samples.length, min};
    }

    public final String address;
    public String name = "FUNDO B1";
    /** Per date, 24 running totals of the day's steps, one per hour. */
    public final Map<String, int[]> steps = new TreeMap<>();
    /** Per date (the morning the night ends), segments of mode (0 awake, 1 light, 2 deep), hour, minute. */
    public final Map<String, List<int[]>> sleep = new TreeMap<>();
    /** Samples of year, month, day, hour, minute, second, bpm. */
    public final List<int[]> heartRates = new ArrayList<>();
    public final List<GpsSport> sports = new ArrayList<>();
    public int battery = 80;
    public int[] firmware = {1, 2, 3};
    /** Whether the band takes the app's bind request (its 0x45 answer). */
    public boolean bindAccepted = true;
    /** Settings block the band reports (alarms, sedentary, user, ... as KCTBluetoothCommand reads it). */
    public byte[] settings = new byte[75];
    /** Command packets received, in order. */
    public final List<byte[]> received = new ArrayList<>();

    public final KctWatch kct;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private byte[] incoming = new byte[0];

    public FundoWatch(String address) {
        this.address = address;
        this.kct = new KctWatch(address);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Starts advertising: scans from now on find the band, and a connect reaches it. */
    public void advertise() {
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        KctWatch.current = kct;
        byte[] nameBytes = name.getBytes();
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xA0, (byte) 0xFE, (byte) (nameBytes.length + 1), 0x09}, 0, 9);
        adv.write(nameBytes, 0, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -50, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(result);
    }

    /** The user asks the band to find the phone (command 5, key 0x51). */
    public void pressFindPhone() {
        send(5, 0x51, null);
    }

    /** The user presses a music key on the band (command 0x0D): 4 play, 5 pause, 6 previous, 7 next. */
    public void pressMusic(int key) {
        send(0x0D, key, null);
    }

    /** The band drops the link, as when it goes out of reach. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    public boolean isLinked() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BLEBluetoothService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BLEBluetoothService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(BLEBluetoothService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BLEBluetoothService.CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        // Sees each write before the app hears it went through.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                    // The KCT SDK shares this link.
                    kct.setInRange(false);
                    kct.inRange = true;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                final byte[] part = shadow.getLatestWrittenBytes().clone();
                main.post(() -> take(part));
                app.onCharacteristicWrite(g, c, status);
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Joins written parts into frames and answers each command. */
    private void take(byte[] part) {
        byte[] joined = Arrays.copyOf(incoming, incoming.length + part.length);
        System.arraycopy(part, 0, joined, incoming.length, part.length);
        incoming = joined;
        while (incoming.length >= FrameDecoder.HEADER_LENGTH) {
            int length = FrameDecoder.HEADER_LENGTH + (((incoming[1] & 0xff) << 8) | (incoming[2] & 0xff));
            if (incoming.length < length) return;
            byte[] packet = FrameDecoder.decode(Arrays.copyOf(incoming, length));
            incoming = Arrays.copyOfRange(incoming, length, incoming.length);
            if (packet != null) {
                received.add(packet);
                answer(packet);
            }
        }
    }

    private void answer(byte[] packet) {
        int command = packet[0], key = packet[2] & 0xff;
        byte[] value = Arrays.copyOfRange(packet, CommandPacket.HEAD_LENGTH, packet.length);
        if (command == 10 && key == 0xA0) {
            String date = String.format("20%02d-%02d-%02d", value[1], value[2], value[3]);
            if (value[0] == 3) sendSteps(date);
            else if (value[0] == 1) sendSleep(date);
            else if (value[0] == 2) sendHeartRates(date);
            else if (value[0] == 4) sendSports();
        } else if (command == 10 && key == 0xA6) {
            int[] today = steps.get(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            int total = today == null ? 0 : today[23];
            send(10, 0xAC, concat(intBytes(total), intBytes(Float.floatToIntBits(total * 0.04f)),
                    intBytes(Float.floatToIntBits(total * 0.0007f))));
        } else if (command == 4 && key == 0x40) {
            send(4, 0x41, new byte[]{(byte) battery, 0});
        } else if (command == 4 && key == 0x44) {
            send(4, 0x45, new byte[]{(byte) (bindAccepted ? 1 : 0)});
        } else if (command == 2 && key == 0x2E) {
            send(2, 0x2F, settings);
        } else if (command == 1 && key == 0x12) {
            int platform = kct.platformCode;
            send(1, 0x13, new byte[]{(byte) firmware[0], (byte) firmware[1], (byte) firmware[2], 0,
                    (byte) (platform >> 16), (byte) (platform >> 8), (byte) platform});
        } else if (command == 1 && key == 0x10) {
            // Restarts as an update target; the SDK's updater takes it from there.
            kct.dfuMode = true;
            send(1, key, null);
            main.post(this::dropLink);
        } else if (command == 12 && key == 0xC7) {
            steps.clear();
            sleep.clear();
            heartRates.clear();
            sports.clear();
            send(command, key, null);
        } else {
            send(command, key, null);
        }
    }

    private void sendSteps(String date) {
        int[] day = steps.get(date);
        if (day == null) {
            send(10, 0xA3, null);
            return;
        }
        byte[] value = dateBytes(date, 4);
        for (int total : day) value = concat(value, intBytes(total));
        send(10, 0xA3, value);
    }

    private void sendSleep(String date) {
        List<int[]> night = sleep.get(date);
        if (night == null) {
            send(10, 0xA2, null);
            return;
        }
        byte[] value = dateBytes(date, 3);
        for (int[] segment : night) {
            value = concat(value, new byte[]{(byte) segment[0], (byte) segment[1], (byte) segment[2]});
        }
        send(10, 0xA2, value);
    }

    private void sendHeartRates(String date) {
        byte[] value = new byte[0];
        for (int[] s : heartRates) {
            if (String.format("%04d-%02d-%02d", s[0], s[1], s[2]).equals(date)) {
                value = concat(value, new byte[]{(byte) (s[0] % 100), (byte) s[1], (byte) s[2],
                        (byte) s[3], (byte) s[4], (byte) s[5], (byte) s[6]});
            }
        }
        send(10, 0xA4, value.length == 0 ? null : value);
    }

    /** Each workout: a 49-byte summary, then its points, 16 bytes each. */
    private void sendSports() {
        if (sports.isEmpty()) send(10, 0xA5, null);
        for (GpsSport sport : sports) {
            int[] s = sport.start;
            byte[] summary = new byte[49];
            summary[0] = (byte) sport.type;
            for (int i = 0; i < 6; i++) summary[1 + i] = (byte) (i == 0 ? s[0] % 100 : s[i]);
            System.arraycopy(concat(intBytes(sport.time), intBytes(sport.distance), intBytes(sport.calorie),
                    intBytes(sport.step)), 0, summary, 7, 16);
            // Heart rate (max, average, min), cadence and pace (max, average, min, two bytes each).
            int[] heart = spread(sport.heartRates), pace = spread(sport.paces);
            int cadence = sport.time == 0 ? 0 : sport.step * 60 / sport.time;
            for (int i = 0; i < 3; i++) {
                summary[23 + i] = (byte) heart[i];
                summary[26 + 2 * i] = (byte) (cadence >> 8);
                summary[27 + 2 * i] = (byte) cadence;
                summary[32 + 2 * i] = (byte) (pace[i] >> 8);
                summary[33 + 2 * i] = (byte) pace[i];
            }
            System.arraycopy(intBytes(sport.points.size()), 0, summary, 38, 4);
            send(10, 0xA5, summary);
            for (int[] p : sport.points) {
                send(10, 0xA5, concat(new byte[]{(byte) (p[0] % 100), (byte) p[1], (byte) p[2], (byte) p[3],
                        (byte) p[4], (byte) p[5], (byte) (p[6] >> 8), (byte) p[6]}, intBytes(p[7]), intBytes(p[8])));
            }
        }
    }

    private static byte[] dateBytes(String date, int size) {
        String[] d = date.split("-");
        byte[] b = new byte[size];
        b[0] = (byte) (Integer.parseInt(d[0]) % 100);
        b[1] = (byte) Integer.parseInt(d[1]);
        b[2] = (byte) Integer.parseInt(d[2]);
        return b;
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] p : parts) all.write(p, 0, p.length);
        return all.toByteArray();
    }

    /** Sends one frame as notifications of PART_SIZE bytes. */
    public void send(int command, int key, byte[] value) {
        sendRaw(frame(command, key, value));
    }

    public static byte[] frame(int command, int key, byte[] value) {
        byte[] packet = new CommandPacket().build((byte) command, (byte) key, value);
        return concat(new FrameDecoder().buildHeader(0, packet), packet);
    }

    public void sendRaw(final byte[] frame) {
        main.post(() -> {
            for (int i = 0; i < frame.length; i += BLEBluetoothService.PART_SIZE) {
                notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + BLEBluetoothService.PART_SIZE)));
                app.onCharacteristicChanged(gatt, notify);
            }
        });
    }
}
