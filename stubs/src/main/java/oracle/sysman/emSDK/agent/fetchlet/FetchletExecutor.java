// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.FetchletExecutor (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public class FetchletExecutor {
    public FetchletExecutor() {}
}
