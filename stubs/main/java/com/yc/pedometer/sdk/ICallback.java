package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's result callback (no registry serves that SDK): what the
 * band answered. OnResult status: 2 steps synced, 5 sleep synced, 6 time set, 8 profile set,
 * 19 disconnected, 20 connected, 23 heart rates synced, 25/26 sedentary reminder on/off,
 * 27 units set, 29-31 alarm 1-3 set.
 */
public interface ICallback {

    void OnResult(boolean result, int status);

    void OnDataResult(boolean result, int status, byte[] data);

    void onCharacteristicWriteCallback(int status);

    void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data);

    void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int screenCount);

    void onControlDialCallback(boolean result, int leftRightHand, int dialType);

    void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int timeType);
}
