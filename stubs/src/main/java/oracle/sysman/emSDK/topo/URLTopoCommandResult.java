// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.URLTopoCommandResult (the server is not available here).
package oracle.sysman.emSDK.topo;

public class URLTopoCommandResult extends oracle.sysman.emSDK.topo.TopoCommandResult {
    public URLTopoCommandResult() {}
    public void setNewWindow(boolean a0) { }
    public void setURL(String a0) { }
}
