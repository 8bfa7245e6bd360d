package com.dradanor.osportplus.bean;

/**
 * An installed app that takes media button events, which the watch's music keys can drive.
 */
public class MusicApp {

    private final String appPackageName;
    private final String appName;

    public MusicApp(String appPackageName, String appName) {
        this.appPackageName = appPackageName;
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppName() {
        return appName;
    }
}
