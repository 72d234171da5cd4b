// Stand-in for the management server SDK class oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity (the server is not available here).
package oracle.sysman.emSDK.core.blackout.model;

/** A target of a blackout: its name and type, and whether its members are blacked out too, as set. */
public class EMBlackoutSelectedEntity {

    public String getTargetName() { return targetName; }

    public String getTargetType() { return targetType; }

    public boolean isIncludeMembers() { return includeMembers; }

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
