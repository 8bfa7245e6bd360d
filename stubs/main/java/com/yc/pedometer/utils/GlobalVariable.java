package com.yc.pedometer.utils;

/**
 * Stand-in for the UTE pedometer SDK's constants (no registry serves that SDK): the broadcasts
 * it sends. READ_BATTERY_ACTION carries the level in the int extra "get_ble_battery".
 */
public class GlobalVariable {

    public static final String READ_BATTERY_ACTION = "com.yc.pedometer.READ_BATTERY_ACTION";
    public static final String READ_BLE_VERSION_ACTION = "com.yc.pedometer.READ_BLE_VERSION_ACTION";
}
