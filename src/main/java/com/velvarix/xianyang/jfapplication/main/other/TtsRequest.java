/*
 * Holds the inputs for one speech-synthesis call: the text, an utterance id, a tag, a TtsMode, a
 * string parameter map and a SpeechSynthesizerListener. All fields are set by the six-argument
 * constructor and only read through getters, since there are no setters. The params map is stored
 * and returned by reference, so later changes the caller makes to it show through getParams.
 */
package com.velvarix.xianyang.jfapplication.main.other;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

public class TtsRequest {
    private String text;
    private String utteranceId;
    private String tag;
    private TtsMode mode;
    private Map<String, String> params;
    private SpeechSynthesizerListener listener;

    /**
     * Leaves every field null. Because it is private, outside code can build instances only
     * through the full constructor.
     */
    private TtsRequest() {
    }

    public String getText() {
        return this.text;
    }

    public String getUtteranceId() {
        return this.utteranceId;
    }

    public SpeechSynthesizerListener getListener() {
        return this.listener;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String getTag() {
        return this.tag;
    }

    public TtsMode getMode() {
        return this.mode;
    }

    public TtsRequest(String text, String utteranceId, String tag, TtsMode mode, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.text = text;
        this.utteranceId = utteranceId;
        this.tag = tag;
        this.mode = mode;
        this.params = params;
        this.listener = listener;
    }
}
