package com.dradanor.osportplus.inteface;

/**
 * Receives the bracelet's firmware information: version string, bracelet type, platform code.
 */
public interface IFirmwareInfoListener {

    void onReceive(Object... args);
}
