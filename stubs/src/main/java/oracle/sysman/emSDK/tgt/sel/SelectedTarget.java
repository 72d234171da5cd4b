// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.SelectedTarget (the server is not available here).
package oracle.sysman.emSDK.tgt.sel;

/** A target the user selected on the target selector page, with its host. */
public class SelectedTarget {

    private final String targetName;
    private final String targetType;
    private final String hostName;

    SelectedTarget(String targetName, String targetType, String hostName) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.hostName = hostName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getHostName() {
        return hostName;
    }
}
