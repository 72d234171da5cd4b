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
    public String getHomeURL(javax.servlet.ServletRequest a0) { return null; }
    public String getTargetName() { return m_targetName; }
    public String getTargetType() { return m_targetType; }
}
