// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.ZipUtil (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.io.File;

public class ZipUtil {
    /** Joins the parts with the file separator. */
    public static String buildPath(String first, String... more) {
        StringBuilder sb = new StringBuilder(first == null ? "" : first);
        for (String p : more) {
            if (p == null || p.isEmpty()) continue;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) sb.append(File.separatorChar);
            sb.append(p);
        }
        return sb.toString();
    }
}
