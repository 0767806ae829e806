// Stand-in for the iFlytek OCR web API that the app's OcrHttpUtil posts to (the real one can't be
// had here). Served on the backend's HTTPS port; it checks the request's checksum and hands the
// image on to Debian's tesseract-ocr (languages chi_sim and eng), answering in the OcrEntity shape.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

final class OcrRoutes {

    static final String PATH = "v1/service/v1/ocr/general";
    /** The API key the checksum is made with (the app's OcrConfig.API_KEY). */
    static final String KEY = System.getProperty("backend.ocrKey", "YOUR_OCR_API_KEY");

    private OcrRoutes() {
    }

    static void register(BackendServer s) {
        // Not the app's own API: no HB-UKEY signature, a checksum of its own instead.
        s.unsigned.add(PATH);
        s.route(PATH, c -> {
            if (!Call.md5(KEY + c.header("X-CurTime") + c.header("X-Param")).equalsIgnoreCase(String.valueOf(c.header("X-CheckSum")))) {
                answer(c, "10004", "illegal X-CheckSum", null);
                return;
            }
            Path image = Files.createTempFile("ocr", ".img");
            try {
                Files.write(image, Base64.getMimeDecoder().decode(c.param("image")));
                Process p = new ProcessBuilder("tesseract", image.toString(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                    answer(c, "10500", "the image could not be read", null);
                    return;
                }
                JsonArray lines = new JsonArray();
                for (String line : text.split("\n")) {
                    JsonArray words = new JsonArray();
                    // tesseract puts spaces between Chinese characters; words are the runs between spaces.
                    for (String w : line.trim().split("\\s+")) {
                        if (w.isEmpty()) continue;
                        JsonObject word = new JsonObject();
                        word.addProperty("content", w);
                        words.add(word);
                    }
                    if (words.size() == 0) continue;
                    JsonObject l = new JsonObject();
                    l.addProperty("confidence", 1);
                    l.add("word", words);
                    lines.add(l);
                }
                JsonObject block = new JsonObject();
                block.addProperty("type", "text");
                block.add("line", lines);
                JsonArray blocks = new JsonArray();
                blocks.add(block);
                JsonObject data = new JsonObject();
                data.add("block", blocks);
                answer(c, "0", "success", data);
            } catch (java.io.IOException e) {
                answer(c, "10500", "tesseract-ocr is not available: " + e.getMessage(), null);
            } finally {
                Files.deleteIfExists(image);
            }
        });
    }

    static void answer(Call c, String code, String desc, JsonObject data) throws java.io.IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.addProperty("sid", "ocr" + System.nanoTime());
        if (data != null) o.add("data", data);
        c.send(200, "application/json; charset=utf-8", Call.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
