package com.mtk.app.notification;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Stand-in for the MediaTek SDK's notification ignore list (no registry serves that SDK): the
 * packages whose notifications are not pushed to the watch. getIgnoreList hands out the live
 * set; each change and saveIgnoreList store it in the app's SharedPreferences, from which a new
 * process reads it back.
 */
public class IgnoreList {

    private static final String PREFERENCES = "mtk_notification_ignore_list";
    private static final String KEY = "packages";

    private static IgnoreList instance;
    private HashSet<String> ignoreList;

    private IgnoreList() {
        ignoreList = new HashSet<>(preferences().getStringSet(KEY, new HashSet<String>()));
    }

    public static synchronized IgnoreList getInstance() {
        if (instance == null) {
            instance = new IgnoreList();
        }
        return instance;
    }

    /** The running app's preferences; the SDK is handed no context, so it asks the process for it. */
    private static SharedPreferences preferences() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(PREFERENCES, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void store() {
        preferences().edit().putStringSet(KEY, new HashSet<>(ignoreList)).apply();
    }

    public HashSet<String> getIgnoreList() {
        return ignoreList;
    }

    public void addIgnoreItem(String packageName) {
        ignoreList.add(packageName);
        store();
    }

    public void removeIgnoreItem(String packageName) {
        ignoreList.remove(packageName);
        store();
    }

    public void saveIgnoreList(HashSet<String> list) {
        ignoreList = list;
        store();
    }
}
