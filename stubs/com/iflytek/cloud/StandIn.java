/*
 * Stand-in for iFlytek MSC (a helper of the com.iflytek.cloud stand-ins, not an SDK class): holds
 * one session's parameters, runs its callbacks on the main looper, and makes the audio of the
 * "speaker" and the "microphone": speech from Debian's espeak-ng where installed, else one tone
 * per character, written as a 16-bit mono WAV file.
 */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class StandIn {
    /** The code the app reads as "no voice heard". */
    static final int NO_SPEECH = 60;

    private static final int TONE_RATE = 16000;

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    boolean running;

    StandIn(InitListener listener) {
        if (listener != null) main.post(() -> listener.onInit(ErrorCode.SUCCESS));
    }

    boolean setParameter(String key, String value) {
        // Key "params" resets every parameter.
        if ("params".equals(key)) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    String get(String key, String fallback) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(get(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    void later(long delayMs, Runnable callback) {
        main.postDelayed(callback, this, delayMs);
    }

    /** Drops the callbacks still due for this session. */
    void halt() {
        main.removeCallbacksAndMessages(this);
        running = false;
    }

    /**
     * Speaks text (markup tags dropped) into a WAV file at path, or a temporary file when path is
     * empty. speed, pitch and volume are 0..100. Returns the WAV bytes.
     */
    static byte[] speak(String text, String path, int speed, int pitch, int volume) throws IOException {
        String plain = text.replaceAll("<[^>]*>", "");
        byte[] pcm = null;
        int rate = TONE_RATE;
        try {
            Process process = new ProcessBuilder("espeak-ng", "-v", "zh", "-s", String.valueOf(80 + 2 * speed),
                    "-p", String.valueOf(Math.min(pitch, 99)), "-a", String.valueOf(2 * volume), "--stdout", "--", plain)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = process.getInputStream().readAllBytes();
            if (process.waitFor() == 0 && out.length >= 44) {
                rate = ByteBuffer.wrap(out, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                pcm = Arrays.copyOfRange(out, 44, out.length);
            }
        } catch (IOException e) {
            // espeak-ng is not installed: tones below.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (pcm == null) pcm = tones(plain, pitch, volume);
        byte[] wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm).array();
        File file = path == null || path.isEmpty() ? File.createTempFile("tts", ".wav") : new File(path);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream stream = new FileOutputStream(file)) {
            stream.write(wav);
        }
        return wav;
    }

    /** Length of a WAV made by speak, in milliseconds. */
    static long millis(byte[] wav) {
        int rate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return (wav.length - 44) * 500L / rate;
    }

    /** 0.3 s of sine per character, its pitch taken from the character. */
    private static byte[] tones(String text, int pitch, int volume) {
        int per = TONE_RATE * 3 / 10;
        int[] chars = text.codePoints().filter(c -> !Character.isWhitespace(c)).toArray();
        ByteBuffer pcm = ByteBuffer.allocate(chars.length * per * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int c : chars) {
            double hz = 180 + 2 * pitch + (c % 12) * 20;
            for (int i = 0; i < per; i++) {
                pcm.putShort((short) (volume * 100 * Math.sin(2 * Math.PI * hz * i / TONE_RATE)));
            }
        }
        return pcm.array();
    }
}
