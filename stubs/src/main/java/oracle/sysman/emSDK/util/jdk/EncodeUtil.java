// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.EncodeUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class EncodeUtil {

    /** The text escaped for XML content and attribute values (&amp; &lt; &gt; &quot; &apos;); null stays null. */
    public static Object escapeText(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
