// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.LocalizedMessage (the server is not available here).
package oracle.sysman.emSDK.app.exception;

/** A message given as its text, or as a key of a message bundle read in the user's locale. */
public class LocalizedMessage {

    private final String bundle;
    private final String text;

    public LocalizedMessage() {
        this(null, null);
    }

    /** A message of the given text. */
    public LocalizedMessage(String str) {
        this(null, str);
    }

    /** The message of the key in the named bundle. */
    public LocalizedMessage(String str, String str2) {
        this.bundle = str;
        this.text = str2;
    }

    public String getLocalizedMessage() {
        return getValue(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
    }

    /** The message in the locale: the bundle's text of the key, or the text given. */
    public String getValue(java.util.Locale locale) {
        return bundle == null ? text : java.util.ResourceBundle.getBundle(bundle, locale).getString(text);
    }
}
