/*
 * Turns the watch's music commands into phone-side actions through one AudioManager. The four
 * track commands all go through sendMediaKey, which dispatches a key-down and a matching key-up,
 * while the two volume commands adjust the music stream directly and show the system volume panel.
 * The instance is cached per application context, so a call with another application context gets
 * a new one.
 */
package com.dradanor.osportplus.single;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * The watch's music keys: each is passed to the phone's media player as a media key event
 * (a press and a release), and the volume keys move the music stream's volume.
 */
public class MusicPlaybackControl {

    private static MusicPlaybackControl instance;

    private final Context context;
    private final AudioManager audioManager;

    private MusicPlaybackControl(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** One instance per application context. */
    public static synchronized MusicPlaybackControl getInstance(Context context) {
        // A missing instance, or one built on a different application context, is replaced; the
        // same application context reuses it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MusicPlaybackControl(context);
        }
        return instance;
    }

    public void playPauseMusic() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void lastMusic() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void nextMusic() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void closeMusic() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public void volumeUp() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private void sendMediaKey(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        // Down and up share one eventTime, a zero-length press; changeAction copies the down event
        // with only its action replaced, so both carry the same key code.
        KeyEvent down = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        audioManager.dispatchMediaKeyEvent(down);
        audioManager.dispatchMediaKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
    }
}
