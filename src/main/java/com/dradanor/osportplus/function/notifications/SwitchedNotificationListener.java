package com.dradanor.osportplus.function.notifications;

import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.inteface.NotificationListener;
import com.mtk.app.notification.IgnoreList;

import java.util.Arrays;

/**
 * Lets through what BleNotificationsActivity's stored switches allow: a call, an SMS, a
 * notification of an app with its own switch unless it is left out (in the ignore list), and one
 * of any other app while "other" is on. Each watch family's service registers one that sends to
 * its watch. Notifications arrive under their app's package name.
 */
public abstract class SwitchedNotificationListener implements NotificationListener {

    /** The kinds handed to send, numbered as the watches' send commands take them. */
    public static final int CALL = 0, SMS = 1, APP = 2;

    @Override
    public void notificationReceive(String packageName, String title, String message) {
        if (IgnoreList.getInstance().getIgnoreList().contains(packageName)) return;
        if (Arrays.asList(BleNotificationsPresenter.APPS).contains(packageName)
                || PreferencesHelper.getInstance().isNitificationOtherState()) {
            send(APP, packageName, title, message);
        }
    }

    @Override
    public void smsReceive(String number, String msgbody) {
        if (PreferencesHelper.getInstance().isNitificationSMSState()) send(SMS, "", number, msgbody);
    }

    @Override
    public void callReceive(String number) {
        if (PreferencesHelper.getInstance().isNitificationCallState()) send(CALL, "", number, "");
    }

    /** Sends one to the watch: who it is from (a number, or the title) and its text, "" for a call. */
    protected abstract void send(int kind, String packageName, String from, String text);

    /** From and text as one line, for the watches that take a single text. */
    protected static String line(String from, String text) {
        return text.isEmpty() ? from : from + ": " + text;
    }
}
