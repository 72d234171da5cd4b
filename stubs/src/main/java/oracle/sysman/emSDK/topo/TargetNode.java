// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TargetNode (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TargetNode extends oracle.sysman.emSDK.topo.ModelObject {
    public TargetNode() {}
    private int m_currentStatus;
    public int getCurrentStatus() { return m_currentStatus; }
    public void setCurrentStatus(String a0) { }
    public void setGUID(String a0) { }
    public void setHostName(String a0) { }
    public void setLabel(String a0) { }
    public void setTargetName(String a0) { }
    public void setTargetType(String a0) { }
    public void setTextWrap(int a0) { }
    public String getHomeURL(javax.servlet.ServletRequest a0) { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public void setCurrentStatus(int status) { }
}
