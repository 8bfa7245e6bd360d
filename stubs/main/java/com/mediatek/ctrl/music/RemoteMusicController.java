package com.mediatek.ctrl.music;

import android.content.Context;

import com.mediatek.wearable.MtkWatch;

/**
 * Stand-in for the MediaTek SDK's remote music control (no registry serves that SDK; the watch
 * is a device): remembers which player app the watch's music keys drive, and tells the
 * simulated watch on the open link.
 */
public class RemoteMusicController {

    private static RemoteMusicController instance;
    private String musicApp;

    public static synchronized RemoteMusicController getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteMusicController();
        }
        return instance;
    }

    public void setMusicApp(String packageName) {
        musicApp = packageName;
        MtkWatch watch = MtkWatch.connected();
        if (watch != null) watch.musicApp = musicApp;
    }
}
