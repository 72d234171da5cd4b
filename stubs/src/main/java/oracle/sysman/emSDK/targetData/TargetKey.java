// Stand-in for the management server SDK class oracle.sysman.emSDK.targetData.TargetKey (the server is not available here).
package oracle.sysman.emSDK.targetData;

/** A target's name and type, equal to another key of the same name and type. */
public class TargetKey {

    private final String targetName;
    private final String targetType;

    public TargetKey(String str, String str2) {
        this.targetName = str;
        this.targetType = str2;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TargetKey)) {
            return false;
        }
        TargetKey key = (TargetKey) other;
        return java.util.Objects.equals(targetName, key.targetName) && java.util.Objects.equals(targetType, key.targetType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(targetName, targetType);
    }

    @Override
    public String toString() {
        return targetName + ":" + targetType;
    }
}
