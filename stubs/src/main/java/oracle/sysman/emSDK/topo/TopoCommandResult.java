// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoCommandResult (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoCommandResult {
    public TopoCommandResult() {}
    public void setSuccessful(boolean a0) { }
}
