/*
 * Stand-in for iFlytek MSC speech evaluation (ISE, Chinese). startEvaluating gets the text to read
 * (characters on the first line, optionally their pinyin on the second). The "microphone" hears
 * system property iflytek.eval.text, which is spoken into the WAV at "ise_audio_path"; property
 * iflytek.eval.wrong lists the 0-based indexes of the text's characters said wrong, comma-separated
 * ("3" sound and tone, "3s" sound only, "3t" tone only). The answer is the ISE XML (xml_result /
 * read_sentence / rec_paper / read_sentence / sentence / word / syll / phone) with per-phone error
 * marks, tones and times, and scores computed from those inputs; characters not heard are marked
 * missed, and a text of which nothing was heard is rejected. Callbacks run on the main looper:
 * onBeginOfSpeech, then after the speech (or at once on stopEvaluating) onEndOfSpeech and
 * onResult(xml, last). Without iflytek.eval.text, error 60 (no speech) follows after "vad_bos" ms.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

public class SpeechEvaluator {
    private static final String MARKED = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String[] INITIALS = {"zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l", "g",
            "k", "h", "j", "q", "x", "r", "z", "c", "s", "y", "w"};

    private final StandIn session;
    private EvaluatorListener listener;
    private EvaluatorResult result;

    private SpeechEvaluator(InitListener listener) {
        session = new StandIn(listener);
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator(listener);
    }

    public boolean setParameter(String key, String value) {
        return session.setParameter(key, value);
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        session.halt();
        this.listener = listener;
        result = null;
        session.running = true;
        session.later(0, listener::onBeginOfSpeech);
        String spoken = System.getProperty("iflytek.eval.text", "").trim();
        if (spoken.isEmpty()) {
            session.later(session.getInt("vad_bos", 5000), this::noSpeech);
            return ErrorCode.SUCCESS;
        }
        long length;
        try {
            length = StandIn.millis(StandIn.speak(spoken, session.get("ise_audio_path", ""), 50, 50, 50));
        } catch (IOException e) {
            session.halt();
            session.later(0, () -> listener.onError(new SpeechError(-1, "cannot record: " + e.getMessage())));
            return -1;
        }
        String[] lines = text.split("\n", 2);
        result = new EvaluatorResult(xml(lines[0].trim(), lines.length > 1 ? lines[1] : "", spoken,
                System.getProperty("iflytek.eval.wrong", ""), length / 10));
        session.later(length, this::finish);
        return ErrorCode.SUCCESS;
    }

    public void stopEvaluating() {
        if (!session.running) return;
        session.halt();
        session.running = true;
        session.later(0, result == null ? this::noSpeech : this::finish);
    }

    public void cancel() {
        session.halt();
    }

    public boolean isEvaluating() {
        return session.running;
    }

    public boolean destroy() {
        session.halt();
        return true;
    }

    private void noSpeech() {
        session.running = false;
        listener.onError(new SpeechError(StandIn.NO_SPEECH, "no speech heard"));
    }

    private void finish() {
        session.running = false;
        listener.onEndOfSpeech();
        listener.onResult(result, true);
    }

    /** The ISE answer for reading expected (with its pinyin) when spoken was heard; times are in 10 ms frames. */
    private String xml(String expected, String pinyin, String spoken, String wrong, long frames) {
        int[] chars = expected.codePoints().toArray();
        int n = Math.max(chars.length, 1);
        String[] syllables = pinyin.trim().split("\\s+");
        if (syllables.length != chars.length) syllables = new String[chars.length];
        StringBuilder words = new StringBuilder();
        int heard = 0, soundRight = 0, toneRight = 0, from = 0;
        for (int i = 0; i < chars.length; i++) {
            String content = new String(chars, i, 1);
            int at = spoken.indexOf(content, from);
            boolean missed = at < 0;
            String mark = missed ? "3" : markOf(wrong, i);
            if (!missed) {
                heard++;
                from = at + content.length();
            }
            boolean soundOk = mark.isEmpty() || mark.equals("t");
            boolean toneOk = mark.isEmpty() || mark.equals("s");
            if (soundOk) soundRight++;
            if (toneOk) toneRight++;
            // Syllable base (ASCII, ü as v) and tone from pinyin like "nǐ" or "ni3".
            StringBuilder base = new StringBuilder();
            int tone = 0;
            for (char c : syllables[i] == null ? new char[0] : syllables[i].toLowerCase(Locale.ROOT).toCharArray()) {
                int marked = MARKED.indexOf(c);
                if (marked >= 0) {
                    base.append("aeiouv".charAt(marked / 4));
                    tone = marked % 4 + 1;
                } else if (c >= '1' && c <= '5') {
                    tone = c - '0';
                } else if (c == 'ü') {
                    base.append('v');
                } else if (c >= 'a' && c <= 'z') {
                    base.append(c);
                }
            }
            String initial = "";
            for (String candidate : INITIALS) {
                if (base.length() > candidate.length() && base.indexOf(candidate) == 0) {
                    initial = candidate;
                    break;
                }
            }
            String symbol = base.length() == 0 ? "" : base.toString() + tone;
            long beg = frames * i / n, end = frames * (i + 1) / n;
            String times = " beg_pos=\"" + beg + "\" end_pos=\"" + end + "\" time_len=\"" + (end - beg) + "\"";
            String dp = " dp_message=\"" + (missed ? 16 : 0) + "\"";
            words.append("<word content=\"").append(escape(content)).append("\" symbol=\"").append(symbol).append('"')
                    .append(times).append("><syll content=\"").append(escape(content)).append("\" symbol=\"").append(symbol)
                    .append("\" rec_node_type=\"paper\"").append(dp).append(times).append('>');
            if (!initial.isEmpty()) {
                words.append("<phone content=\"").append(initial).append("\" is_yun=\"0\" perr_msg=\"")
                        .append(soundOk ? 0 : 1).append("\" perr_level_msg=\"").append(soundOk ? 1 : 3)
                        .append("\" rec_node_type=\"paper\"").append(dp).append(times).append("/>");
            }
            words.append("<phone content=\"").append(base.substring(initial.length())).append("\" is_yun=\"1\"");
            if (!missed) words.append(" mono_tone=\"TONE").append(toneOk ? tone : tone % 4 + 1).append('"');
            words.append(" perr_msg=\"").append(soundOk ? (toneOk ? 0 : 2) : (toneOk ? 1 : 3))
                    .append("\" perr_level_msg=\"").append(soundOk && toneOk ? 1 : 3)
                    .append("\" rec_node_type=\"paper\"").append(dp).append(times).append("/></syll></word>");
        }
        double phone = 100.0 * soundRight / n, toneScore = 100.0 * toneRight / n, integrity = 100.0 * heard / n;
        double fluency = 100.0 * heard / Math.max(n, spoken.codePoints().filter(Character::isLetter).count());
        String scores = String.format(Locale.ROOT,
                " phone_score=\"%.2f\" tone_score=\"%.2f\" fluency_score=\"%.2f\" total_score=\"%.2f\"",
                phone, toneScore, fluency, (phone + toneScore + fluency + integrity) / 4);
        String times = " beg_pos=\"0\" end_pos=\"" + frames + "\" time_len=\"" + frames + "\"";
        String category = session.get("category", "read_sentence");
        return "<?xml version=\"1.0\" ?><xml_result><" + category + " lan=\"cn\" type=\"study\" version=\"stand-in\">"
                + "<rec_paper><" + category + " content=\"" + escape(expected) + "\"" + times + scores
                + String.format(Locale.ROOT, " integrity_score=\"%.2f\"", integrity)
                + " except_info=\"0\" is_rejected=\"" + (heard == 0) + "\"><sentence content=\"" + escape(expected) + "\""
                + times + scores + ">" + words + "</sentence></" + category + "></rec_paper></" + category + "></xml_result>";
    }

    /** How character i was said wrong per the list: "3" sound and tone, "s" sound only, "t" tone only, "" right. */
    private static String markOf(String wrong, int i) {
        for (String item : wrong.split(",")) {
            String entry = item.trim();
            String suffix = entry.endsWith("s") || entry.endsWith("t") ? entry.substring(entry.length() - 1) : "";
            if (entry.substring(0, entry.length() - suffix.length()).equals(String.valueOf(i))) {
                return suffix.isEmpty() ? "3" : suffix;
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
