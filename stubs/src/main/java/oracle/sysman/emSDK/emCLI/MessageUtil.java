// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.MessageUtil (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class MessageUtil {
    public MessageUtil() {}
    // The bundle's text for the key (the key itself when the bundle has none), with its arguments filled in.
    public static String getMessage(java.util.ResourceBundle bundle, String key) { return getMessage(bundle, key, new Object[0]); }
    public static String getMessage(java.util.ResourceBundle bundle, String key, Object args) {
        String msg = key;
        try {
            if (bundle != null) msg = bundle.getString(key);
        } catch (java.util.MissingResourceException e) {
            msg = key;
        }
        Object[] a = args instanceof Object[] ? (Object[]) args : new Object[] { args };
        return a.length == 0 ? msg : java.text.MessageFormat.format(msg, a);
    }
    public static void setDestinationPageMsgBoxData(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.page.msg.PageMsgBoxData a1) { }
    public static void setPageMsgBoxData(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.page.msg.PageMsgBoxData a1) { }
}
