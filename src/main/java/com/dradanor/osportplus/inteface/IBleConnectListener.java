/*
 * Callbacks for BLE device search progress and connection outcome.
 */
package com.dradanor.osportplus.inteface;

/**
 * 连接回调
 */

public interface IBleConnectListener {
    void deviceSearching(boolean b);
    void connectSuccess();
    void connectFail();
}
