// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Logging (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Logging {
    public Logging() {}
    public static oracle.sysman.emSDK.agent.logging.Logger getLogger() { return null; }
}
