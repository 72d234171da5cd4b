// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.JWGFileHelper (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.io.File;

/** Finds where an unpacked test-script archive keeps its databanks. */
public class JWGFileHelper {
    private static final String DATABANK_DIR = "databank";

    /** Whether the run directory holds its own databank directory. */
    public static boolean isSelfContained(String runDir) {
        return findSelfContainedDatabankDir(runDir) != null;
    }

    /** The databank directory found directly under the run directory or one of its subdirectories; null when none. */
    public static String findSelfContainedDatabankDir(String runDir) {
        File dir = runDir == null ? null : new File(runDir);
        if (dir == null || !dir.isDirectory()) return null;
        File direct = new File(dir, DATABANK_DIR);
        if (direct.isDirectory()) return direct.getPath();
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                File d = new File(child, DATABANK_DIR);
                if (d.isDirectory()) return d.getPath();
            }
        }
        return null;
    }
}
