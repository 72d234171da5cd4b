// Stand-in for the management server SDK class oracle.sysman.emSDK.target.Target (the server is not available here).
package oracle.sysman.emSDK.target;

public class Target {
    private String targetName;
    private String targetType;

    public Target() {
    }

    public Target(String targetName, String targetType) {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }
}
