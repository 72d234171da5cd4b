// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.DiscoveryWarning (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A warning of an agent's discovery: the script that raised it and its text. */
public class DiscoveryWarning {
    private String m_scriptName;
    private String m_warning;
    public DiscoveryWarning() {}
    public String getScriptName() { return m_scriptName; }
    public String getWarning() { return m_warning; }
}
