/*
 * Signals a new chat message by vibrating and, only in normal ringer mode, playing the default
 * notification sound. The throttle is per instance, kept in lastNotifyTime, so each EaseNotifier
 * object throttles on its own.
 */
package com.hyphenate.easeui.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * 新消息提醒: vibrates and plays the notification tone for a new message, at most once a second,
 * and stays quiet when the phone is muted.
 */
public class EaseNotifier {
    private final Context appContext;
    /**
     * Epoch ms of the last call that passed the throttle. It starts at 0, so the first call
     * passes. It is set before the silent check, so a muted call still opens a new one-second
     * window.
     */
    private long lastNotifyTime;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public void vibrateAndPlayTone(EMMessage message) {
        // Example: last accepted at 10000 ms. A call at 10600 gives 600 < 1000 and returns; one at
        // 11000 gives 1000 and goes on.
        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Waits 0 ms, vibrates 180, pauses 80, vibrates 120. Repeat index -1 plays the pattern
            // once.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        // Tested apart from the silent check, so vibrate mode gets the vibration but no sound.
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone tone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null && !tone.isPlaying()) {
                tone.play();
            }
        }
    }
}
