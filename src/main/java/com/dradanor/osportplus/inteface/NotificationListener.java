/*
 * Callbacks for forwarded app notifications, incoming SMS and incoming calls.
 */
package com.dradanor.osportplus.inteface;

public interface NotificationListener {
    void notificationReceive(String appName,String title,String message);
    void smsReceive(String number, String msgbody);
    void callReceive(String number);
}
