// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.EncodeUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class EncodeUtil {

    public static Object escapeText(String str) {
        return null;
    }
}
