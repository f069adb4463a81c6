// Stand-in for Baidu TTS's SpeechSynthesizerListener (all callbacks optional here).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    default void onSpeechStart(String utteranceId) {
    }

    default void onSpeechFinish(String utteranceId) {
    }

    default void onError(String utteranceId, String message) {
    }
}
