import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build steps that Maven has no plugin for, run from the pom in generate-sources:
 * unpacks the AARs (classes into target/classes or target/test-classes), rewrites copies of their
 * resources so Debian's aapt 1 reads them, compiles all resources with the app's, pins the values of
 * the committed R classes (generated public.xml; fails when one differs), writes the R classes of the
 * libraries from their R.txt, and writes Robolectric's test_config.properties.
 *
 * Usage: java tools/AndroidResources.java BASEDIR TARGETDIR LOCAL_REPOSITORY
 */
public class AndroidResources {
    /**
     * aapt reads the Android framework's resources from this apk; every aapt run below passes it
     * with -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.vellaza.puppies";
    /**
     * aapt's --extra-packages writes the same R class into each of these packages as well.
     */
    static final List<String> EXTRA_PACKAGES = List.of("com.vellaza.appcore", "com.obsavo.android");
    /** R classes committed with fixed numbers: kept, never generated. */
    static final List<String> COMMITTED_R = List.of(
            "com/fenneza/vellaza/R.java", "androidx/recyclerview/R.java",
            "com/obsavo/notifications/R.java", "com/obsavo/wallpapersupport/R.java",
            "com/obsavo/network/R.java", "com/obsavo/statemachine/R.java");

    /**
     * Set once by main from its three arguments; all other methods read them.
     */
    static Path base, target, repo;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        repo = Paths.get(args[2]).toAbsolutePath();
        Path work = target.resolve("android");
        // Emptied every run, so no copied resource or unpacked AAR from an earlier build is left
        // over.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(target.resolve("tmp"));

