/*
 * Rewrites and unpacks AAR libraries. main takes the input and output folders from its two
 * arguments and builds one Jetifier processor. Each .aar in IN/other is rewritten into IN/jetified
 * and that copy is unpacked; each .aar in IN/androidx is then unpacked unchanged. list picks a
 * folder's .aar files, and extract unzips one archive into OUT/<name>, overwriting files already
 * there.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper (run by maven-antrun in generate-sources): jetifies the AARs in IN/other (built
 * against the support library) and extracts every AAR of IN/androidx and IN/other to OUT/NAME/.
 * Usage: java AarPrep.java IN OUT
 */
public class AarPrep {

    public static void main(String[] args) throws Exception {
        File in = new File(args[0]);
        File out = new File(args[1]);
        File jetified = new File(in, "jetified");
        jetified.mkdirs();
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (File aar : list(new File(in, "other"))) {
            File to = new File(jetified, aar.getName());
            processor.transform2(Collections.singleton(new FileMapping(aar, to)), true, false);
            // When the processor leaves no output file, the original AAR is unpacked instead, so
            // that library is still extracted.
            extract(to.exists() ? to : aar, out);
        }
        // Runs after IN/other, so an androidx AAR with the same file name overwrites files in that
        // folder.
        for (File aar : list(new File(in, "androidx"))) {
            extract(aar, out);
        }
    }

    private static File[] list(File dir) {
        // The suffix match is case-sensitive; listFiles gives null for a missing or unreadable
        // folder, and that becomes an empty array.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".aar"));
        return files == null ? new File[0] : files;
    }

    private static void extract(File aar, File out) throws Exception {
        // E.g. lib-1.0.aar unpacks into OUT/lib-1.0.
        Path dest = new File(out, aar.getName().replaceAll("\\.aar$", "")).toPath();
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = dest.resolve(entry.getName()).normalize();
                // Entries whose normalized path leaves dest, such as ../x, are skipped.
                if (!target.startsWith(dest)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                    continue;
                }
                Files.createDirectories(target.getParent());
                try (InputStream stream = zip.getInputStream(entry)) {
                    Files.copy(stream, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
