// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.FetchletContext (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public class FetchletContext {
    public FetchletContext() {}

    /** The directory the agent keeps a fetchlet's state in: the fetchlet's own under the agent's state directory (setting console.agent.state.dir). */
    public String getFetchletStateDir(String a0) {
        String dir = System.getProperty("console.agent.state.dir");
        if (dir == null || dir.trim().isEmpty()) {
            throw new IllegalStateException("The agent's state directory is not set here (setting console.agent.state.dir)");
        }
        return new java.io.File(dir.trim(), a0).getPath();
    }
}
