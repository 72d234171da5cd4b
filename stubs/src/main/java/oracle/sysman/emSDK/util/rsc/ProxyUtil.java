// Stand-in for the management server SDK class oracle.sysman.emSDK.util.rsc.ProxyUtil (the server is not available here).
package oracle.sysman.emSDK.util.rsc;

public class ProxyUtil {

    public static java.util.ResourceBundle getBundle(String str, java.util.Locale locale) {
        return null;
    }
}
