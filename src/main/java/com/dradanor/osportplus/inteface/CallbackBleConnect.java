/*
 * Holds one shared list of BLE connection listeners and relays each search, success or failure
 * event to them in registration order. Callers register a listener, fire events through the
 * callback methods, and unregister the listener when it should stop hearing them.
 */
package com.dradanor.osportplus.inteface;

import java.util.ArrayList;

/**
 * 藍芽連接回调
 */

public class CallbackBleConnect {
    private static   CallbackBleConnect   callbackBleConnect    = null;
    private ArrayList<IBleConnectListener> arrConnectListener = null;

    private CallbackBleConnect() {
        arrConnectListener = new ArrayList<>();
    }

    /**
     * Created on the first call, without locking.
     */
    public static CallbackBleConnect getInstance() {
        if (callbackBleConnect == null) {
            callbackBleConnect = new CallbackBleConnect();
        }
        return callbackBleConnect;
    }

    public void registerConnectListener(IBleConnectListener bleConnect) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event.
        if (bleConnect != null && arrConnectListener.contains(bleConnect) != true) {
            arrConnectListener.add(bleConnect);
        }
    }

    public void unregisterConnectListener(IBleConnectListener bleConnect) {
        if (arrConnectListener != null) {
            arrConnectListener.remove(bleConnect);
        }
    }

    public void callbackSearching(boolean hand) {
        if (arrConnectListener != null && !arrConnectListener.isEmpty()) {
            // Listeners must not register or unregister from inside a callback: changing the list
            // while this loop runs makes the for-each iterator throw
            // ConcurrentModificationException.
            for (IBleConnectListener bleConnect : arrConnectListener) {
                bleConnect.deviceSearching(hand);
            }
        }
    }

    public void callbackConnectSuccess() {
        if (arrConnectListener != null && !arrConnectListener.isEmpty()) {
            for (IBleConnectListener bleConnect : arrConnectListener) {
                bleConnect.connectSuccess();
            }
        }
    }

    public void callbackConnectFail() {
        if (arrConnectListener != null && !arrConnectListener.isEmpty()) {
            for (IBleConnectListener bleConnect : arrConnectListener) {
                bleConnect.connectFail();
            }
        }
    }
}
