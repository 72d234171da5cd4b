// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.Target (the server is not available here).
package oracle.sysman.emSDK.swb;

public class Target {
    public Target() {}
    private String m_targetName;
    private String m_targetType;
    public Target(String targetName, String targetType) { m_targetName = targetName; m_targetType = targetType; }
    public String getTargetName() { return m_targetName; }
    public String getTargetType() { return m_targetType; }
}
