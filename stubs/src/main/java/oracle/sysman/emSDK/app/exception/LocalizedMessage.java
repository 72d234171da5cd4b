// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.LocalizedMessage (the server is not available here).
package oracle.sysman.emSDK.app.exception;

public class LocalizedMessage {

    public LocalizedMessage(String str) {
    }

    public String getLocalizedMessage() {
        return null;
    }

    public LocalizedMessage(String str, String str2) {
    }

    public String getValue(java.util.Locale locale) {
        return null;
    }

    public LocalizedMessage() {
    }
}
