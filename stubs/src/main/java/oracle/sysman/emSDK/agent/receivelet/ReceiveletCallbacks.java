// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks (the server is not available here).
package oracle.sysman.emSDK.agent.receivelet;

public class ReceiveletCallbacks {
    public ReceiveletCallbacks() {}
    public Object collectConfigCollection(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { return null; }
    public void reportDataWithThresholding(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, oracle.sysman.emSDK.agent.datacollection.CollectionResult a3, String a4, java.util.List a5) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    public Object reportError(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, String a3, String a4, boolean a5) { return null; }
    public Object reportEvent(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, String a3, oracle.sysman.emSDK.agent.alert.AlertDescription a4, boolean a5) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { return null; }
    public void reportTargetStatusChange(oracle.sysman.emSDK.agent.receivelet.Receivelet a0, oracle.sysman.emSDK.agent.TargetID a1, java.sql.SQLException a2) { }
}
