package com.yc.pedometer.info;

/**
 * Stand-in for the UTE pedometer SDK's heart-rate record (no registry serves that SDK): either
 * one sample (getTime() in minutes of the day, getRate()) or a day's summary (highest, lowest,
 * average and the latest, current, rate).
 */
public class RateOneDayInfo {

    private final int time;
    private final int rate;
    private final int highestRate;
    private final int lowestRate;
    private final int verageRate;

    public RateOneDayInfo(int time, int rate, int highestRate, int lowestRate, int verageRate) {
        this.time = time;
        this.rate = rate;
        this.highestRate = highestRate;
        this.lowestRate = lowestRate;
        this.verageRate = verageRate;
    }

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }

    public int getCurrentRate() {
        return rate;
    }

    public int getHighestRate() {
        return highestRate;
    }

    public int getLowestRate() {
        return lowestRate;
    }

    public int getVerageRate() {
        return verageRate;
    }
}
