// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel;

public class TargetSelectorTarget {

    public String getDisplayName() {
        return displayName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getTargetGUID() {
        return targetGUID;
    }

    public String getTargetName() {
        return targetName;
    }

    public java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> getTargetProperties() {
        return targetProperties;
    }

    public String getTargetType() {
        return targetType;
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private String hostName;

    public void setHostName(String str) {
        this.hostName = str;
    }

    private String targetGUID;

    public void setTargetGUID(String str) {
        this.targetGUID = str;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> targetProperties;

    public void setTargetProperties(java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> hashMap) {
        this.targetProperties = hashMap;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public String getEmdUrl() {
        return emdUrl;
    }

    private String emdUrl;

    public void setEmdUrl(String str) {
        this.emdUrl = str;
    }

    private String timeZone;

    public void setTimeZone(String str) {
        this.timeZone = str;
    }

    public String getTimeZone() {
        return timeZone;
    }

    private String typeDisplayName;

    public void setTypeDisplayName(String str) {
        this.typeDisplayName = str;
    }
}
