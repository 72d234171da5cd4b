// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks (the server is not available here).
package oracle.sysman.emSDK.agent.receivelet;

/** What a receivelet reports goes to the management agent, which is not here (the start hands one that prints it). */
public class ReceiveletCallbacks {
    public ReceiveletCallbacks() {}

    private static UnsupportedOperationException noAgent() {
        return new UnsupportedOperationException("A receivelet reports to the management agent, which is not available here");
    }

    public Object collectConfigCollection(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException {
        throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
            "The configuration collection " + a2 + " is the management agent's, which is not available here", a1);
    }
    public void reportDataWithThresholding(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, oracle.sysman.emSDK.agent.datacollection.CollectionResult a3, String a4, java.util.List a5) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { throw noAgent(); }
    public Object reportError(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, String a3, String a4, boolean a5) { throw noAgent(); }
    public Object reportEvent(Object a0, oracle.sysman.emSDK.agent.TargetID a1, String a2, String a3, oracle.sysman.emSDK.agent.alert.AlertDescription a4, boolean a5) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { throw noAgent(); }
    public void reportTargetStatusChange(oracle.sysman.emSDK.agent.receivelet.Receivelet a0, oracle.sysman.emSDK.agent.TargetID a1, java.sql.SQLException a2) { throw noAgent(); }
}
