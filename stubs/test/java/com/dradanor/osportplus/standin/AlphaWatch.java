package com.dradanor.osportplus.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an Alpha band (service 0000BBA0): it keeps the settings the app writes, frame by
 * command, and, once the app sets its clock, sends the records it has not sent yet in the frames
 * AlphaBleService decodes: today's total, hourly steps, heart rates, sports (each followed by its
 * minute samples: position, heart rate, pace), then the end mark.
 * A run sets its state: steps per hour and day, heart rates, sports, battery level.
 */
public class AlphaWatch extends GattWatch {

    /** Steps per hour of each day. */
    public final Map<LocalDate, int[]> steps = new TreeMap<>();
    public final List<Object[]> heartRates = new ArrayList<>();
    public final List<Object[]> sports = new ArrayList<>();
    public int battery = 80;
    private final BluetoothGattCharacteristic batteryLevel = new BluetoothGattCharacteristic(
            AlphaBleService.BATTERY_LEVEL_UUID, BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ);
    private int sentHeartRates, sentSports;
    private final Map<LocalDate, int[]> sentSteps = new TreeMap<>();

    public AlphaWatch(String address) {
        super(address, "Alpha", AlphaBleService.SERVICE_UUID, AlphaBleService.WRITE_UUID, AlphaBleService.NOTIFY_UUID);
    }

    public void steps(LocalDate day, int hour, int count) {
        if (!steps.containsKey(day)) steps.put(day, new int[24]);
        steps.get(day)[hour] = count;
    }

    public void heartRate(LocalDateTime time, int bpm) {
        heartRates.add(new Object[]{time, bpm});
    }

    /**
     * A sport: start, length in seconds, mode, steps, metres, kcal, and a sample at the end of each
     * of its minutes: {latitude, longitude, altitude, heart rate, pace in seconds a kilometre}.
     */
    public void sport(LocalDateTime start, int seconds, int mode, int steps, int metres, int kcal, double[]... samples) {
        sports.add(new Object[]{start, seconds, mode, steps, metres, kcal, samples});
    }

    /** The last frame the app wrote with this command, or null. */
    public byte[] received(byte command) {
        for (int i = written.size() - 1; i >= 0; i--) {
            if (written.get(i)[0] == command) return written.get(i);
        }
        return null;
    }

    @Override
    protected void addServices(ShadowBluetoothGatt shadowGatt) {
        BluetoothGattService batteryService = new BluetoothGattService(AlphaBleService.BATTERY_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        batteryLevel.setValue(new byte[]{(byte) battery});
        batteryService.addCharacteristic(batteryLevel);
        shadowGatt.addDiscoverableService(batteryService);
    }

    @Override
    protected void onWrite(byte[] value) {
        if (value[0] != AlphaBleService.CMD_DATE_TIME || value.length != 9) return;
        LocalDate today = LocalDate.of(((value[2] & 0xff) << 8) | (value[3] & 0xff), value[4], value[5]);
        int[] todayHours = steps.containsKey(today) ? steps.get(today) : new int[24];
        notifyApp(frame(0x81, date(today), 3, Arrays.stream(todayHours).sum()));
        for (Map.Entry<LocalDate, int[]> day : steps.entrySet()) {
            if (!sentSteps.containsKey(day.getKey())) sentSteps.put(day.getKey(), new int[24]);
            int[] sent = sentSteps.get(day.getKey());
            for (int h = 0; h < 24; h++) {
                if (day.getValue()[h] != sent[h]) {
                    notifyApp(frame(0x82, date(day.getKey()), 1, h, 2, day.getValue()[h]));
                    sent[h] = day.getValue()[h];
                }
            }
        }
        for (; sentHeartRates < heartRates.size(); sentHeartRates++) {
            LocalDateTime t = (LocalDateTime) heartRates.get(sentHeartRates)[0];
            notifyApp(frame(0x83, date(t.toLocalDate()), 1, t.getHour(), 1, t.getMinute(), 1,
                    (Integer) heartRates.get(sentHeartRates)[1]));
        }
        for (; sentSports < sports.size(); sentSports++) {
            Object[] s = sports.get(sentSports);
            LocalDateTime t = (LocalDateTime) s[0];
            notifyApp(frame(0x84, date(t.toLocalDate()), 1, t.getHour(), 1, t.getMinute(), 1, t.getSecond(),
                    2, (Integer) s[1], 1, (Integer) s[2], 2, (Integer) s[3], 2, (Integer) s[4], 2, (Integer) s[5]));
            double[][] samples = (double[][]) s[6];
            for (int m = 0; m < samples.length; m++) {
                LocalDateTime at = t.plusMinutes(m + 1);
                int[] time = {2, at.getYear(), 1, at.getMonthValue(), 1, at.getDayOfMonth(), 1, at.getHour(),
                        1, at.getMinute(), 1, at.getSecond()};
                double[] p = samples[m];
                int pace = (int) p[4];
                notifyApp(frame(0x85, time, 4, (int) Math.round(p[0] * 1e6), 4, (int) Math.round(p[1] * 1e6),
                        2, (int) p[2], 1, pace == 0 ? 0 : 3600 / pace));
                notifyApp(frame(0x86, time, 1, (int) p[3]));
                notifyApp(frame(0x87, time, 2, pace));
            }
        }
        notifyApp(new byte[]{(byte) 0x8F, 0});
    }

    private static int[] date(LocalDate d) {
        return new int[]{2, d.getYear(), 1, d.getMonthValue(), 1, d.getDayOfMonth()};
    }

    /**
     * A frame from a date part (pairs of width and value) and further pairs of byte width and
     * value, big-endian.
     */
    private static byte[] frame(int command, int[] date, int... fields) {
        int[] all = new int[date.length + fields.length];
        System.arraycopy(date, 0, all, 0, date.length);
        System.arraycopy(fields, 0, all, date.length, fields.length);
        int length = 0;
        for (int i = 0; i < all.length; i += 2) length += all[i];
        byte[] frame = new byte[length + 2];
        frame[0] = (byte) command;
        frame[1] = (byte) length;
        int k = 2;
        for (int i = 0; i < all.length; i += 2) {
            for (int b = all[i] - 1; b >= 0; b--) frame[k++] = (byte) (all[i + 1] >> (8 * b));
        }
        return frame;
    }
}
