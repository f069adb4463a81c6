/*
 * Configures the inherited synthesizer field entirely in the constructor, so speak and stop from
 * SpeechEngine work as soon as the object exists.
 */
package com.velvarix.xianyang.jfapplication.main.other.tts;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;
import com.velvarix.xianyang.jfapplication.main.other.InitConfig;

import java.util.Map;

/**
 * Starts the synthesizer with the account, parameters and mode of an InitConfig; mainHandler may
 * be null.
 */
public class OnlineSpeechEngine extends SpeechEngine {
    private final Handler mainHandler;

    public OnlineSpeechEngine(Context context, InitConfig config, Handler mainHandler) {
        this.mainHandler = mainHandler;
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        // With no listener in the config, setSpeechSynthesizerListener is not called at all.
        if (config.getListener() != null) {
            synthesizer.setSpeechSynthesizerListener(config.getListener());
        }
        synthesizer.setAppId(config.getAppId());
        synthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        // Every parameter is set before initTts, so the engine starts with them.
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            synthesizer.setParam(e.getKey(), e.getValue());
        }
        // Comes last so the engine starts after context, account and parameters are all in place.
        synthesizer.initTts(config.getTtsMode());
    }
}
