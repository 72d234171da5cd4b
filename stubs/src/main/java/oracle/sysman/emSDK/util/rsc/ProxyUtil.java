// Stand-in for the management server SDK class oracle.sysman.emSDK.util.rsc.ProxyUtil (the server is not available here).
package oracle.sysman.emSDK.util.rsc;

public class ProxyUtil {

    /** The resource bundle of that name for the locale (the default locale when none is given). */
    public static java.util.ResourceBundle getBundle(String str, java.util.Locale locale) {
        return oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(str, locale);
    }
}
