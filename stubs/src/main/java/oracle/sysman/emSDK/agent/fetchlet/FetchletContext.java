// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.FetchletContext (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.fetchlet;

public class FetchletContext {
    public FetchletContext() {}
    public String getFetchletStateDir(String a0) { return null; }
}
