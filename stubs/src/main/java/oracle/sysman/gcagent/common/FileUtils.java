// Stand-in for the management agent library class oracle.sysman.gcagent.common.FileUtils (the agent is not available here); file helpers on java.nio.
package oracle.sysman.gcagent.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtils {

    /** Joins the parts with the platform's file separator. */
    public static String connect(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.isEmpty()) continue;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) {
                sb.append(File.separatorChar);
            }
            sb.append(p);
        }
        return sb.toString();
    }

    public static String getFileAsString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
    }
}
