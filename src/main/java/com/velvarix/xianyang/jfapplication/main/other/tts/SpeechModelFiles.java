package com.velvarix.xianyang.jfapplication.main.other.tts;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

/**
 * The text and speech model files of one voice ("F", "M", "X", "Y") in the model dir, copied there
 * from the assets when the app ships them (the online mode speaks without them).
 */
public class SpeechModelFiles {
    private static final String TEXT_MODEL = "bd_etts_text.dat";

    private final String textModelFile;
    private final String speechModelFile;

    public SpeechModelFiles(Context context, String voiceType) throws IOException {
        String dir = TtsFiles.getModelDir(context);
        // For voiceType "F" this gives bd_etts_speech_f.dat.
        String speechModel = "bd_etts_speech_" + voiceType.toLowerCase() + ".dat";
        textModelFile = copy(context.getAssets(), TEXT_MODEL, dir);
        speechModelFile = copy(context.getAssets(), speechModel, dir);
    }

    private static String copy(AssetManager assets, String name, String dir) throws IOException {
        String dest = dir + "/" + name;
        // Only the assets root is listed, so a model in a subfolder counts as not shipped.
        String[] shipped = assets.list("");
        if (shipped != null && Arrays.asList(shipped).contains(name)) {
            TtsFiles.copyAsset(assets, name, dest, false);
        }
        // The path is returned even when nothing was copied, so the file may be absent there.
        return dest;
    }

    public String getTextModelFile() {
        return textModelFile;
    }

    public String getSpeechModelFile() {
        return speechModelFile;
    }
}
