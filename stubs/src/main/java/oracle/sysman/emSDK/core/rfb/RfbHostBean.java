// Stand-in for the management server SDK class oracle.sysman.emSDK.core.rfb.RfbHostBean (the server is not available here).
package oracle.sysman.emSDK.core.rfb;

public class RfbHostBean {

    /** The remote file browser's host. */
    public RfbHostBean(String str) {
        this.host = str;
    }

    private oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credentialReference;

    public void setCredentialReference(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) {
        this.credentialReference = eMCredentialReference;
    }

    private boolean alwaysSaveNewCred;

    public void setAlwaysSaveNewCred(boolean flag) {
        this.alwaysSaveNewCred = flag;
    }

    private boolean restrictToStartingPath;

    public void setRestrictToStartingPath(boolean flag) {
        this.restrictToStartingPath = flag;
    }

    private String startingPath;

    public void setStartingPath(String str) {
        this.startingPath = str;
    }

    private String host;

    public void setHost(String str) {
        this.host = str;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference() {
        return credentialReference;
    }

    public String getHost() {
        return host;
    }
}
