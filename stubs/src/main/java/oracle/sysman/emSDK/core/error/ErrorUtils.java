// Stand-in for the management server SDK class oracle.sysman.emSDK.core.error.ErrorUtils (the server is not available here).
package oracle.sysman.emSDK.core.error;

public class ErrorUtils {

    /** The message bundles the console registers with the server for each error facility (keyed by the errors' errorId()). */
    private static final java.util.Map<String, String[]> BUNDLES = java.util.Map.of(
        "EMDB", new String[] {"oracle.sysman.emInternalSDK.db.error.EMDBErrMsg", "oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsg",
                              "oracle.sysman.db.awrdashboard.utils.AWRErrMsg"});

    /** The error's message in the language, from its facility's bundles, with the arguments; an error no bundle has is refused. */
    public static String localizeError(java.util.Locale locale, oracle.sysman.emSDK.core.error.ErrorID errorID, Object[] objects) {
        String id = errorID.errorId();
        String facility = id.substring(0, Math.max(0, id.lastIndexOf('-')));
        for (String bundle : BUNDLES.getOrDefault(facility, new String[0])) {
            java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(bundle, locale == null ? java.util.Locale.getDefault() : locale);
            if (rb.containsKey(id)) {
                String pattern = rb.getString(id);
                return objects == null || objects.length == 0 ? pattern : new java.text.MessageFormat(pattern, rb.getLocale()).format(objects);
            }
        }
        throw new java.util.MissingResourceException("No message of the error " + id, ErrorUtils.class.getName(), id);
    }

    public static String localizeError(java.util.Locale locale, oracle.sysman.emSDK.core.error.ErrorID errorID) { return localizeError(locale, errorID, null); }
}
