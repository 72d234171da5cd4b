// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TargetNode (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TargetNode extends oracle.sysman.emSDK.topo.Node {
    public TargetNode() {}
    private int m_currentStatus;
    private String m_guid;
    private String m_hostName;
    private String m_targetName;
    private String m_targetType;
    private int m_textWrap;
    public int getCurrentStatus() { return m_currentStatus; }
    // A status given as text keeps its number; other text leaves the status as it was.
    public void setCurrentStatus(String status) {
        try { if (status != null) m_currentStatus = Integer.parseInt(status.trim()); } catch (NumberFormatException e) { }
    }
    public void setCurrentStatus(int status) { m_currentStatus = status; }
    public void setGUID(String guid) { m_guid = guid; }
    public String getGUID() { return m_guid; }
    public void setHostName(String hostName) { m_hostName = hostName; }
    public String getHostName() { return m_hostName; }
    public void setTargetName(String targetName) { m_targetName = targetName; }
    public void setTargetType(String targetType) { m_targetType = targetType; }
    public void setTextWrap(int textWrap) { m_textWrap = textWrap; }
        /** The home page URL of the node's target (null where no integration registered one for its type). */
    public String getHomeURL(javax.servlet.ServletRequest a0) {
        java.util.Map<String, String> props = new java.util.HashMap<>();
        props.put("target", m_targetName);
        props.put("type", m_targetType);
        return oracle.sysman.emSDK.intg.IntegrationManager.getTargetHomepageURL(a0.getServletContext(), (javax.servlet.http.HttpServletRequest) a0, m_targetType, props);
    }
    public String getTargetName() { return m_targetName; }
    public String getTargetType() { return m_targetType; }
}
