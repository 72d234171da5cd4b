// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Logging (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Logging {
    public Logging() {}
    private static final oracle.sysman.emSDK.agent.logging.Logger LOG = new oracle.sysman.emSDK.agent.logging.Logger("oracle.sysman.emCLI");
    public static oracle.sysman.emSDK.agent.logging.Logger getLogger() { return LOG; }
}
