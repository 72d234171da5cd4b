// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMDefaultCredTypeHandler {

    public String getAuthenticatingTargetType() {
        return null;
    }

    public String getCredType() {
        return null;
    }

    public String getInstanceName() {
        return null;
    }

    public String getOption(String str) {
        return null;
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public void init(String str, String str2, String str3, java.util.HashMap hashMap) {
    }

    public boolean isPasswordVerificationRequired() {
        return false;
    }

}
