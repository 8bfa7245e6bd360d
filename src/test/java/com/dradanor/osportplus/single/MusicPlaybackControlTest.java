/*
 * Robolectric test of MusicPlaybackControl: each playback call must dispatch one media key press
 * and release through AudioManager, in call order, and each volume call must move the music stream
 * by one step.
 */
package com.dradanor.osportplus.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackControlTest {

    @Test
    public void watchKeysReachThePlayerAsMediaKeysAndMoveTheMusicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        MusicPlaybackControl control = MusicPlaybackControl.getInstance(app);

        control.playPauseMusic();
        control.lastMusic();
        control.nextMusic();
        control.closeMusic();
        List<String> keys = new ArrayList<>();
        // Each event becomes "code down" or "code up", so key and action are compared together.
        for (KeyEvent event : shadowAudio.getDispatchedMediaKeyEvents()) {
            keys.add(event.getKeyCode() + (event.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
        }
        List<String> expected = new ArrayList<>();
        // A down then an up for each call in call order; closeMusic maps to MEDIA_STOP.
        for (int code : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_STOP}) {
            expected.add(code + " down");
            expected.add(code + " up");
        }
        assertEquals(expected, keys);

        // Starting at 5 with no flags: up gives 6, and two downs give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        control.volumeUp();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        control.volumeDown();
        control.volumeDown();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
