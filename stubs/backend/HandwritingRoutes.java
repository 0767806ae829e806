// Stand-in for the handwriting recognition cloud that the app's HWCloudManager posts to (the real
// one can't be had here). It recognises for real from the data set's stroke medians
// (hanzi-writer-data): the drawn pen path and each character's medians joined in stroke order are
// brought to one box, resampled and compared by dynamic time warping; the closest characters win.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HandwritingRoutes {

    static final int N = 48;
    static final int CANDIDATES = 10;

    private HandwritingRoutes() {
    }

    static void register(BackendServer s) {
        // Body {type, lang, data: "x,y,..." with "-1,0"/"-1,-1" pen marks}; answer {code, result}.
        s.route("hanvon/hand/single", c -> {
            JsonObject in = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
            List<double[]> drawn = new ArrayList<>();
            String[] v = BackendServer.s(in, "data").split(",");
            for (int k = 0; k + 1 < v.length; k += 2) {
                double x = Double.parseDouble(v[k].trim()), y = Double.parseDouble(v[k + 1].trim());
                if (x >= 0 && y >= 0) drawn.add(new double[]{x, y});
            }
            JsonObject out = new JsonObject();
            if (drawn.size() < 2) {
                out.addProperty("code", "1");
                out.addProperty("result", "No strokes to recognise");
            } else {
                double[][] d = shape(drawn);
                Map<String, double[][]> chars = s.part("handwriting", () -> characters(s));
                List<Map.Entry<String, Double>> ranked = new ArrayList<>();
                for (Map.Entry<String, double[][]> e : chars.entrySet()) ranked.add(Map.entry(e.getKey(), dtw(d, e.getValue())));
                ranked.sort(Map.Entry.comparingByValue());
                List<String> codes = new ArrayList<>();
                for (Map.Entry<String, Double> e : ranked.subList(0, Math.min(CANDIDATES, ranked.size()))) {
                    codes.add(Integer.toString(e.getKey().codePointAt(0)));
                }
                out.addProperty("code", "0");
                out.addProperty("result", String.join(",", codes));
            }
            c.send(200, "application/json; charset=utf-8", Call.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Every character's medians joined in stroke order (data: 1024 box, y up; turned to y down). */
    static Map<String, double[][]> characters(BackendServer s) {
        Map<String, double[][]> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("strokes").entrySet()) {
            List<double[]> path = new ArrayList<>();
            for (JsonElement stroke : e.getValue().getAsJsonObject().getAsJsonArray("medians")) {
                for (JsonElement p : stroke.getAsJsonArray()) {
                    path.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), -p.getAsJsonArray().get(1).getAsDouble()});
                }
            }
            m.put(e.getKey(), shape(path));
        }
        return m;
    }

    /** The path resampled to N points evenly along its length, centred and scaled to a unit box. */
    static double[][] shape(List<double[]> p) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] q : p) {
            minX = Math.min(minX, q[0]);
            maxX = Math.max(maxX, q[0]);
            minY = Math.min(minY, q[1]);
            maxY = Math.max(maxY, q[1]);
        }
        double size = Math.max(1e-6, Math.max(maxX - minX, maxY - minY)), cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
        double[] along = new double[p.size()];
        for (int k = 1; k < p.size(); k++) {
            along[k] = along[k - 1] + Math.hypot(p.get(k)[0] - p.get(k - 1)[0], p.get(k)[1] - p.get(k - 1)[1]);
        }
        double[][] out = new double[N][];
        int j = 0;
        for (int k = 0; k < N; k++) {
            double at = along[p.size() - 1] * k / (N - 1);
            while (j < p.size() - 2 && along[j + 1] < at) j++;
            int n = Math.min(j + 1, p.size() - 1);
            double seg = along[n] - along[j], t = seg <= 0 ? 0 : Math.min(1, (at - along[j]) / seg);
            double x = p.get(j)[0] + t * (p.get(n)[0] - p.get(j)[0]), y = p.get(j)[1] + t * (p.get(n)[1] - p.get(j)[1]);
            out[k] = new double[]{(x - cx) / size, (y - cy) / size};
        }
        return out;
    }

    /** Dynamic time warping distance of two resampled paths. */
    static double dtw(double[][] a, double[][] b) {
        double[][] cost = new double[N][N];
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                double best = i == 0 && j == 0 ? 0 : Double.MAX_VALUE;
                if (i > 0) best = Math.min(best, cost[i - 1][j]);
                if (j > 0) best = Math.min(best, cost[i][j - 1]);
                if (i > 0 && j > 0) best = Math.min(best, cost[i - 1][j - 1]);
                cost[i][j] = best + Math.hypot(a[i][0] - b[j][0], a[i][1] - b[j][1]);
            }
        }
        return cost[N - 1][N - 1];
    }
}
