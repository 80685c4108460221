// Build step run by the pom (antrun) before compiling: jetifies ARouter, unpacks each AAR's classes
// into target/classes and its res for aapt, then runs Debian's aapt to make every R and the resource apk.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prepare {
    public static void main(String[] args) throws Exception {
        // args[0] is the project directory, args[1] is handed to aapt as the -I include jar, and
        // args[2] is a jar that is jetified and unpacked into target/classes before any AAR.
        Path base = Paths.get(args[0]), target = base.resolve("target"), classes = target.resolve("classes");
        Path jetified = Files.createDirectories(target.resolve("jetified"));
        // With -m, aapt writes each R.java under package folders in generated-sources/r, and -F
        // writes the resource archive; --auto-add-overlay lets the later -S folders add resources
        // that the app's own res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base + "/src/main/AndroidManifest.xml", "-I", args[1], "-S", base + "/src/main/res",
                "-A", base + "/src/main/assets", "-J", target + "/generated-sources/r", "-F", target + "/resources.ap_"));
        // Colon-separated list for --extra-packages, so aapt emits an R class for the app package
        // and for each AAR manifest package found below.
        StringBuilder packages = new StringBuilder("com.special.home");
        Path compiler = jetify(Paths.get(args[2]), jetified);
        unzip(new FileInputStream(compiler.toFile()), classes);
        File[] aars = target.resolve("aars").toFile().listFiles();
        // Sorting by file name fixes the order of the -S folders and of class overwrites, since
        // unzip replaces files already present.
        Arrays.sort(aars);
        for (File aar : aars) {
            // Only arouter-api AARs go through the jetifier; every other AAR is read as it stands.
            File file = aar.getName().startsWith("arouter-api") ? jetify(aar.toPath(), jetified).toFile() : aar;
            Path res = target.resolve("aar-res").resolve(aar.getName());
            try (ZipFile zip = new ZipFile(file)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    // && binds tighter than ||, so this matches classes.jar or any .jar under
                    // libs/.
                    if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (name.startsWith("res/") && !e.isDirectory()) {
                        Path out = Files.createDirectories(res.resolve(name).getParent()).resolve(res.resolve(name).getFileName());
                        byte[] data = readAll(zip.getInputStream(e));
                        if (name.startsWith("res/values")) {
                            // Turns a self-closing id declaration into an item, so <id
                            // name="foo"/> becomes <item type="id" name="foo"/>; the rest of the
                            // values text is left alone.
                            data = new String(data, "UTF-8").replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>").getBytes("UTF-8");
                        }
                        Files.write(out, data);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(e)), "UTF-8"));
                        // Only the first package attribute is used; a manifest without one adds
                        // nothing.
                        if (m.find()) packages.append(':').append(m.group(1));
                    }
                }
            }
            // An AAR with no res entries gets no -S argument.
            if (Files.isDirectory(res.resolve("res"))) {
                cmd.add("-S");
                cmd.add(res.resolve("res").toString());
            }
        }
        // Created ahead of the run so that the -J folder exists when aapt writes into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        cmd.add("--extra-packages");
        cmd.add(packages.toString());
        // aapt prints to this process's console; a non-zero exit aborts the build step.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static Path jetify(Path in, Path dir) {
        // The output keeps the input's file name inside dir, so two inputs with the same name
        // overwrite each other.
        Path out = dir.resolve(in.getFileName());
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, true, false, null)
                .transform2(Collections.singleton(new FileMapping(in.toFile(), out.toFile())), false, true);
        return out;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName());
                // Directory entries are skipped and parents are created per file; Files.copy reads
                // only the current entry's bytes from the stream.
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed once it has been read to the end.
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}
