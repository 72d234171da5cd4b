// Stand-in for the management server SDK class oracle.sysman.emSDK.core.error.ErrorUtils (the server is not available here).
package oracle.sysman.emSDK.core.error;

public class ErrorUtils {

    public static String localizeError(java.util.Locale locale, oracle.sysman.emSDK.core.error.ErrorID errorID, Object[] objects) {
        return null;
    }
    public static String localizeError(java.util.Locale locale, oracle.sysman.emSDK.core.error.ErrorID errorID) { return null; }
}
