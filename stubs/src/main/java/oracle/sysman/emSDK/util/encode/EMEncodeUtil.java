// Stand-in for the management server SDK class oracle.sysman.emSDK.util.encode.EMEncodeUtil (the server is not available here).
package oracle.sysman.emSDK.util.encode;

public class EMEncodeUtil {

    public static String encodeForRedirectURL(String str) {
        return null;
    }

    public static String encodeRedirectURL(String str) {
        return null;
    }
}
