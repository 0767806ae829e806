/*
 * Stand-in for iFlytek MSC speech recognition. The "microphone" hears the text of system property
 * iflytek.heard: words split by spaces, each word's candidates split by "|" (at most "asr_wbest"),
 * e.g. "你好|你号 世界". It is spoken into the WAV at "asr_audio_path", and the words are answered
 * as the cloud's JSON ({"sn","ls","bg","ed","ws":[{"bg","cw":[{"sc","w"}]}]}) on the main looper:
 * onBeginOfSpeech; after the speech, onResult(words), onEndOfSpeech, onResult(empty, last); or on
 * stopListening at once onResult(words, last). Without the property, error 60 (no speech) follows
 * after "vad_bos" milliseconds.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SpeechRecognizer {
    private final StandIn session;
    private String[] words;
    private RecognizerListener listener;

    private SpeechRecognizer(InitListener listener) {
        session = new StandIn(listener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public boolean setParameter(String key, String value) {
        return session.setParameter(key, value);
    }

    public int startListening(RecognizerListener listener) {
        session.halt();
        this.listener = listener;
        words = null;
        session.running = true;
        session.later(0, listener::onBeginOfSpeech);
        String heard = System.getProperty("iflytek.heard", "").trim();
        if (heard.isEmpty()) {
            session.later(session.getInt("vad_bos", 5000), () -> {
                session.running = false;
                listener.onError(new SpeechError(StandIn.NO_SPEECH, "no speech heard"));
            });
            return ErrorCode.SUCCESS;
        }
        long length;
        try {
            String spoken = heard.replaceAll("\\|\\S*", "");
            length = StandIn.millis(StandIn.speak(spoken, session.get("asr_audio_path", ""), 50, 50, 50));
        } catch (IOException e) {
            session.halt();
            session.later(0, () -> listener.onError(new SpeechError(-1, "cannot record: " + e.getMessage())));
            return -1;
        }
        words = heard.split("\\s+");
        session.later(length, () -> {
            session.running = false;
            listener.onResult(result(words, false), false);
            listener.onEndOfSpeech();
            listener.onResult(result(new String[0], true), true);
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (!session.running) return;
        session.halt();
        String[] heard = words;
        session.later(0, () -> {
            if (heard == null) listener.onError(new SpeechError(StandIn.NO_SPEECH, "no speech heard"));
            else listener.onResult(result(heard, true), true);
        });
    }

    public void cancel() {
        session.halt();
    }

    public boolean isListening() {
        return session.running;
    }

    public boolean destroy() {
        session.halt();
        return true;
    }

    private RecognizerResult result(String[] heardWords, boolean isLast) {
        try {
            return new RecognizerResult(json(heardWords, isLast).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject json(String[] heardWords, boolean isLast) throws JSONException {
        int best = session.getInt("asr_wbest", 1);
        JSONArray ws = new JSONArray();
        for (String word : heardWords) {
            JSONArray cw = new JSONArray();
            String[] candidates = word.split("\\|");
            for (int i = 0; i < candidates.length && i < best; i++) {
                cw.put(new JSONObject().put("sc", 0).put("w", candidates[i]));
            }
            ws.put(new JSONObject().put("bg", 0).put("cw", cw));
        }
        return new JSONObject().put("sn", isLast ? 2 : 1).put("ls", isLast).put("bg", 0).put("ed", 0).put("ws", ws);
    }
}
