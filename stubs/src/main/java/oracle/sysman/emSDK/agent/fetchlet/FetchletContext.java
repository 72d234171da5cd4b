// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.FetchletContext (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public class FetchletContext {
    public FetchletContext() {}
    public String getFetchletStateDir(String a0) { return null; }
}
