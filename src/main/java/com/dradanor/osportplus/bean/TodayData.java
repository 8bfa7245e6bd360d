/*
 * Holds one day's figures as plain get/set state: one field for each device family's sport record,
 * the date string, and float arrays of values and goals. Nothing is derived or checked here. The
 * two type codes start at -1 and the object fields at null until a caller sets them. Setters keep
 * the caller's own objects and arrays, so later changes to those arrays show through the getters.
 */
package com.dradanor.osportplus.bean;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.util.Arrays;

public class TodayData {

    //用于区分ISee与Basic
    private int todayType = -1;
    //用于区分不同方案的设备：0：ISee 1：Basic 2：AlphaDevice 3:WdbDevice
    private int deviceType = -1;
    /**
     * Each sport field holds a record from a different device family, and toString prints each one
     * through its own toString, or null when unset.
     */
    private Sport sport;
    private BleSport bleSport;
    private BleGPSSport bleGPSSport;
    private AlphaSport alphaSport;
    private WdbSport wdbSport;
    private String todayDate;
    /**
     * Held by reference: setData and getData pass the same array, so an edit made through either
     * is seen by every holder.
     */
    private float[] data;
    /**
     * Kept by reference in the same way as data.
     */
    private float[] goal;
    private Sport2503 sport2503;

    public WdbSport getWdbSport() {
        return wdbSport;
    }

    public void setWdbSport(WdbSport wdbSport) {
        this.wdbSport = wdbSport;
    }

    public Sport2503 getSport2503() {
        return sport2503;
    }

    public void setSport2503(Sport2503 sport2503) {
        this.sport2503 = sport2503;
    }
    public float[] getData() {
        return data;
    }

    public void setData(float[] data) {
        this.data = data;
    }

    public float[] getGoal() {
        return goal;
    }

    public void setGoal(float[] goal) {
        this.goal = goal;
    }

    public int getTodayType() {
        return todayType;
    }

    public void setTodayType(int todayType) {
        this.todayType = todayType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public BleSport getBleSport() {
        return bleSport;
    }

    public void setBleSport(BleSport bleSport) {
        this.bleSport = bleSport;
    }

    public BleGPSSport getBleGPSSport() {
        return bleGPSSport;
    }

    public void setBleGPSSport(BleGPSSport bleGPSSport) {
        this.bleGPSSport = bleGPSSport;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }


    public AlphaSport getAlphaSport() {
        return alphaSport;
    }

    public void setAlphaSport(AlphaSport alphaSport) {
        this.alphaSport = alphaSport;
    }

    @Override
    public String toString() {
        // The arrays go through Arrays.toString, so their elements appear, e.g. [1.0, 2.5],
        // instead of an array identity; a null array prints as null.
        return "TodayData{" +
                "todayType=" + todayType +
                ", deviceType=" + deviceType +
                ", sport=" + sport +
                ", bleSport=" + bleSport +
                ", bleGPSSport=" + bleGPSSport +
                ", alphaSport=" + alphaSport +
                ", wdbSport=" + wdbSport +
                ", todayDate='" + todayDate + '\'' +
                ", data=" + Arrays.toString(data) +
                ", goal=" + Arrays.toString(goal) +
                '}';
    }
}
