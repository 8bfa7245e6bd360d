package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's OnServerCallbackListener (no registry serves that SDK):
 * told the result of a request to the maker's server.
 */
public interface OnServerCallbackListener {

    void OnServerCallback(int status);
}
