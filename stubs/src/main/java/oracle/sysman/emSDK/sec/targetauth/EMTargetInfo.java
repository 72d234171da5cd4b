// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetInfo (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetInfo {

    public java.util.Map getTargetProperties() {
        return new java.util.HashMap<>();
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public String getSecureTargetGuid() {
        return null;
    }

    public String getSecureTargetName() {
        return null;
    }

    public String getSecureTargetType() {
        return null;
    }

    private String parentTargetName;
    private String parentTargetType;

    public String getParentTargetName() {
        return parentTargetName;
    }

    public void setParentTargetName(String parentTargetName) {
        this.parentTargetName = parentTargetName;
    }

    public String getParentTargetType() {
        return parentTargetType;
    }

    public void setParentTargetType(String parentTargetType) {
        this.parentTargetType = parentTargetType;
    }

    public EMTargetInfo(String str, String str2, String str3, String str4, java.util.Map map) {
    }
}
