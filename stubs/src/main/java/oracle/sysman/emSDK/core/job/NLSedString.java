// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.NLSedString (the server is not available here).
package oracle.sysman.emSDK.core.job;

public class NLSedString {

    public String getString(java.util.Locale locale) {
        return null;
    }

    public String getID() {
        return null;
    }
}
