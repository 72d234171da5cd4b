// Stand-in for the management server SDK class oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity (the server is not available here).
package oracle.sysman.emSDK.core.blackout.model;

public class EMBlackoutSelectedEntity {

    private boolean includeMembers;

    public void setIncludeMembers(boolean flag) {
        this.includeMembers = flag;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }
}
