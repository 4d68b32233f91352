/*
 * Unpacks every library archive in target/aar in a fixed priority order. Classes from all of them
 * land in one shared classes folder and resources in one folder per library. It then patches the
 * library resource XML and gathers every referenced id into a generated ids.xml. It runs aapt once
 * over the app and all library resources, and finally writes an R class for each library package
 * whose nested classes inherit the app's constants. The ids set and the lStar flag are filled
 * while the libraries are walked and are only written out after the loop.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: unpacks each AAR in target/aar (classes into target/classes, resources into
 * target/aar-res, with the rewrites that aapt v1 against API 29 needs), runs aapt for the app's R
 * and resource apk, and writes a small R for every library package whose nested classes extend
 * the app's.
 * Arguments: target dir, AndroidManifest.xml, app res dir, framework-res.apk.
 */
public class PrepareAars {

    /**
     * The app's generated R.java is found under this package's path, and each library R extends
     * its nested classes; a library that declares this same package gets no R of its own.
     */
    static final String APP_PACKAGE = "com.lormetia.satamhalal";
    /** Libraries whose resources win over the ones after them (dependents first). */
    static final List<String> ORDER = Arrays.asList("material", "tedpermission", "circleimageview", "picasso",
            "appcompat", "appcompat-resources", "constraintlayout", "coordinatorlayout", "recyclerview", "cardview",
            "viewpager2", "fragment", "activity", "transition", "drawerlayout", "core");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * The body group stops at the first '<', so only macros with plain-text bodies are captured.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path manifest = Paths.get(args[1]);
        Path appRes = Paths.get(args[2]);
        String framework = args[3];
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path resRoot = target.resolve("aar-res");
        // Both generated trees are removed on every run, so rewritten resources and R files from
        // an earlier run never reach aapt.
        deleteTree(resRoot);
        Path genDir = target.resolve("generated-sources/r");
        deleteTree(genDir);
        Files.createDirectories(genDir);

        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            // Names found in ORDER sort by their index and all others get ORDER.size(), so they
            // come after every listed library; e.g. "core" ranks 15 and an unlisted "foo" ranks
            // 16.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted(Comparator.comparing(PrepareAars::rank))
                    .collect(Collectors.toList());
        }
        // Insertion order is kept, so the -S arguments given to aapt follow the rank order.
        Map<String, Path> libRes = new LinkedHashMap<>();
        List<String> libPackages = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path out = resRoot.resolve(name);
            unpack(aar, out, classes);
            Path m = out.resolve("AndroidManifest.xml");
            // Only a library with a non-empty R.txt contributes a package for a generated R, but a
            // library with res and an empty R.txt still has its resources packaged.
            if (Files.exists(m) && Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                // Takes the first package attribute found in the manifest text.
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
                if (pm.find()) libPackages.add(pm.group(1));
            }
            if (Files.isDirectory(out.resolve("res"))) libRes.put(name, out.resolve("res"));
        }

        TreeSet<String> ids = new TreeSet<>();
        // A one-element array lets rewrite report back to this method that some library used
        // android:lStar.
        boolean[] lStar = {false};
        // App resources are scanned as they are; library resources are rewritten before they are
        // scanned, so ids are read from the patched text.
        collectIds(appRes, ids);
        for (Path res : libRes.values()) {
            rewrite(res, lStar);
            collectIds(res, ids);
        }
        // The file goes into generated/res/values, and its parent generated/res is the folder
        // passed to aapt with -S.
        Path extra = Files.createDirectories(resRoot.resolve("generated/res/values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // Declares lStar locally, because rewrite renamed every android:lStar reference to a plain
        // lStar.
        if (lStar[0]) sb.append("    <attr name=\"lStar\" format=\"float\"/>\n");
        sb.append("</resources>\n");
        Files.write(extra.resolve("ids.xml"), sb.toString().getBytes(StandardCharsets.UTF_8));

        // -m puts R.java under package folders inside the -J dir, and --auto-add-overlay lets a
        // later -S folder add resources that no earlier folder defines.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", appRes.toString()));
        for (Path res : libRes.values()) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // -I supplies the framework resources for android: references, and -F writes the packaged
        // resources to satamhalal.ap_.
        cmd.addAll(Arrays.asList("-S", extra.getParent().toString(), "-I", framework, "-J", genDir.toString(),
                "-F", target.resolve("satamhalal.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // waitFor blocks until aapt ends; a non-zero exit stops the build before any R file is
        // touched.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // E.g. com.lormetia.satamhalal gives com/lormetia/satamhalal/R.java under genDir.
        Path appR = genDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Dropping final from the nested classes is what lets the library R classes below extend
        // them.
        String r = read(appR).replace("public static final class", "public static class");
        Files.write(appR, r.getBytes(StandardCharsets.UTF_8));
        List<String> nested = new ArrayList<>();
        // Collects the nested class names (such as id or layout) from the patched text, so only
        // declarations changed on the line above are matched.
        Matcher nm = Pattern.compile("public static class (\\w+)").matcher(r);
        while (nm.find()) nested.add(nm.group(1));
        for (String pkg : libPackages) {
            if (pkg.equals(APP_PACKAGE)) continue;
            // Each library R gets one empty subclass per app nested class, so a library's
            // pkg.R.id.x resolves to the app's constant through inheritance.
            StringBuilder lib = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) {
                lib.append("    public static class ").append(n).append(" extends ").append(APP_PACKAGE)
                        .append(".R.").append(n).append(" {}\n");
            }
            lib.append("}\n");
            Path dir = Files.createDirectories(genDir.resolve(pkg.replace('.', '/')));
            Files.write(dir.resolve("R.java"), lib.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Unlisted archives all share the rank ORDER.size(), and the stable sort keeps them in listing
     * order among themselves.
     */
    static int rank(Path aar) {
        int i = ORDER.indexOf(aar.getFileName().toString().replace(".aar", ""));
        return i < 0 ? ORDER.size() : i;
    }

    /** Classes (classes.jar and libs/*.jar) go to classes; res, R.txt and the manifest to out. */
    static void unpack(Path aar, Path out, Path classes) throws IOException {
        // ZipInputStream is read one entry at a time; the copy calls below consume the current
        // entry's bytes from this same stream.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // A nested jar is read straight from the archive stream without extracting it to
                // disk first.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zip, classes);
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    // For "res/values-v31/values.xml" the split gives "values-v31" at index 1, and
                    // that folder is skipped whole.
                    if (n.startsWith("res/") && tooNew(n.split("/")[1])) continue;
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        // Not closed on purpose: closing it would close the outer archive stream that unpack is
        // still reading.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directory entries, META-INF content and module-info are skipped, so every jar's
            // manifest and descriptor are left out of the shared classes folder.
            if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
            Path f = classes.resolve(n);
            Files.createDirectories(f.getParent());
            // A path already written by an earlier jar is replaced, so for duplicate class names
            // the archive unpacked last wins.
            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Resource folders qualified for an API level above 29 (e.g. values-v31). */
    static boolean tooNew(String folder) {
        // Uses the first -vN found; e.g. "values-v31" gives 31 > 29 and is skipped,
        // "values-night-v8" is kept, and a folder with no -v is kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    /** The rewrites aapt v1 needs, applied to every XML file of one library's res folder. */
    static void rewrite(Path res, boolean[] lStar) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros from all files are gathered first, so a reference in one file can be resolved
        // from a definition in another.
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path f : files) {
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path f : files) {
            String s = read(f);
            // Macro definitions are deleted and each @macro/name reference is replaced by the
            // macro's body text.
            String t = MACRO.matcher(s).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
            // Turns <id> tags into id items and drops the format from android: attrs in either
            // attribute order; e.g. <dimen name="a">50%</dimen> becomes a fraction item holding
            // 50%.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                    .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Sets the shared flag so main declares lStar in ids.xml, which the renamed references
            // then resolve to.
            if (t.contains("android:lStar")) {
                lStar[0] = true;
                t = t.replace("android:lStar", "lStar");
            }
            // Only files whose text changed are written back.
            if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void collectIds(Path res, TreeSet<String> ids) throws IOException {
        // A missing folder adds no ids instead of failing the walk.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // The TreeSet drops duplicates and sorts names, so each id appears once in ids.xml, in
            // alphabetical order.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = ID_REF.matcher(read(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts every child before its parent folder, so each directory is
            // already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
