// Stand-in for Baidu TTS's SpeechSynthesizer (online speech service): no audio; each spoken text is kept in a list a test can read.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    /** Every text spoken so far, in order. */
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<>());
    private static SpeechSynthesizer instance;

    private SpeechSynthesizerListener listener;
    private boolean ready;
    private int utterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * Every parameter is ignored, so speaker, volume, speed and pitch settings have no effect
     * here.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        ready = true;
        return 0;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(utterance++));
    }

    public int speak(String text, String utteranceId) {
        if (!ready) return -1;
        SPOKEN.add(text);
        // Both callbacks run on the caller's thread before speak returns, whereas Baidu TTS speaks
        // asynchronously and calls back later.
        if (listener != null) {
            listener.onSpeechStart(utteranceId);
            listener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public int stop() {
        return 0;
    }
}
