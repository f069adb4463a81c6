package com.velvarix.xianyang.jfapplication.main.other.tts;

import com.baidu.tts.client.SpeechSynthesizer;

/**
 * A started speech synthesizer: speak queues a text, stop cuts off what is playing.
 */
public abstract class SpeechEngine {
    protected SpeechSynthesizer synthesizer;

    /**
     * Returns the synthesizer's result code unchanged; a subclass must set synthesizer first.
     */
    public int speak(String text) {
        return synthesizer.speak(text);
    }

    public int stop() {
        return synthesizer.stop();
    }
}
