package com.dradanor.osportplus.function.notifications;

import android.app.Notification;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.dradanor.osportplus.inteface.CallbackNotificationManager;

/**
 * The app's notification listener, run once the user grants it notification access: hands each
 * posted notification to CallbackNotificationManager as its app's package name, title and text.
 * Ongoing ones (a call in progress, a player, the watch services' own) carry no message, and the
 * SMS app's go as SMS through PhoneEventReceiver, under the SMS switch.
 */
public class PhoneNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn.isOngoing() || sbn.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(this))) return;
        Bundle extras = sbn.getNotification().extras;
        CallbackNotificationManager.getInstance().callbackNotification(sbn.getPackageName(),
                text(extras, Notification.EXTRA_TITLE), text(extras, Notification.EXTRA_TEXT));
    }

    private static String text(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text == null ? "" : text.toString();
    }
}