        // Test AARs only give classes: their resources are never compiled, as only the main list
        // is kept.
        List<Aar> main = unpack(target.resolve("aars/main"), target.resolve("classes"), work);
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), work);
        // Must come before resDirs is built, because the -S order below decides which library's
        // resource wins.
        order(main);

        List<Path> resDirs = new ArrayList<>();
        // The app's resources come first, so they win over every library's.
        resDirs.add(base.resolve("src/main/res"));
        Set<String> appFiles = fileResources(base.resolve("src/main/res"));
        for (Aar aar : main) {
            if (Files.isDirectory(aar.dir.resolve("res"))) {
                Path copy = work.resolve("res").resolve(aar.name);
                rewriteRes(aar.dir.resolve("res"), copy, appFiles);
                resDirs.add(copy);
            }
        }

        // First run: which resources the table holds.
        Path gen1 = work.resolve("gen1");
        // No apk here: this run only gives the names the table holds, whose numbers are not pinned
        // yet.
        aapt(resDirs, gen1, null);
        Map<String, String> table = symbols(gen1.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        // Pin what the committed R classes name.
        Map<String, Integer> committed = new TreeMap<>();
        // A name found in several committed classes takes its value from the class listed last.
        for (String r : COMMITTED_R) committed.putAll(committedValues(base.resolve("src/main/java").resolve(r)));
        Path pinned = work.resolve("pinned");
        writePublic(pinned.resolve("values"), table, committed);
        List<Path> withPins = new ArrayList<>();
        // The pins come first, ahead of every other -S dir.
        withPins.add(pinned);
        withPins.addAll(resDirs);

        Path gen = target.resolve("generated-sources/android");
        // Cleared so that the R class of a library no longer unpacked does not stay behind.
        deleteTree(gen);
        Path apk = work.resolve("resources.ap_");
        aapt(withPins, gen, apk);
        Map<String, String> fin = symbols(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            String v = fin.get(e.getKey());
            // A committed name the table no longer holds is not an error; only a different number
            // is.
            if (v != null && parseInt(v) != e.getValue()) wrong.add(e.getKey() + " table=" + v + " committed=" + e.getValue());
        }
        if (!wrong.isEmpty()) throw new IllegalStateException("committed R values differ from the table: " + wrong);

        // Library R classes take their numbers from this final, pinned run.
        writeLibraryR(main, gen, fin);

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads the manifest and the compiled resource apk from these absolute paths.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n");
    }

    static class Aar {
        /**
         * ga is groupId:artifactId, the form pom dependencies are matched by; pkg stays null when
         * the manifest names no package.
         */
        String name, pkg, ga;
        Path dir;
        Set<String> deps = new HashSet<>();
    }

    /** Unzips each AAR, and its classes.jar and libs/*.jar into classes. */
    static List<Aar> unpack(Path aars, Path classes, Path work) throws IOException {
        List<Aar> list = new ArrayList<>();
        // A missing AAR folder gives an empty list, not an error.
        if (!Files.isDirectory(aars)) return list;
        List<Path> files;
        try (Stream<Path> s = Files.walk(aars)) {
            // Sorted, so the unpack order, and which jar's file overwrites another's, is the same
            // on every run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classes);
        for (Path file : files) {
            Aar aar = new Aar();
            Path rel = aars.relativize(file);
            int n = rel.getNameCount();
            // The path is group dirs, artifact, version, file:
            // androidx/core/core/1.0.0/core-1.0.0.aar gives group androidx.core, artifact core,
            // name androidx.core-core. A path with fewer than three levels throws.
            String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
            String artifact = rel.getName(n - 3).toString();
            aar.ga = group + ":" + artifact;
            aar.name = group + "-" + artifact;
            aar.dir = work.resolve("aar").resolve(aar.name);
            unzip(Files.newInputStream(file), aar.dir, null);
            // All jars land in one tree: later files overwrite earlier ones, and jar manifests and
            // module-info classes are left out.
            for (Path jar : jars(aar.dir)) unzip(Files.newInputStream(jar), classes, "classes");
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) aar.pkg = m.group(1);
            }
            // The pom is looked for at the same relative path in the local repository, so the aars
            // folder must mirror its layout; without a pom the AAR has no dependencies.
            Path pom = repo.resolve(rel.getParent()).resolve(file.getFileName().toString().replaceAll("\\.aar$", ".pom"));
            if (Files.exists(pom)) {
                String text = Files.readString(pom);
                // Read with regexes, not an XML parser; test-scope dependencies are left out.
                Matcher d = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(text);
                while (d.find()) {
                    String dep = d.group(1);
                    if (dep.contains("<scope>test</scope>")) continue;
                    aar.deps.add(tag(dep, "groupId") + ":" + tag(dep, "artifactId"));
                }
            }
            list.add(aar);
        }
        return list;
    }

    /**
     * classes.jar first, then the libs jars by name, so on a clash a libs jar overwrites
     * classes.jar.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Only the first match counts, trimmed; a missing tag gives an empty string.
     */
    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Dependents before their dependencies: aapt lets the first -S dir win. */
    static void order(List<Aar> aars) {
        Map<String, Aar> byGa = new HashMap<>();
        for (Aar a : aars) byGa.put(a.ga, a);
        List<Aar> sorted = new ArrayList<>();
        Set<Aar> done = new HashSet<>();
        // visit adds each AAR after its dependencies, and reversing puts dependents first: if A
        // depends on B, visit gives [B, A], reversed [A, B], so A's resources override B's.
        for (Aar a : aars) visit(a, byGa, done, sorted);
        Collections.reverse(sorted);
        aars.clear();
        aars.addAll(sorted);
    }

    static void visit(Aar a, Map<String, Aar> byGa, Set<Aar> done, List<Aar> out) {
        // The done set also keeps a dependency cycle from recursing forever.
        if (!done.add(a)) return;
        // A TreeSet gives a fixed visiting order.
        for (String d : new TreeSet<>(a.deps)) {
            // Dependencies that are not among the unpacked AARs are ignored.
            Aar dep = byGa.get(d);
            if (dep != null) visit(dep, byGa, done, out);
        }
        out.add(a);
    }

    static void unzip(InputStream in, Path dest, String skipMeta) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                String name = e.getName();
                // Any non-null skipMeta drops jar manifests and module-info classes; its value is
                // not otherwise used.
                if (skipMeta != null && (name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class"))) continue;
                Path out = dest.resolve(name).normalize();
                // Entries whose normalized path would leave dest are skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** type/name of each file resource, so that the app's own replaces a library's in every configuration. */
    static Set<String> fileResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // A values file holds many resources, so only files in the other folders count as file
            // resources.
            return s.filter(Files::isRegularFile).filter(p -> !p.getParent().getFileName().toString().startsWith("values"))
                    .map(AndroidResources::fileResource).collect(Collectors.toSet());
        }
    }

    static String fileResource(Path file) {
        String name = file.getFileName().toString();
        // The qualifier is dropped and the name is cut at the first dot: drawable-hdpi/btn.9.png
        // gives drawable/btn. A file name without a dot throws.
        return file.getParent().getFileName().toString().split("-")[0] + "/" + name.substring(0, name.indexOf('.'));
    }

    /**
     * Copies a library's resources without the files the app replaces, mending the three things
     * aapt 1 rejects in these AARs' resources.
     */
    static void rewriteRes(Path from, Path to, Set<String> appFiles) throws IOException {
        Files.createDirectories(to);
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            String dir = f.getParent().getFileName().toString();
            // A library file that the app also has, under any qualifier, is dropped, so the app's
            // version is used in every configuration.
            if (!dir.startsWith("values") && appFiles.contains(fileResource(f))) continue;
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            if (dir.startsWith("values")) {
                // <id name="x"/> becomes <item type="id" name="x"/>.
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // format is removed only from attr tags that name an android: attribute.
                text = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(text)
                        .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            } else {
                // Outside values, every @id/ reference becomes @+id/, so that it declares the id.
                text = text.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(out, text, StandardCharsets.UTF_8);
        }
    }

    static void aapt(List<Path> resDirs, Path gen, Path apk) throws Exception {
        Files.createDirectories(gen);
        // --auto-add-overlay lets a later -S dir add resources the earlier ones lack instead of
        // failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "--extra-packages", String.join(":", EXTRA_PACKAGES)));
        for (Path dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        // Only the final run writes an apk.
        if (apk != null) {
            cmd.add("-F");
            cmd.add(apk.toString());
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so aapt cannot stall on a full pipe; it also
        // becomes the failure message.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out);
    }

    /**
     * Group 1 marks an array, group 2 is the name and group 3 the value.
     */
    static final Pattern FIELD = Pattern.compile(
            "public static (?:final )?int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");
    static final Pattern CLASS = Pattern.compile("public static (?:final )?class (\\w+)");

    /** type/name to the value text of an R.java. */
    static Map<String, String> symbols(Path rJava) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = CLASS.matcher(line);
            // Fields are filed under the last class header seen; a field before any header is
            // skipped.
            if (c.find()) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            if (f.find() && type != null) map.put(type + "/" + f.group(2), f.group(3).trim());
        }
        // styleable arrays may span several lines
        String text = Files.readString(rJava);
        // An array spanning several lines has no ';' on its first line, so the line pass misses
        // it; this pass adds it with its whitespace collapsed.
        Matcher a = Pattern.compile("public static final int\\[\\] (\\w+)\\s*=\\s*(\\{.*?\\});", Pattern.DOTALL).matcher(text);
        while (a.find()) map.put("styleable/" + a.group(1), a.group(2).replaceAll("\\s+", " "));
        return map;
    }

    static Map<String, Integer> committedValues(Path rJava) throws IOException {
        Map<String, Integer> map = new LinkedHashMap<>();
        symbols(rJava).forEach((key, value) -> {
            // Arrays are left out: only single ids are pinned.
            if (!key.startsWith("styleable/")) map.put(key, parseInt(value));
        });
        return map;
    }

    static int parseInt(String v) {
        // Hex goes through long, so values from 0x80000000 up wrap instead of throwing; 0x7f020001
        // gives 2130837505.
        return v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v);
    }

    /** public.xml: committed values at their ids, every other type pinned to a free type id. */
    static void writePublic(Path values, Map<String, String> table, Map<String, Integer> committed) throws IOException {
        Files.createDirectories(values);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, Integer> typeIds = new TreeMap<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // The type id is the middle byte: 0x7f0b0003 gives 0x0b. If the committed values of
            // one type disagree, the last name in key order decides.
            typeIds.put(e.getKey().split("/")[0], (e.getValue() >> 16) & 0xff);
        }
        Set<Integer> used = new HashSet<>(typeIds.values());
        Set<String> types = new TreeSet<>();
        for (String key : table.keySet()) if (!key.startsWith("styleable/")) types.add(key.split("/")[0]);
        // A type without committed values takes the lowest free type id from 2 up, pinned through
        // the first of its names in the table.
        int next = 2;
        for (String type : types) {
            if (typeIds.containsKey(type)) continue;
            while (used.contains(next)) next++;
            used.add(next);
            String first = table.keySet().stream().filter(k -> k.startsWith(type + "/")).findFirst().get();
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", type, first.split("/")[1], next));
        }
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // Committed names the table lacks are left out of public.xml.
            if (!table.containsKey(e.getKey())) continue;
            String[] tn = e.getKey().split("/");
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], e.getValue()));
            // Each pinned id is also declared as an item in pinned_ids.xml.
            if (tn[0].equals("id")) ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(values.resolve("pinned_ids.xml"), ids.append("</resources>\n").toString());
    }

    /** Each library's R from its R.txt symbols, with the values of the one table (0 where it lacks one). */
    static void writeLibraryR(List<Aar> aars, Path gen, Map<String, String> table) throws IOException {
        Set<String> skip = new HashSet<>(EXTRA_PACKAGES);
        skip.add(APP_PACKAGE);
        // com/obsavo/network/R.java gives com.obsavo.network; committed R classes are kept, never
        // written here.
        for (String r : COMMITTED_R) skip.add(r.substring(0, r.lastIndexOf('/')).replace('/', '.'));
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Aar aar : aars) {
            Path rTxt = aar.dir.resolve("R.txt");
            // AARs without a manifest package or an R.txt get no R class.
            if (aar.pkg == null || skip.contains(aar.pkg) || !Files.exists(rTxt)) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                // An R.txt line is kind, type, name and value, as in "int id title 0x7f0b0001";
                // the value is not used.
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                // AARs sharing a package are merged into one R, and a symbol listed twice is
                // written once.
                types.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(parts[0] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> p : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : p.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String sym : t.getValue()) {
                    String[] kn = sym.split(" ");
                    String value = table.get(t.getKey() + "/" + kn[1]);
                    boolean array = kn[0].equals("int[]");
                    // A symbol the table lacks becomes 0, or {} for an array.
                    if (value == null) value = array ? "{}" : "0";
                    sb.append("    public static final ").append(kn[0]).append(' ').append(kn[1]).append(" = ")
                            .append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            Path out = gen.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Deepest paths first, so each directory is already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
