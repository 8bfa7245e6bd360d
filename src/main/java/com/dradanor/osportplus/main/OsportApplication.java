package com.dradanor.osportplus.main;

import android.app.Application;
import android.content.Context;

import com.dradanor.osportplus.utils.PreferencesUtils;

/**
 * The application: keeps the app context that UIUtils hands out and the chosen theme
 * (0, 1 or 2, stored under "app_theme" by the skin screen) that the screens read.
 */
public class OsportApplication extends Application {

    public static int osportTheme = 0;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        osportTheme = PreferencesUtils.getInt(context, "app_theme", 0);
    }

    public static Context getContext() {
        return context;
    }
}
