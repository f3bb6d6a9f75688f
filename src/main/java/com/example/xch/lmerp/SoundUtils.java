/*
 * Process-wide player of scan feedback tones. getInstance returns one shared instance, and init
 * creates its ToneGenerator at volume 80 on the notification stream. OK, success, warn and error
 * play tones lasting 100, 200, 300 and 500 ms.
 */
package com.example.xch.lmerp;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Scan feedback sounds, one distinct tone each, made by ToneGenerator so no audio file is needed.
 */
public class SoundUtils {
    private static SoundUtils instance;
    private ToneGenerator tone;

    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // Repeated calls keep the first generator.
        if (tone == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            } catch (RuntimeException e) {
                tone = null;// no audio device: stay silent
            }
        }
    }

    public void OK() {
        play(ToneGenerator.TONE_PROP_BEEP, 100);
    }

    public void success() {
        play(ToneGenerator.TONE_PROP_ACK, 200);
    }

    public void warn() {
        play(ToneGenerator.TONE_PROP_PROMPT, 300);
    }

    public void error() {
        play(ToneGenerator.TONE_SUP_ERROR, 500);
    }

    private void play(int toneType, int ms) {
        // Before init, or when the generator could not be made, every tone call does nothing.
        if (tone != null) {
            tone.startTone(toneType, ms);
        }
    }
}
