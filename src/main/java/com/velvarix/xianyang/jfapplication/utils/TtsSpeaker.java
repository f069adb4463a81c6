/*
 * Process-wide Baidu text-to-speech helper. getInstance lazily creates one instance bound to the
 * application context, and construction tries to build an OnlineSpeechEngine. Building the engine
 * needs WRITE_EXTERNAL_STORAGE; without it speechEngine stays null and speak tries again on each
 * call. buildParams sets speaker, volume, speed, pitch, mix mode and the model file paths, loaded
 * for voiceType through SpeechModelFiles. The UtteranceProgressListener callbacks do nothing.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.Manifest;
import android.content.Context;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.main.other.InitConfig;
import com.velvarix.xianyang.jfapplication.main.other.tts.OnlineSpeechEngine;
import com.velvarix.xianyang.jfapplication.main.other.tts.SpeechEngine;
import com.velvarix.xianyang.jfapplication.main.other.tts.SpeechModelFiles;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TtsSpeaker extends UtteranceProgressListener {

    /**
     * Holding the application context keeps this long-lived singleton from holding an activity.
     */
    private Context appContext;

    private static TtsSpeaker instance;

    protected SpeechEngine speechEngine;

    protected String appId = "YOUR_APP_ID";

    protected String apiKey = "YOUR_API_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    protected TtsMode ttsMode = TtsMode.ONLINE;


    /**
     * Passed to SpeechModelFiles to choose which model pair is read.
     */
    protected String voiceType = "F";

    private TtsSpeaker(Context context) {
        appContext = context.getApplicationContext();
        initEngine();
    }

    /**
     * Only the context from the first call is used; later callers get the same instance whatever
     * context they pass.
     */
    public static TtsSpeaker getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsSpeaker.class) {
                if (instance == null) {
                    instance = new TtsSpeaker(context);
                }
            }
        }

        return instance;
    }

    /**
     * 语音播报：先停止当前播报，再合成新的文本
     */
    public void speak(String string) {
        // Stopping first means new text cuts off speech still playing instead of queuing behind
        // it.
        try {
            if (speechEngine == null) {
                synchronized (this) {
                    if (speechEngine == null) {
                        initEngine();
                    }
                }
            }
            // If the permission is still missing, speechEngine is null here; the
            // NullPointerException is caught below and nothing is spoken.
            speechEngine.stop();
            speechEngine.speak(string);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {

    }

    @Override
    public void onError(String utteranceId) {

    }

    protected void initEngine() {

        // Without storage permission no engine is built and speechEngine is left null for now.
        if (!com.hjq.permissions.XXPermissions.isHasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // Turns SDK logging on only when the app's DEBUG flag is set.
        LoggerProxy.printable(Constants.INSTANCE.getDEBUG());

        final Map<String, String> params = buildParams();
        InitConfig initConfig = new InitConfig(appId, apiKey, secretKey, ttsMode, params, null);

        // Assigned only after params are fully built, so an exception while building them leaves
        // speechEngine null for the next speak to retry.
        speechEngine = new OnlineSpeechEngine(appContext, initConfig, null);
    }


    /**
     * All values are strings because the SDK takes its parameters as a string map.
     */
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 设置发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");// 设置语调
        // 设置合成混合模式
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // 设置文本模型文件与声学模型文件路径
        SpeechModelFiles files = loadModelFiles(voiceType);
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, files.getTextModelFile());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, files.getSpeechModelFile());
        return params;
    }

    /**
     * Returns null when the model files cannot be read, after printing the IOException.
     */
    protected SpeechModelFiles loadModelFiles(String voiceType) {
        SpeechModelFiles files = null;
        try {
            files = new SpeechModelFiles(appContext, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }
}
