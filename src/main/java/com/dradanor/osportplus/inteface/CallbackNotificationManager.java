/*
 * Shares one list of listeners for phone events: app notifications, incoming SMS and incoming
 * calls. Producers call the matching callback method, which passes the same arguments to every
 * registered listener in registration order. Listeners register once and unregister when they stop
 * listening.
 */
package com.dradanor.osportplus.inteface;

import java.util.ArrayList;

/**
 * NotificationManager回调
 */

public class CallbackNotificationManager {

    private static volatile CallbackNotificationManager callbackNotification    = null;
    private ArrayList<NotificationListener>    arrNotificationObserver = null;

    private CallbackNotificationManager() {
        arrNotificationObserver = new ArrayList<>();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static CallbackNotificationManager getInstance() {
        if (callbackNotification == null) {
            synchronized (CallbackNotificationManager.class) {
                if (callbackNotification == null) {
                    callbackNotification = new CallbackNotificationManager();
                }
            }
        }
        return callbackNotification;
    }

    public void registerListener(NotificationListener notificationManager) {
        // Null and duplicate listeners are skipped, so each one receives an event once.
        if (notificationManager != null && arrNotificationObserver.contains(notificationManager) != true) {
            arrNotificationObserver.add(notificationManager);
        }
    }

    public void unregisterListener(NotificationListener notificationManager) {
        if (arrNotificationObserver != null) {
            arrNotificationObserver.remove(notificationManager);
        }
    }

    public void callbackNotification(String appName, String tittle, String message) {
        if (arrNotificationObserver != null && !arrNotificationObserver.isEmpty()) {
            // Arguments are passed on unchanged. A listener must not unregister during this loop,
            // because the for-each iterator would throw ConcurrentModificationException.
            for (NotificationListener notification : arrNotificationObserver) {
                notification.notificationReceive(appName, tittle, message);
            }
        }
    }

    public void callbackSMS(String number, String msgbody) {

        if (arrNotificationObserver != null && !arrNotificationObserver.isEmpty()) {
            for (NotificationListener notification : arrNotificationObserver) {
                notification.smsReceive(number, msgbody);
            }
        }
    }

    public void callbackCall(String number) {
        if (arrNotificationObserver != null && !arrNotificationObserver.isEmpty()) {
            for (NotificationListener notification : arrNotificationObserver) {
                notification.callReceive(number);
            }
        }

    }


}
