// AndroidPrep: makes AAR dependencies usable in a plain Maven build (no Android Gradle plugin, no Android SDK).
// Run by exec-maven-plugin in generate-sources as a single-file Java program (`java AndroidPrep.java --key=value ...`);
// needs only the JDK, Debian's aapt and /usr/share/android-framework-res/framework-res.apk (API 29).
//
//  0. optionally jetifies (android.support.* -> androidx.*, jetifier-core's own table) the classes of AARs matching
//     --jetify and the jars in --jetify-jars (e.g. an annotation processor, written to --jetified-dir);
//  1. unpacks every AAR listed by dependency:build-classpath (--aars: main scope -> --classes; --test-aars minus
//     --aars -> --test-classes), extracting classes.jar and libs/*.jar into those output dirs, which every compiler
//     and surefire already have on their class path (the files it put there are listed and removed when the set changes);
//     entries matching --skip-classes (a regex on the entry name) stay out, where a stand-in in stubs/ takes their place;
//  2. copies the app res and each main AAR's res/ into --work/res/, rewriting what aapt v1 linked against API 29
//     cannot read: dirs for API > --max-api, <macro> (inlined), <id>, fraction <dimen>, forward @id refs,
//     duplicate/typed android: attrs in a declare-styleable, and android: attributes / @android: references the
//     framework lacks (a styleable entry becomes a stand-in attr compat_android_X);
//  3. runs `aapt package` over app res + AAR res (app first: it wins) into one resource apk and one R.txt;
//  4. writes R.java from that R.txt: every symbol for the app package and the --packages / scanned module packages,
//     the symbols of its own R.txt (with the final ids) for each AAR package, as the Android Gradle plugin does;
//  5. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static Map<String, String> opt = new HashMap<>();
  static boolean verbose;

  static String o(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k + "=...");
    return v;
  }
  static String o(String k, String def) { return opt.getOrDefault(k, def); }
  static void log(String s) { System.out.println("[android-prep] " + s); }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      if (!a.startsWith("--") || !a.contains("=")) throw new IllegalArgumentException("bad arg " + a);
      opt.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    }
    verbose = Boolean.parseBoolean(o("verbose", "false"));
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(o("work"));
    Files.createDirectories(work);

    List<Path> mainAars = readAarList(Paths.get(o("aars")));
    List<Path> allAars = opt.containsKey("test-aars") ? readAarList(Paths.get(o("test-aars"))) : mainAars;
    List<Path> testOnly = new ArrayList<>(allAars);
    testOnly.removeAll(mainAars);

    // 0. jetifier type map (support library -> androidx), for AARs/jars built against android.support.*
    if (opt.containsKey("jetifier-config")) jetMap = loadJetifierMap(Paths.get(o("jetifier-config")));
    jetifyAar = Pattern.compile(o("jetify", "^$"));
    skipClasses = Pattern.compile(o("skip-classes", "^$"));
    if (opt.containsKey("jetify-jars")) {
      Path outDir = Paths.get(o("jetified-dir", work.resolve("jetified").toString()));
      Files.createDirectories(outDir);
      for (String j : o("jetify-jars").split(Pattern.quote(File.pathSeparator))) if (!j.isBlank()) jetifyJar(Paths.get(j), outDir.resolve(Paths.get(j).getFileName()));
    }

    // 1. unpack
    Map<Path, Path> unpacked = new LinkedHashMap<>();
    for (Path aar : allAars) unpacked.put(aar, unpack(aar, work.resolve("aar")));
    extractClasses(mainAars, unpacked, Paths.get(o("classes")));
    if (opt.containsKey("test-classes")) extractClasses(testOnly, unpacked, Paths.get(o("test-classes")));

    // 2. resources
    int maxApi = Integer.parseInt(o("max-api", "29"));
    Path framework = Paths.get(o("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = o("aapt", "aapt");
    if (!Files.isRegularFile(framework))
      throw new IOException(framework + " is missing: apt-get install -y aapt android-framework-res (Debian), or pass --framework=");
    Set<String> fw = frameworkSymbols(aapt, framework, work);
    Map<String, String> macros = new HashMap<>();
    List<Path> libRes = new ArrayList<>();
    Map<String, List<Path>> rTxtByPackage = new LinkedHashMap<>();
    for (Path aar : mainAars) collectMacros(unpacked.get(aar).resolve("res"), macros);
    Path resOut = work.resolve("res");
    deleteTree(resOut);
    Sanitizer san = new Sanitizer(fw, macros, maxApi);
    for (Path aar : mainAars) {
      Path dir = unpacked.get(aar);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path res = dir.resolve("res");
      Path rtxt = dir.resolve("R.txt");
      boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
      if (hasR && pkg != null) {
        rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
      }
      if (Files.isDirectory(res) && hasFiles(res)) {
        Path out = resOut.resolve(dir.getFileName());
        san.copyRes(res, out);
        libRes.add(out);
      }
    }
    Path appRes = Paths.get(o("res"));
    if (Files.isDirectory(appRes) && Boolean.parseBoolean(o("sanitize-app-res", "true"))) {
      collectMacros(appRes, macros);
      Path out = resOut.resolve("_app");
      san.copyRes(appRes, out); // aapt errors then name target/android/res/_app/...: the same path under src/main/res
      appRes = out;
    }
    Path compat = resOut.resolve("_compat");
    san.writeCompatAttrs(compat);
    log("copied app res + " + libRes.size() + " AAR res dirs for aapt: " + san.report());

    // 3. aapt: one resource table for the app and every AAR; its R.txt lists every symbol with its final id
    Path manifest = Paths.get(o("manifest"));
    String appPackage = manifestPackage(manifest);
    Path gen = Paths.get(o("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Path aaptGen = work.resolve("aapt-gen");
    deleteTree(aaptGen);
    Files.createDirectories(aaptGen);
    LinkedHashSet<String> appPackages = new LinkedHashSet<>();
    appPackages.add(appPackage);
    for (String p : o("packages", "").split("[:,\\s]+")) if (!p.isBlank()) appPackages.add(p.trim());
    if (opt.containsKey("scan-sources")) appPackages.addAll(scanRImports(o("scan-sources"), o("scan-prefix", appPackage)));
    Path apk = Paths.get(o("resource-apk", work.resolve("resources.ap_").toString()));
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors"));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    cmd.add("-S"); cmd.add(compat.toString());
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(o("assets")))) { cmd.add("-A"); cmd.add(o("assets")); }
    cmd.addAll(List.of("-I", framework.toString(), "-M", manifest.toString(), "-J", aaptGen.toString(),
        "--output-text-symbols", work.toString(), "-F", apk.toString()));
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    run(cmd, work.resolve("aapt.log"));

    // 4. R classes, written from R.txt (no javadoc: a tenth of aapt's R.java size):
    //    the app package and each --packages / scanned package get every symbol (identical classes);
    //    each AAR package gets the symbols its own R.txt names, with the app's final ids, like the Android Gradle plugin does.
    Map<String, String> symbols = readRTxt(work.resolve("R.txt"));
    List<String> filledNotes = new ArrayList<>();
    for (String p : appPackages) writeR(gen, p, symbols, symbols.keySet(), null);
    for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
      if (appPackages.contains(e.getKey())) continue;
      // a package whose R.java the sources already hold (with their own ids) gets no second R
      if (opt.containsKey("scan-sources") && Arrays.stream(o("scan-sources").split("[:,]"))
          .anyMatch(r -> !r.isBlank() && Files.exists(Paths.get(r, e.getKey().replace('.', '/'), "R.java")))) continue;
      Set<String> wanted = new LinkedHashSet<>();
      for (Path p : e.getValue()) wanted.addAll(readRTxt(p).keySet());
      writeR(gen, e.getKey(), symbols, wanted, filledNotes);
    }
    Files.write(work.resolve("r-filled.txt"), filledNotes);
    if (!filledNotes.isEmpty()) log(filledNotes.size() + " R fields named by AAR R.txt files have no resource after rewriting: set to 0 or a stand-in (list in " + work.resolve("r-filled.txt") + ")");

    // 5. Robolectric's build-system config
    if (opt.containsKey("test-config")) {
      Path tc = Paths.get(o("test-config"));
      Files.createDirectories(tc.getParent());
      List<String> lines = new ArrayList<>();
      lines.add("# written by AndroidPrep.java; read by Robolectric (RobolectricTestRunner.getBuildSystemApiProperties)");
      lines.add("android_merged_manifest=" + manifest.toAbsolutePath());
      lines.add("android_resource_apk=" + apk.toAbsolutePath());
      lines.add("android_custom_package=" + appPackage);
      Files.write(tc, lines);
    }
    log("R for " + appPackages + " + " + rTxtByPackage.size() + " AAR packages, " + Files.size(apk) / 1024 + " KiB resource apk, "
        + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------- AARs
  static List<Path> readAarList(Path f) throws IOException {
    String s = Files.readString(f).trim();
    List<Path> out = new ArrayList<>();
    for (String p : s.split(Pattern.quote(File.pathSeparator))) {
      if (p.endsWith(".aar")) {
        Path x = Paths.get(p);
        if (!out.contains(x)) out.add(x);
      }
    }
    return out;
  }

  static Path unpack(Path aar, Path into) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "") + "-" + Integer.toHexString(aar.toAbsolutePath().toString().hashCode());
    Path dest = into.resolve(name);
    Path stamp = dest.resolve(".stamp");
    String id = aar.toAbsolutePath() + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
    if (Files.exists(stamp) && Files.readString(stamp).equals(id)) return dest;
    deleteTree(dest);
    Files.createDirectories(dest);
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    Files.writeString(stamp, id);
    return dest;
  }

  static Pattern skipClasses = Pattern.compile("^$");

  static void extractClasses(List<Path> aars, Map<Path, Path> unpacked, Path out) throws IOException {
    Files.createDirectories(out);
    StringBuilder idb = new StringBuilder();
    for (Path a : aars) idb.append(a).append(' ').append(Files.size(a)).append('\n');
    idb.append("jetify ").append(jetifyAar.pattern()).append(' ').append(jetMap.size()).append('\n');
    idb.append("skip ").append(skipClasses.pattern()).append('\n');
    Path stamp = out.resolve("META-INF/aar-classes.stamp");
    Path listing = out.resolve("META-INF/aar-classes.files");
    if (Files.exists(stamp) && Files.readString(stamp).equals(idb.toString())) return;
    if (Files.exists(listing)) { // the AAR set changed since the last build: remove what the old set put here
      for (String f : Files.readAllLines(listing)) Files.deleteIfExists(out.resolve(f));
    }
    List<String> extracted = new ArrayList<>();
    Map<String, Set<String>> services = new TreeMap<>();
    Set<String> written = new HashSet<>();
    int jars = 0;
    for (Path a : aars) {
      Path dir = unpacked.get(a);
      List<Path> list = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) list.add(dir.resolve("classes.jar"));
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(list::add); }
      String tag = dir.getFileName().toString();
      boolean jet = jetifyAar.matcher(a.getFileName().toString()).find();
      for (Path jar : list) {
        jars++;
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
          for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || skipClasses.matcher(n).matches()) continue;
            if (n.startsWith("META-INF/services/")) {
              String body = new String(z.readAllBytes(), StandardCharsets.UTF_8);
              Set<String> set = services.computeIfAbsent(n, k -> new LinkedHashSet<>());
              for (String l : body.split("\n")) if (!l.isBlank()) set.add(l.trim());
              continue;
            }
            if (n.endsWith(".kotlin_module") && !written.add(n)) n = n.replace("META-INF/", "META-INF/" + tag + "-");
            else written.add(n);
            extracted.add(n);
            Path t = out.resolve(n);
            Files.createDirectories(t.getParent());
            if (jet && n.endsWith(".class")) Files.write(t, jetifyClass(z.readAllBytes()));
            else Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    for (Map.Entry<String, Set<String>> e : services.entrySet()) {
      Path t = out.resolve(e.getKey());
      Files.createDirectories(t.getParent());
      Files.write(t, e.getValue());
      extracted.add(e.getKey());
    }
    Files.createDirectories(stamp.getParent());
    Files.write(listing, extracted);
    Files.writeString(stamp, idb.toString());
    log("extracted " + jars + " jars of " + aars.size() + " AARs into " + out);
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static Set<String> scanRImports(String roots, String prefix) throws IOException {
    Set<String> out = new TreeSet<>();
    Pattern imp = Pattern.compile("^\\s*import\\s+(" + Pattern.quote(prefix) + "[\\w.]*)\\.R(\\s*;|\\s*$|\\.|\\s+as\\s)", Pattern.MULTILINE);
    Pattern fq = Pattern.compile("\\b(" + Pattern.quote(prefix) + "[\\w.]*)\\.R\\.[a-z]+\\.");
    for (String r : roots.split("[:,]")) {
      Path root = Paths.get(r);
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList())) {
          String t = Files.readString(f);
          Matcher m = imp.matcher(t);
          while (m.find()) out.add(m.group(1));
          m = fq.matcher(t);
          while (m.find()) out.add(m.group(1));
        }
      }
    }
    return out;
  }

  // ---------------------------------------------------------------- framework symbols
  static Set<String> frameworkSymbols(String aapt, Path framework, Path work) throws Exception {
    Path cache = work.resolve("framework-public.txt");
    String id = framework + " " + Files.size(framework);
    if (Files.exists(cache)) {
      List<String> l = Files.readAllLines(cache);
      if (!l.isEmpty() && l.get(0).equals(id)) return new HashSet<>(l.subList(1, l.size()));
    }
    Process p;
    try {
      p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(false).start();
    } catch (IOException e) {
      throw new IOException("cannot run " + aapt + ": apt-get install -y aapt android-framework-res (Debian), or pass --aapt=", e);
    }
    Set<String> out = new TreeSet<>();
    Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z]+)/([^:]+): flags=0x([0-9a-f]+)");
    Thread err = drain(p.getErrorStream());
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) out.add(m.group(1) + "/" + m.group(2));
      }
    }
    if (p.waitFor() != 0) throw new IOException("aapt dump resources failed");
    err.join();
    List<String> l = new ArrayList<>();
    l.add(id);
    l.addAll(out);
    Files.write(cache, l);
    return out;
  }

  static Thread drain(InputStream in) {
    Thread t = new Thread(() -> { try { in.transferTo(OutputStream.nullOutputStream()); } catch (IOException ignored) { } });
    t.start();
    return t;
  }

  static void run(List<String> cmd, Path logFile) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile.toFile()).start();
    int rc = p.waitFor();
    String out = Files.readString(logFile);
    if (rc != 0) {
      System.err.println(out);
      throw new IOException("aapt failed (exit " + rc + "); command in " + logFile.resolveSibling("aapt-command.txt"));
    }
    if (verbose && !out.isBlank()) System.out.println(out);
  }

  // ---------------------------------------------------------------- resource rewriting
  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String t = Files.readString(f);
        if (!t.contains("<macro")) continue;
        Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(t);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static class Sanitizer {
    final Set<String> fw;
    final Map<String, String> macros;
    final int maxApi;
    final Set<String> compatAttrs = new TreeSet<>();
    int skippedDirs, forwardIds, fractions, rewrittenFiles, removedAttrs, removedItems, renamedIds, dedupedAttrs, macroRefs;
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    final Transformer tf;
    static final Pattern REF = Pattern.compile("^\\s*[@?](\\*)?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)\\s*$");
    static final Pattern MACRO = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    Sanitizer(Set<String> fw, Map<String, String> macros, int maxApi) throws Exception {
      this.fw = fw; this.macros = macros; this.maxApi = maxApi;
      dbf.setNamespaceAware(true);
      tf = TransformerFactory.newInstance().newTransformer();
      tf.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    }

    String report() {
      return "skipped " + skippedDirs + " dirs for API > " + maxApi + ", rewrote " + rewrittenFiles + " files (" + macroRefs + " @macro refs, "
          + renamedIds + " <id>, " + forwardIds + " @id->@+id, " + fractions + " fraction dimens, " + dedupedAttrs + " duplicate styleable attrs, " + removedAttrs + " unknown android: attributes, "
          + removedItems + " items), " + compatAttrs.size() + " placeholder attrs " + compatAttrs;
    }

    boolean tooNew(String dirName) {
      for (String q : dirName.split("-")) if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > maxApi) return true;
      return false;
    }

    /** true if a value refers to an android resource this framework lacks (or keeps private) */
    boolean unknownAndroidRef(String v) {
      if (v == null) return false;
      Matcher m = REF.matcher(v);
      if (!m.matches()) return false;
      String type = m.group(2);
      if (v.trim().startsWith("?")) type = "attr";
      if (type == null) return false;
      if (m.group(1) != null) return false; // @*android: private refs: leave to aapt
      return !fw.contains(type + "/" + m.group(3));
    }

    String expandMacros(String v) {
      for (int i = 0; i < 10 && v.contains("@macro/"); i++) {
        Matcher m = MACRO.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String r = macros.get(m.group(1));
          if (r == null) throw new IllegalStateException("unknown macro " + m.group(1));
          macroRefs++;
          m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        v = sb.toString();
      }
      return v;
    }

    void copyRes(Path res, Path out) throws Exception {
      try (Stream<Path> dirs = Files.list(res)) {
        for (Path d : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
          String dn = d.getFileName().toString();
          if (tooNew(dn)) { skippedDirs++; continue; }
          Path od = out.resolve(dn);
          Files.createDirectories(od);
          try (Stream<Path> files = Files.list(d)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
              Path of = od.resolve(f.getFileName().toString());
              if (f.toString().endsWith(".xml")) {
                byte[] src = Files.readAllBytes(f);
                String text = new String(src, StandardCharsets.UTF_8);
                boolean needs = text.contains("@macro/") || text.contains("<macro") || text.contains("<id ") || text.contains("android") || text.contains("@id/")
                    || dn.startsWith("values");
                Document doc = null;
                boolean changed = false;
                if (needs) {
                  doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(src));
                  changed = dn.startsWith("values") ? values(doc) : generic(doc.getDocumentElement());
                }
                if (changed) {
                  rewrittenFiles++;
                  try (OutputStream os = Files.newOutputStream(of)) { tf.transform(new DOMSource(doc), new StreamResult(os)); }
                } else {
                  Files.write(of, src);
                }
              } else {
                Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING);
              }
            }
          }
        }
      }
    }

    boolean generic(Element e) {
      boolean ch = false;
      NamedNodeMap attrs = e.getAttributes();
      for (int i = attrs.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) attrs.item(i);
        if (ANDROID_NS.equals(a.getNamespaceURI()) && !fw.contains("attr/" + a.getLocalName())) {
          e.removeAttributeNode(a); removedAttrs++; ch = true; continue;
        }
        String v = a.getValue();
        if (v.contains("@macro/")) { a.setValue(expandMacros(v)); ch = true; v = a.getValue(); }
        if (v.startsWith("@id/")) { a.setValue("@+id/" + v.substring(4)); forwardIds++; ch = true; v = a.getValue(); } // aapt1 wants ids declared before use
        if (unknownAndroidRef(v)) { e.removeAttributeNode(a); removedAttrs++; ch = true; }
      }
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element) ch |= generic((Element) n);
        else if (n instanceof Text && n.getNodeValue().contains("@macro/")) { n.setNodeValue(expandMacros(n.getNodeValue())); ch = true; }
      }
      return ch;
    }

    boolean values(Document doc) {
      boolean ch = false;
      Element root = doc.getDocumentElement();
      List<Element> top = children(root);
      for (Element e : top) {
        String tag = e.getTagName();
        if (tag.equals("macro")) { root.removeChild(e); ch = true; continue; }
        if (tag.equals("overlayable") || tag.equals("staging-public-group") || tag.equals("staging-public-group-final")) {
          root.removeChild(e); ch = true; removedItems++; continue;
        }
        if (tag.equals("id")) {
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          String txt = e.getTextContent();
          if (txt != null && !txt.isBlank()) item.setTextContent(txt);
          root.replaceChild(item, e);
          renamedIds++; ch = true; continue;
        }
        if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
          // aapt2 takes a fraction in <dimen>, aapt1 only as <item type="dimen" format="fraction">
          Element item = doc.createElement("item");
          item.setAttribute("name", e.getAttribute("name"));
          item.setAttribute("type", "dimen");
          item.setAttribute("format", "fraction");
          item.setTextContent(e.getTextContent().trim());
          root.replaceChild(item, e);
          fractions++; ch = true; continue;
        }
        if (tag.equals("declare-styleable")) {
          Set<String> seen = new HashSet<>();
          for (Element a : children(e)) {
            if (!a.getTagName().equals("attr")) continue;
            String n = a.getAttribute("name");
            if (!seen.add(n)) { e.removeChild(a); dedupedAttrs++; ch = true; continue; }
            if (n.startsWith("android:") && (a.hasAttribute("format") || a.getFirstChild() != null)) {
              // aapt1: an android: attr may not be given a format (or enum/flag values) again
              a.removeAttribute("format");
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              ch = true;
            }
            if (n.startsWith("android:") && !fw.contains("attr/" + n.substring(8))) {
              String c = "compat_android_" + n.substring(8);
              compatAttrs.add(c);
              a.setAttribute("name", c);
              a.removeAttribute("format");
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              ch = true;
            }
          }
          continue;
        }
        // style/array/plurals/other: drop items naming or pointing at android resources the framework lacks
        for (Element it : children(e)) {
          String n = it.getAttribute("name");
          if (n.startsWith("android:") && !fw.contains("attr/" + n.substring(8))) { e.removeChild(it); removedItems++; ch = true; continue; }
          String v = it.getTextContent();
          if (v != null && v.contains("@macro/")) { it.setTextContent(expandMacros(v)); ch = true; v = it.getTextContent(); }
          if (unknownAndroidRef(v)) { e.removeChild(it); removedItems++; ch = true; }
        }
        if (children(e).isEmpty()) {
          String v = e.getTextContent();
          if (v != null && v.contains("@macro/")) { e.setTextContent(expandMacros(v)); ch = true; v = e.getTextContent(); }
          if (unknownAndroidRef(v)) { root.removeChild(e); removedItems++; ch = true; }
        }
        if (e.hasAttribute("parent") && unknownAndroidRef(e.getAttribute("parent"))) { e.removeAttribute("parent"); ch = true; }
      }
      return ch;
    }

    static List<Element> children(Element e) {
      List<Element> l = new ArrayList<>();
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
      return l;
    }

    void writeCompatAttrs(Path dir) throws IOException {
      Path v = dir.resolve("values");
      Files.createDirectories(v);
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- stand-ins for android: attrs newer than the framework-res.apk linked against -->\n<resources>\n");
      for (String c : compatAttrs)
        sb.append("  <attr name=\"").append(c).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
      sb.append("</resources>\n");
      Files.writeString(v.resolve("compat_attrs.xml"), sb.toString());
    }
  }

  // ---------------------------------------------------------------- R fields
  /** R.txt lines "int[] styleable Foo { ... }" / "int attr bar 0x7f010000" -> key "styleable/Foo" (int[] keys get a [] suffix) */
  static Map<String, String> readRTxt(Path f) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    if (!Files.exists(f)) return m;
    for (String l : Files.readAllLines(f)) {
      String[] p = l.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      m.put(p[1] + "/" + p[2] + (p[0].equals("int[]") ? "[]" : ""), p[3]);
    }
    return m;
  }

  static void writeR(Path gen, String pkg, Map<String, String> symbols, Collection<String> keys, List<String> notes) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String k : keys) {
      String type = k.substring(0, k.indexOf('/'));
      String name = k.substring(k.indexOf('/') + 1);
      boolean arr = name.endsWith("[]");
      if (arr) name = name.substring(0, name.length() - 2);
      String value = symbols.get(k);
      if (value == null) {
        // e.g. styleable Foo_android_lStar -> index of the stand-in attr compat_android_lStar in the same styleable
        String alias = type.equals("styleable") ? "styleable/" + name.replaceFirst("_android_", "_compat_android_") : null;
        value = alias != null && symbols.containsKey(alias) ? symbols.get(alias) : arr ? "{ }" : "0";
        if (notes != null) notes.add(pkg + ".R." + type + "." + name + " = " + value);
      }
      byType.computeIfAbsent(type, t -> new StringBuilder())
          .append("    public static final int").append(arr ? "[] " : " ").append(name).append(" = ").append(value).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by AndroidPrep.java from aapt's R.txt; do not edit */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    sb.append("}\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.toString());
  }


  // ---------------------------------------------------------------- jetifier (android.support.* -> androidx.*)
  static Map<String, String> jetMap = new HashMap<>();
  static Pattern jetifyAar = Pattern.compile("^$");
  static final Pattern SUPPORT_TOKEN = Pattern.compile("android[/.](?:support|arch)[/.][A-Za-z0-9_/.$]*[A-Za-z0-9_$]");
  static final Map<String, String> BUILTIN_JET = Map.of(
      "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
      "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
      "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
      "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
      "android/support/annotation/NonNull", "androidx/annotation/NonNull",
      "android/support/annotation/Nullable", "androidx/annotation/Nullable",
      "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");

  /** the "mappings"/"types" table of jetifier-core's default.generated.config (from the jar or the file itself) */
  static Map<String, String> loadJetifierMap(Path src) throws IOException {
    String text;
    if (src.toString().endsWith(".jar")) {
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(src))) {
        ZipEntry e;
        while ((e = z.getNextEntry()) != null && !e.getName().equals("default.generated.config")) { }
        if (e == null) throw new IOException("no default.generated.config in " + src);
        text = new String(z.readAllBytes(), StandardCharsets.UTF_8);
      }
    } else text = Files.readString(src);
    int m = text.indexOf("\"mappings\"");
    int t = text.indexOf("\"types\"", m);
    int end = text.indexOf("}", t);
    Map<String, String> map = new HashMap<>();
    Matcher mm = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(text.substring(t + 7, end));
    while (mm.find()) map.put(mm.group(1), mm.group(2));
    log("jetifier: " + map.size() + " type mappings from " + src.getFileName());
    return map;
  }

  static String jetifyToken(String tok) {
    boolean dots = tok.indexOf('/') < 0;
    String k = dots ? tok.replace('.', '/') : tok;
    Map<String, String> m = jetMap.isEmpty() ? BUILTIN_JET : jetMap;
    String r = m.get(k);
    if (r == null && k.indexOf('$') > 0) {
      String outer = m.get(k.substring(0, k.indexOf('$')));
      if (outer != null) r = outer + k.substring(k.indexOf('$'));
    }
    if (r == null) return tok;
    return dots ? r.replace('/', '.') : r;
  }

  static String jetifyString(String s) {
    if (!s.contains("android/support") && !s.contains("android.support") && !s.contains("android/arch") && !s.contains("android.arch")) return s;
    Matcher m = SUPPORT_TOKEN.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(jetifyToken(m.group())));
    m.appendTail(sb);
    return sb.toString();
  }

  /** rewrites the CONSTANT_Utf8 entries of a class file (class names, descriptors, signatures, string constants) */
  static byte[] jetifyClass(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 512);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    int n = in.readUnsignedShort();
    out.writeShort(n);
    boolean changed = false;
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: { String s = in.readUTF(); String r = jetifyString(s); changed |= !r.equals(s); out.writeUTF(r); break; }
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: throw new IOException("unknown constant pool tag " + tag);
      }
    }
    if (!changed) return b;
    in.transferTo(out);
    return bo.toByteArray();
  }

  static void jetifyJar(Path src, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(src)));
         ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(dest)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        byte[] data = z.readAllBytes();
        if (e.getName().endsWith(".class")) data = jetifyClass(data);
        else if (e.getName().startsWith("META-INF/services/")) data = jetifyString(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        zo.putNextEntry(new ZipEntry(e.getName()));
        zo.write(data);
        zo.closeEntry();
      }
    }
    log("jetified " + src.getFileName() + " -> " + dest);
  }

  // ---------------------------------------------------------------- files
  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
