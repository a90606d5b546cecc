package com.obranor.train.android.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the app's players.
 */
public class MediaUtils {

    /**
     * Muting takes the audio focus for a while, so other apps' sound pauses; unmuting gives it
     * back. True when the audio manager granted the request.
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (bMute) {
            result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            result = audioManager.abandonAudioFocus(null);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
