// Build step run by Maven (exec-maven-plugin, generate-sources) as `java build/Prep.java <basedir> <target> <aapt> <framework-res>`.
// Unpacks the resolved AARs, puts their classes on the class path, links the resources with aapt
// into R classes and target/resources.ap_ (which Robolectric reads).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prep {
    public static void main(String[] a) throws Exception {
        // Arguments in order: project base directory, build target directory, the aapt executable,
        // and the framework resource package that aapt links against with -I.
        Path base = Paths.get(a[0]), target = Paths.get(a[1]);
        String aapt = a[2], framework = a[3];
        // Each list file holds AAR paths joined by the platform path separator. A missing file
        // gives an empty list.
        List<String> main = list(target.resolve("aars-main.txt"));
        List<String> test = list(target.resolve("aars-test.txt"));
        // An AAR on both lists is handled only as a main one, so its classes go into
        // target/classes once and not again into test-classes.
        test.removeAll(main);
        Path aarDir = target.resolve("aar");
        List<Path> libs = new ArrayList<>();
        // Only main AARs are kept in libs, so only their resources are linked and only they get R
        // classes. Test-only AARs contribute classes alone.
        for (String s : main) libs.add(unpack(Paths.get(s), aarDir, target.resolve("classes")));
        for (String s : test) unpack(Paths.get(s), aarDir, target.resolve("test-classes"));

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("rtxt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m writes R.java under per-package folders in the -J directory. --auto-add-overlay
        // accepts resources that exist only in a later -S directory. --output-text-symbols writes
        // R.txt into the rtxt directory, which the R pass below reads.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--max-res-version", "30", "--output-text-symbols", symbols.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library res directories follow the app's own. With several -S directories aapt lets the
        // first match win, so the app's values override a library's on a clash.
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log. Any non-zero exit stops the build
        // before the R pass.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The app's own src/main/java holds Manifest.java with the same permission names.
        Files.deleteIfExists(gen.resolve("com/ralmevo/zj_b/Manifest.java"));

        // Keys are "type name" (for example "string app_name") and values are the whole R.txt
        // line. writeR uses this map to give every library symbol the app's final value.
        Map<String, String> appIds = new HashMap<>();
        Map<String, List<String>> styleables = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // R.txt lines look like "int id home_panel 0x7f0a0001" or "int[] styleable X { 0x1,
            // 0x2 }". The limit of 4 keeps an array's braces and commas together in f[3]. A line
            // with fewer than three fields would throw here.
            String[] f = line.split(" ", 4);
            appIds.put(f[1] + " " + f[2], line);
        }
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), manifest = lib.resolve("AndroidManifest.xml");
            // A library without R.txt or a manifest gets no R class.
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // Only the first package attribute is taken. The app's own package is skipped so its
            // aapt-made R.java is not overwritten.
            if (!m.find() || m.group(1).equals("com.ralmevo.zj_b")) continue;
            writeR(m.group(1), Files.readAllLines(rtxt), appIds, gen);
        }
    }

    /**
     * The file is read whole, trimmed, split on ":" (";" on Windows), and blank pieces are
     * dropped.
     */
    static List<String> list(Path f) throws IOException {
        List<String> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(s);
        return out;
    }

    static Path unpack(Path aar, Path aarDir, Path classes) throws IOException {
        // The folder is the file name with every ".aar" removed, e.g. core-1.2.aar becomes
        // aar/core-1.2.
        Path dir = aarDir.resolve(aar.getFileName().toString().replace(".aar", ""));
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker makes the full extract and fixRes run once per AAR across builds. A
        // run that fails before the marker is written starts over next time.
        if (!Files.exists(done)) {
            unzip(Files.newInputStream(aar), dir, null);
            fixRes(dir.resolve("res"));
            Files.createFile(done);
        }
        Files.createDirectories(classes);
        if (Files.exists(dir.resolve("classes.jar"))) unzip(Files.newInputStream(dir.resolve("classes.jar")), classes, ".class");
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path j : ds) unzip(Files.newInputStream(j), classes, ".class");
            }
        }
        return dir;
    }

    static void unzip(InputStream in, Path to, String only) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // A null `only` lets every file entry through. Otherwise the entry name must end
                // with the suffix.
                if (e.isDirectory() || (only != null && !e.getName().endsWith(only))) continue;
                // Versioned copies of classes in multi-release jars are skipped, so only the base
                // class files land in the output.
                if (e.getName().startsWith("META-INF/versions/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside `to` (such as "../x") are skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // Copying from z reads only the current entry's bytes, because the zip stream
                // reports end at each entry's end.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Resources that only aapt2 accepts, rewritten for Debian's aapt. */
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        // Paths are collected first, so files are rewritten only after the walk stream is closed.
        try (var s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
        for (Path f : files) {
            String t = Files.readString(f), o = t;
            // Only values directories are rewritten, including qualified ones such as values-v21.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // `<attr format="string" name="android:text"/>` becomes `<attr
                // name="android:text"/>`. The next line handles the other attribute order.
                t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                // `<id name="x"/>` becomes `<item type="id" name="x"/>`.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // `<dimen name="w">50%</dimen>` becomes a fraction item with the same name and
                // value "50%".
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+)%</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2%</item>");
            }
            // Unchanged files are not written, so their timestamps stay as they were.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    /**
     * Library symbols are matched to the app's R.txt by type and name, and take the app's type and
     * value. Symbols the app table lacks are dropped. For example, library "int string ok
     * 0x7f0e0001" against app "int string ok 0x7f120020" yields `public static final int ok =
     * 0x7f120020;` in class string.
     */
    static void writeR(String pkg, List<String> lines, Map<String, String> appIds, Path gen) throws IOException {
        // A TreeMap emits the nested classes sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            String app = appIds.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] g = app.split(" ", 4);
            String type = g[0].equals("int[]") ? "int[]" : "int";
            // An array value "{ 0x1, 0x2 }" becomes "new int[]{ 0x1, 0x2 }".
            String value = type.equals("int[]") ? "new int[]" + g[3] : g[3];
            types.computeIfAbsent(g[1], k -> new StringBuilder())
                    .append("    public static final ").append(type).append(' ').append(g[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }
}
