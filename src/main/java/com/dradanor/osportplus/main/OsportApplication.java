package com.dradanor.osportplus.main;

import android.app.Application;
import android.content.Context;

import com.dradanor.osportplus.data.MyDBMigrationHelper;
import com.dradanor.osportplus.utils.PreferencesUtils;

import data.greendao.dao.DaoMaster;
import data.greendao.dao.DaoSession;

/**
 * The application: keeps the app context that UIUtils hands out and the chosen theme
 * (0, 1 or 2, stored under "app_theme" by the skin screen) that the screens read.
 */
public class OsportApplication extends Application {

    public static int osportTheme = 0;

    private static Context context;

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        osportTheme = PreferencesUtils.getInt(context, "app_theme", 0);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The one greenDAO session, opened on first use. The database goes through
     * MyDBMigrationHelper, so an older schema is migrated with its rows kept.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            MyDBMigrationHelper helper = new MyDBMigrationHelper(context.getApplicationContext(), "osport-db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
