// Stand-in for the management server SDK class oracle.sysman.emSDK.license.Target (the server is not available here).
package oracle.sysman.emSDK.license;

/** A target whose pack licences are asked about: its name and type. */
public class Target {

    private final String targetName;
    private final String targetType;

    public Target(String str, String str2) {
        this.targetName = str;
        this.targetType = str2;
    }

    public String getTargetName() {
        return targetName;
    }
}
