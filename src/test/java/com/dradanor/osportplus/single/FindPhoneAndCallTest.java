/*
 * Robolectric test of FindPhoneAndCall's ringing and vibration. It records each MediaPlayer the
 * class creates and fixes every tone at 3000 ms. It then checks the playing player, the
 * alarm-stream volume and focus, and the vibration. Three phases run in order on one instance: a
 * first ring, that ring ending once the looper passes the tone's length, and a second ring that
 * close stops.
 */
package com.dradanor.osportplus.single;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneAndCallTest {

    @Test
    public void ringsOnTheAlarmStreamAndVibratesUntilTheToneEndsOrItIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source reports a 3000 ms duration and no preparation delay, so playback
        // completes after 3 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player the class creates is recorded in order: index 0 is the first ring and index
        // 1 the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));

        FindPhoneAndCall find = FindPhoneAndCall.getInstance(app);
        find.initAudioAsset();
        find.applyRingAndVib();

        // The app's ring asset rings, not the default alarm sound, at full alarm volume.
        ShadowMediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertNotEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                player.getDataSource());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(AudioManager.STREAM_ALARM, shadowAudio.getLastAudioFocusRequest().streamType);
        assertTrue(vibrator.isVibrating());
        // Pattern of 500 ms off and 500 ms on; repeat 0 loops from the first element until it is
        // cancelled.
        assertArrayEquals(new long[]{500, 500}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());

        // The tone's end stops the vibration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(vibrator.isVibrating());

        // A second request rings again, and close stops it.
        find.applyRingAndVib();
        // The second ring plays on a new player, the second one recorded.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertTrue(vibrator.isVibrating());
        find.close();
        assertFalse(vibrator.isVibrating());
        // close leaves the player in END and gives up audio focus through a listener.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertNotNull(shadowAudio.getLastAbandonedAudioFocusListener());
    }
}
