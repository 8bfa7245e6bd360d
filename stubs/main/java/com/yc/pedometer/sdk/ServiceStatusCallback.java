package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's ServiceStatusCallback (no registry serves that SDK): told
 * the state of the SDK's Bluetooth service (39: bound and ready).
 */
public interface ServiceStatusCallback {

    void OnServiceStatuslt(int status);
}
