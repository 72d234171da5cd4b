// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet (the agent is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

/** Runs one of the agent's fetchlets for a collector; the agent's fetchlets don't run here. */
public class ExecuteFetchlet {
    public ExecuteFetchlet() {}
    public oracle.sysman.emSDK.agent.datacollection.CollectionResult executeFetchlet(String a0, java.util.Properties a1) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { return executeFetchlet(a0, a1, null, null); }
    public oracle.sysman.emSDK.agent.datacollection.CollectionResult executeFetchlet(String a0, java.util.Properties a1, java.util.List a2, java.util.Map a3) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        throw new oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException(oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
            "The " + a0 + " fetchlet runs in the management agent, which is not available here");
    }
}
