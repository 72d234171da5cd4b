/*
 * Holds one 'has' member of a cluster target: its host, agent URL, whether it is new, and whether
 * it came from discovery or a manual add.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

public class CrsMemberTarget {
    private String m_targetName;  // has target name
    /**
     * Fixed at construction; setTargetName changes only m_targetName, so the two can differ after
     * a rename.
     */
    private String m_discoveredTargetName; // has target name
    private String m_hostName;
    private String m_emdUrl;
    private boolean m_newTarget;
    private boolean m_autoDiscoveredTarget; // is the target auto-discovered or manually added

    public CrsMemberTarget(String hostName, String emdUrl) {
        // The generated name is 'has_' plus the host, e.g. host 'node1' gives 'has_node1'; the
        // member is new and manually added.
        this("has_" + hostName, hostName, emdUrl, true, false);
    }

    public CrsMemberTarget(String targetName, String hostName, String emdUrl, boolean isNewTarget) {
        // Marks the member as not auto-discovered.
        this(targetName, hostName, emdUrl, isNewTarget, false);
    }

    public CrsMemberTarget(String targetName, String hostName, String emdUrl, boolean isNewTarget, boolean isAutoDiscovedTarget) {
        m_targetName = targetName;
        m_discoveredTargetName = targetName; 
        m_hostName = hostName;
        m_emdUrl = emdUrl;
        m_newTarget = isNewTarget;
        m_autoDiscoveredTarget = isAutoDiscovedTarget;
    }
    
    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        // Always 'has', whatever the target name.
        return "has";
    }

    public String getHostName() {
        return m_hostName;
    }

    public String getEmdUrl() {
        return m_emdUrl;
    }

    public boolean isNewTarget() {
        return m_newTarget;
    }

    public String getDiscoveredTargetName() {
        return m_discoveredTargetName;
    }

    public boolean isAutoDiscoveredTarget() {
        return m_autoDiscoveredTarget;
    }
}
