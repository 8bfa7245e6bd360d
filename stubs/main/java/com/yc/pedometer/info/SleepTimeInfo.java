package com.yc.pedometer.info;

/**
 * Stand-in for the UTE pedometer SDK's night of sleep (no registry serves that SDK): periods of
 * one status each (0 deep, 1 light, 2 awake) with their minutes, from getBeginTime() to
 * getEndTime() (minutes of the day); the totals are summed from the periods.
 */
public class SleepTimeInfo {

    private final int beginTime;
    private final int[] statues;
    private final int[] durations;

    public SleepTimeInfo(int beginTime, int[] statues, int[] durations) {
        this.beginTime = beginTime;
        this.statues = statues;
        this.durations = durations;
    }

    private int minutes(int statue) {
        int sum = 0;
        for (int i = 0; i < statues.length; i++) {
            if (statue < 0 || statues[i] == statue) sum += durations[i];
        }
        return sum;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return (beginTime + getSleepTotalTime()) % (24 * 60);
    }

    public int getSleepTotalTime() {
        return minutes(-1);
    }

    public int getDeepTime() {
        return minutes(0);
    }

    public int getLightTime() {
        return minutes(1);
    }

    public int getAwakeTime() {
        return minutes(2);
    }

    public int[] getSleepStatueArray() {
        return statues;
    }

    public int[] getDurationTimeArray() {
        return durations;
    }
}
