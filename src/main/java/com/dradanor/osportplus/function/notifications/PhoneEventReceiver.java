package com.dradanor.osportplus.function.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.dradanor.osportplus.inteface.CallbackNotificationManager;

/**
 * Hands a ringing call's number and each SMS received (its parts joined) to
 * CallbackNotificationManager.
 */
public class PhoneEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CallbackNotificationManager callback = CallbackNotificationManager.getInstance();
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            StringBuilder body = new StringBuilder();
            for (SmsMessage part : parts) body.append(part.getMessageBody());
            callback.callbackSMS(parts[0].getOriginatingAddress(), body.toString());
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            // From Android 9 a ring is told twice, with the number only to apps that may read the
            // call log; the one without it is left.
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (number != null) callback.callbackCall(number);
        }
    }
}
