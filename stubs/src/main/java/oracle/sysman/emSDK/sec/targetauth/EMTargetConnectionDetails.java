// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetConnectionDetails {

    public EMTargetConnectionDetails(java.util.List<oracle.sysman.emSDK.sec.targetauth.NVPair> list, String str) {
    }

    private Boolean readOnly;

    public void setReadOnly(Boolean flag) {
        this.readOnly = flag;
    }
}
