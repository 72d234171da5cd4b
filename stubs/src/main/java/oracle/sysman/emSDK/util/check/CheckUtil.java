// Stand-in for the management server SDK class oracle.sysman.emSDK.util.check.CheckUtil (the server is not available here).
package oracle.sysman.emSDK.util.check;

public class CheckUtil {

    public static String validateHTTPHeaderValue(String str) {
        return null;
    }
}
