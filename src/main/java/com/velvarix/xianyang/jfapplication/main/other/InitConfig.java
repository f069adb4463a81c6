/*
 * Holds the settings OnlineSpeechEngine reads while setting up the synthesizer; it calls each of
 * the six getters once in its constructor.
 */
package com.velvarix.xianyang.jfapplication.main.other;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * What a speech engine is started with: the TTS account, the mode, the synthesizer parameters and
 * an optional listener.
 */
public class InitConfig {
    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final TtsMode ttsMode;
    /**
     * Stored as passed, not copied, so the caller's later changes show here; OnlineSpeechEngine
     * loops over it, so it must not be null.
     */
    private final Map<String, String> params;
    /**
     * May be null; OnlineSpeechEngine then sets no listener.
     */
    private final SpeechSynthesizerListener listener;

    /**
     * No argument is checked here.
     */
    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
