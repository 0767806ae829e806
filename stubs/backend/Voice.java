// Stand-in backend (see BackendServer): pinyin helpers and the audio it serves. No recordings
// exist here, so each syllable becomes a short voiced tone whose pitch follows its Mandarin tone
// contour and whose timbre follows its final.
package backend;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

final class Voice {

    private static final String MARKED = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String PLAIN = "aeiouü";
    private static final String[] INITIALS = {"zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h",
            "j", "q", "x", "r", "z", "c", "s", "y", "w"};
    private static final int RATE = 16000;

    private Voice() {
    }

    /** The tone (1-4, 5 = neutral) of one syllable, tone-marked ("hǎo") or numbered ("hao3"). */
    static int tone(String syl) {
        for (char ch : syl.toCharArray()) {
            int k = MARKED.indexOf(Character.toLowerCase(ch));
            if (k >= 0) return k % 4 + 1;
        }
        char last = syl.isEmpty() ? ' ' : syl.charAt(syl.length() - 1);
        return last >= '1' && last <= '5' ? last - '0' : 5;
    }

    /** The syllable without tone mark or digit, ü written as v ("lǜ" gives "lv"). */
    static String bare(String syl) {
        StringBuilder sb = new StringBuilder();
        for (char ch : syl.toLowerCase().toCharArray()) {
            int k = MARKED.indexOf(ch);
            char c = k >= 0 ? PLAIN.charAt(k / 4) : ch;
            if (c == 'ü') c = 'v';
            if (Character.isLetter(c)) sb.append(c);
        }
        return sb.toString();
    }

    /** A bare syllable with the mark of tone (1-4) on the right vowel: ("hao", 3) gives "hǎo". */
    static String mark(String bare, int tone) {
        String syl = bare.replace('v', 'ü');
        int at = syl.indexOf('a') >= 0 ? syl.indexOf('a') : syl.indexOf('e') >= 0 ? syl.indexOf('e')
                : syl.contains("ou") ? syl.indexOf('o') : -1;
        for (int k = syl.length() - 1; at < 0 && k >= 0; k--) if (PLAIN.indexOf(syl.charAt(k)) >= 0) at = k;
        if (at < 0 || tone < 1 || tone > 4) return syl;
        char marked = MARKED.charAt(PLAIN.indexOf(syl.charAt(at)) * 4 + tone - 1);
        return syl.substring(0, at) + marked + syl.substring(at + 1);
    }

    /** Numbered pinyin of a space-separated tone-marked text: "nǐ hǎo" gives "ni3 hao3". */
    static String numbered(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (String syl : syllables(pinyin)) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(bare(syl)).append(tone(syl));
        }
        return sb.toString();
    }

    static List<String> syllables(String pinyin) {
        List<String> out = new ArrayList<>();
        for (String s : pinyin.trim().split("[\\s'’\\-,.!?;:，。！？、]+")) {
            if (!bare(s).isEmpty()) out.add(s);
        }
        return out;
    }

    /** {initial, final} of one tone-marked syllable: "hǎo" gives {"h", "ǎo"}, "ài" gives {"", "ài"}. */
    static String[] shengYun(String syl) {
        String low = syl.toLowerCase();
        for (String in : INITIALS) {
            if (low.startsWith(in) && low.length() > in.length()) return new String[]{in, low.substring(in.length())};
        }
        return new String[]{"", low};
    }

    /** A mono 16-bit WAV that voices the syllables of pinyin in order. */
    static byte[] wav(String pinyin) {
        List<String> syls = syllables(pinyin);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        if (syls.isEmpty()) silence(pcm, 0.2);
        for (int n = 0; n < syls.size(); n++) {
            if (n > 0) silence(pcm, 0.06);
            syllable(pcm, syls.get(n));
        }
        return wrap(pcm.toByteArray());
    }

    private static void silence(ByteArrayOutputStream pcm, double seconds) {
        for (int i = 0; i < (int) (RATE * seconds); i++) {
            pcm.write(0);
            pcm.write(0);
        }
    }

    private static void syllable(ByteArrayOutputStream pcm, String syl) {
        int tone = tone(syl);
        // Contours in Chao's five levels: 55, 35, 214, 51 and a short mid neutral tone.
        double[][] contour = {{5, 5}, {3, 5}, {2, 1, 4}, {5, 1}, {3, 3}};
        double[] c = contour[tone - 1];
        double seconds = tone == 3 ? 0.42 : tone == 5 ? 0.2 : 0.32;
        String fin = shengYun(bare(syl))[1];
        // The final's vowels weight the overtones, so different syllables sound different.
        double h2 = fin.contains("a") ? 0.6 : fin.contains("o") || fin.contains("u") ? 0.2 : 0.4;
        double h3 = fin.contains("i") || fin.contains("e") ? 0.35 : 0.15;
        boolean nasal = fin.endsWith("n") || fin.endsWith("ng");
        int total = (int) (RATE * seconds);
        double phase = 0;
        for (int i = 0; i < total; i++) {
            double t = (double) i / total;
            double pos = t * (c.length - 1);
            int k = Math.min((int) pos, c.length - 2);
            double level = c[k] + (c[k + 1] - c[k]) * (pos - k);
            double f = 140 * Math.pow(2, (level - 1) / 6);
            phase += 2 * Math.PI * f / RATE;
            double amp = Math.min(1, Math.min(i / (0.02 * RATE), (total - i) / (0.04 * RATE)));
            if (nasal && t > 0.7) amp *= 0.6;
            double v = Math.sin(phase) + h2 * Math.sin(2 * phase) + h3 * Math.sin(3 * phase);
            int sample = (int) (amp * v / (1 + h2 + h3) * 12000);
            pcm.write(sample & 0xff);
            pcm.write((sample >> 8) & 0xff);
        }
    }

    private static byte[] wrap(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + pcm.length, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, RATE, 4);
        le(out, RATE * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes());
        le(out, pcm.length, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
