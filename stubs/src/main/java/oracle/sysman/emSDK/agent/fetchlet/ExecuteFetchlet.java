// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public class ExecuteFetchlet {
    public ExecuteFetchlet() {}
    public oracle.sysman.emSDK.agent.datacollection.CollectionResult executeFetchlet(String a0, java.util.Properties a1) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { return null; }
    public oracle.sysman.emSDK.agent.datacollection.CollectionResult executeFetchlet(String a0, java.util.Properties a1, java.util.List a2, java.util.Map a3) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { return null; }
}
