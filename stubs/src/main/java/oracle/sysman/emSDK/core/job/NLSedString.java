// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.NLSedString (the server is not available here).
package oracle.sysman.emSDK.core.job;

/** A message id with its text; the text is the same in every locale here. */
public class NLSedString {
    private final String id;
    private final String text;

    public NLSedString() { this(null, null); }

    public NLSedString(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getString(java.util.Locale locale) {
        return text;
    }

    public String getID() {
        return id;
    }
}
