// Stand-in for Baidu TTS's LoggerProxy (SDK log switch).
package com.baidu.tts.chainofresponsibility.logger;

public final class LoggerProxy {
    public static volatile boolean printable;

    private LoggerProxy() {
    }

    public static void printable(boolean enable) {
        printable = enable;
    }
}
