/*
 * Contract that base activities implement: access to context and application, exit handling,
 * storage, network and location checks, posting notifications and setting background alpha.
 */
package com.dradanor.osportplus.base;

import android.app.Application;
import android.content.Context;

public interface IBaseActivity {
    Context getContext();

    void isExit();

    void checkMemoryCard();

    boolean hasInternetConnected();

    boolean hasLocationGPS();

    boolean hasLocationNetWork();

    Application getApplication();

    void PushNotification(int icon, String ticker, String title, Class<?> act, String text);

    void backgroundAlpha(float bgAlpha);
}
