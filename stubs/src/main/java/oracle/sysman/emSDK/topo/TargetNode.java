// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TargetNode (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class TargetNode {
    public TargetNode() {}
    public String getCurrentStatus() { return null; }
    public void setCurrentStatus(String a0) { }
    public void setGUID(String a0) { }
    public void setHostName(String a0) { }
    public void setLabel(String a0) { }
    public void setTargetName(String a0) { }
    public void setTargetType(String a0) { }
    public void setTextWrap(int a0) { }
}
