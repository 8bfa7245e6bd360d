/*
 * Syncs feed the day maps through the package-private store methods, overwriting any day that is
 * synced again, and clear empties all three. Every step record here is walking only: running
 * steps, distance and time stay 0, and walking time is one minute per 100 steps, so 2,550 steps
 * give 25 minutes. Hours without steps are left out of the hourly list.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.utils.PedometerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the UTE pedometer SDK's own store (no registry serves that SDK): what the syncs
 * fetched from the band, kept for the process, queried by day ("yyyyMMdd"). A day without data
 * gives null (0 for the plain totals, an empty list for the heart-rate samples).
 */
public class UTESQLOperate {

    private static UTESQLOperate instance;

    private final Context context;
    private final TreeMap<String, int[]> steps = new TreeMap<>();
    private final TreeMap<String, SleepTimeInfo> sleep = new TreeMap<>();
    private final TreeMap<String, TreeMap<Integer, Integer>> rates = new TreeMap<>();

    private UTESQLOperate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) {
            instance = new UTESQLOperate(context);
        }
        return instance;
    }

    void storeSteps(UteBand band) {
        for (Map.Entry<String, int[]> day : band.hourlySteps.entrySet()) steps.put(day.getKey(), day.getValue().clone());
    }

    void storeSleep(UteBand band) {
        for (Map.Entry<String, List<int[]>> night : band.sleep.entrySet()) {
            List<int[]> periods = night.getValue();
            int[] statues = new int[periods.size()];
            int[] durations = new int[periods.size()];
            for (int i = 0; i < periods.size(); i++) {
                statues[i] = periods.get(i)[0];
                durations[i] = periods.get(i)[1];
            }
            sleep.put(night.getKey(), new SleepTimeInfo(band.sleepStart.get(night.getKey()), statues, durations));
        }
    }

    void storeRates(UteBand band) {
        for (Map.Entry<String, TreeMap<Integer, Integer>> day : band.heartRates.entrySet()) {
            rates.put(day.getKey(), new TreeMap<>(day.getValue()));
        }
    }

    void clear() {
        steps.clear();
        sleep.clear();
        rates.clear();
    }

    public StepOneDayAllInfo queryRunWalkInfo(String calendar) {
        int[] hours = steps.get(calendar);
        if (hours == null) return null;
        ArrayList<StepOneHourInfo> list = new ArrayList<>();
        int total = 0;
        for (int h = 0; h < 24; h++) {
            if (hours[h] > 0) list.add(new StepOneHourInfo(h * 60, hours[h]));
            total += hours[h];
        }
        return new StepOneDayAllInfo(stepInfo(total, 0), total / 100, stepInfo(0, 1), 0, list);
    }

    private StepInfo stepInfo(int total, int mode) {
        PedometerUtils utils = PedometerUtils.getInstance(context);
        return new StepInfo(total, utils.calculateDistance(total, mode), utils.calculateCalories(total, mode));
    }

    public StepInfo queryStepInfo(String calendar) {
        StepOneDayAllInfo day = queryRunWalkInfo(calendar);
        return day == null ? null : new StepInfo(day.getStep(), day.getDistance(), day.getCalories());
    }

    public int queryStepDate(String calendar) {
        StepOneDayAllInfo day = queryRunWalkInfo(calendar);
        return day == null ? 0 : day.getStep();
    }

    public SleepTimeInfo querySleepInfo(String calendar) {
        return sleep.get(calendar);
    }

    public int querySleepDate(String calendar) {
        SleepTimeInfo night = sleep.get(calendar);
        return night == null ? 0 : night.getSleepTotalTime();
    }

    public RateOneDayInfo queryRateOneDayMainInfo(String calendar) {
        TreeMap<Integer, Integer> day = rates.get(calendar);
        if (day == null || day.isEmpty()) return null;
        int high = 0, low = Integer.MAX_VALUE, sum = 0;
        for (int bpm : day.values()) {
            high = Math.max(high, bpm);
            low = Math.min(low, bpm);
            sum += bpm;
        }
        Map.Entry<Integer, Integer> last = day.lastEntry();
        return new RateOneDayInfo(last.getKey(), last.getValue(), high, low, sum / day.size());
    }

    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String calendar) {
        List<RateOneDayInfo> list = new ArrayList<>();
        TreeMap<Integer, Integer> day = rates.get(calendar);
        if (day != null) {
            for (Map.Entry<Integer, Integer> sample : day.entrySet()) {
                int bpm = sample.getValue();
                list.add(new RateOneDayInfo(sample.getKey(), bpm, bpm, bpm, bpm));
            }
        }
        return list;
    }
}
