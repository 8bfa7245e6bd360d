package com.dradanor.osportplus.single;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

/**
 * The watch's find-phone request: the phone rings on the alarm stream at full volume and vibrates
 * until the tone ends or close is called.
 */
public class FindPhoneAndCall {

    private static final String TAG = "FindPhoneAndCall";
    /** The ring asset UETBleService rings with. Without it the default alarm sound rings. */
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    /** 500 ms off, then 500 ms on, repeated from index 0. */
    private static final long VIBRATE_PATTERN[] = {500, 500};

    private static FindPhoneAndCall instance;

    private final Context context;
    private final AudioManager audioManager;
    private AssetFileDescriptor ringtoneDescriptor;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    private FindPhoneAndCall(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** One instance per application context. */
    public static synchronized FindPhoneAndCall getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FindPhoneAndCall(context);
        }
        return instance;
    }

    public void initAudioAsset() {
        try {
            ringtoneDescriptor = context.getAssets().openFd(RINGTONE_NAME);
        } catch (IOException e) {
            Log.w(TAG, "initAudioAsset: no " + RINGTONE_NAME + ", the default alarm sound rings");
            ringtoneDescriptor = null;
        }
    }

    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopRingAndVib();
            }
        }
    };

    public void applyRingAndVib() {
        // A repeated request restarts the ring rather than stacking players or vibrations.
        stopRingAndVib();
        mediaPlayer = new MediaPlayer();
        try {
            if (ringtoneDescriptor != null) {
                mediaPlayer.setDataSource(ringtoneDescriptor.getFileDescriptor(),
                        ringtoneDescriptor.getStartOffset(), ringtoneDescriptor.getLength());
            } else {
                mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopRingAndVib();
                }
            });
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
            mediaPlayer.prepare();
            // Other audio pauses while the phone rings.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            // The phone still vibrates when the tone cannot be played.
            Log.e(TAG, "applyRingAndVib: " + e);
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    private void stopRingAndVib() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /** Stops ringing and gives the ring asset back. */
    public void close() {
        stopRingAndVib();
        if (ringtoneDescriptor != null) {
            try {
                ringtoneDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ringtoneDescriptor = null;
        }
    }
}
