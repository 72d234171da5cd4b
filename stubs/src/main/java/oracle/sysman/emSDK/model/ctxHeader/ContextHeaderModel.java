// Stand-in for the management server SDK class oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel (the server is not available here).
package oracle.sysman.emSDK.model.ctxHeader;

public class ContextHeaderModel {

    public String getCmeParentTargetType() {
        return cmeParentTargetType;
    }

    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    private String targetName;

    private String targetType;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String str) {
        this.targetName = str;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String str) {
        this.targetType = str;
    }

    private String cmeParentDispName;

    public void setCmeParentDispName(String str) {
        this.cmeParentDispName = str;
    }

    private String cmeParentTarget;

    public void setCmeParentTarget(String str) {
        this.cmeParentTarget = str;
    }

    private String cmeParentTargetType;

    public void setCmeParentTargetType(String str) {
        this.cmeParentTargetType = str;
    }

    private boolean targetCme;

    public void setTargetCme(boolean flag) {
        this.targetCme = flag;
    }

    private String targetDisplayName;

    public void setTargetDisplayName(String str) {
        this.targetDisplayName = str;
    }
    public String getEmPageTimeZone() { return null; }
}
