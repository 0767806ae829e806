/*
 * Stand-in for iFlytek MSC text-to-speech: startSpeaking writes the text as real speech to the WAV
 * file named by "tts_audio_path" (see StandIn.speak), then "plays" it: onSpeakBegin, buffer
 * progress, the audio data event when "tts_data_notify" is "1", play progress and onCompleted(null)
 * follow on the main looper over the length of the audio.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;

public class SpeechSynthesizer {
    private final StandIn session;

    private SpeechSynthesizer(InitListener listener) {
        session = new StandIn(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public boolean setParameter(String key, String value) {
        return session.setParameter(key, value);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        session.halt();
        byte[] wav;
        try {
            wav = StandIn.speak(text, session.get("tts_audio_path", ""), session.getInt("speed", 50),
                    session.getInt("pitch", 50), session.getInt("volume", 50));
        } catch (IOException e) {
            SpeechError error = new SpeechError(-1, "cannot write audio: " + e.getMessage());
            session.later(0, () -> listener.onCompleted(error));
            return error.getErrorCode();
        }
        session.running = true;
        long length = StandIn.millis(wav);
        int end = text.length();
        session.later(0, () -> {
            listener.onBufferProgress(100, 0, end, "");
            if ("1".equals(session.get("tts_data_notify", "0"))) {
                Bundle audio = new Bundle();
                audio.putByteArray("buffer", Arrays.copyOfRange(wav, 44, wav.length));
                listener.onEvent(21001, 0, 0, audio);
            }
            listener.onSpeakBegin();
        });
        for (int step = 1; step <= 10; step++) {
            int percent = step * 10;
            session.later(length * step / 10, () -> listener.onSpeakProgress(percent, 0, end * percent / 100));
        }
        session.later(length, () -> {
            session.running = false;
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        session.halt();
    }

    public boolean isSpeaking() {
        return session.running;
    }

    public boolean destroy() {
        session.halt();
        return true;
    }
}
