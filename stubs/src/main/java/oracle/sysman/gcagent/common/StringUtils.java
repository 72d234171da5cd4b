// Stand-in for the management agent library class oracle.sysman.gcagent.common.StringUtils (the agent is not available here); plain string helpers on the JDK.
package oracle.sysman.gcagent.common;

import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.TreeSet;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Lower-case hex digits of the bytes. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Hex MD5 digest of the UTF-8 bytes of the text. */
    public static String md5ToHex(String s) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return toHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** Writes the properties as name=value lines, sorted by name. */
    public static void printProperties(Properties props, Writer writer) {
        PrintWriter pw = new PrintWriter(writer);
        for (String name : new TreeSet<String>(props.stringPropertyNames())) {
            pw.println(name + "=" + props.getProperty(name));
        }
        pw.flush();
    }
}
