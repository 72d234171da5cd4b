// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.Receivelet (the server is not available here).
package oracle.sysman.emSDK.agent.receivelet;

public interface Receivelet {
    default void addMetric(oracle.sysman.emSDK.agent.TargetID a0, String a1, java.util.Properties a2, java.util.ArrayList<oracle.sysman.emSDK.agent.fetchlet.Fetchlet.ColumnDesc> a3, java.util.Map<String,oracle.sysman.emSDK.agent.credential.Credential> a4) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void composite(oracle.sysman.emSDK.agent.TargetID a0, oracle.sysman.emSDK.agent.TargetID a1, String a2) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void deinit() throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void init(oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks a0, oracle.sysman.emSDK.agent.datacollection.CollectionFactory a1, java.util.Properties a2, java.util.concurrent.Executor a3) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void refreshState(oracle.sysman.emSDK.agent.TargetID a0, long a1) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void removeMetric(oracle.sysman.emSDK.agent.TargetID a0, String a1) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void removeTarget(oracle.sysman.emSDK.agent.TargetID a0) throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
    default void start() throws oracle.sysman.emSDK.agent.receivelet.ReceiveletException { }
}
