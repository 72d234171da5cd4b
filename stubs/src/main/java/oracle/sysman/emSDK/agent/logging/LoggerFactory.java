// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.logging.LoggerFactory (the server is not available here).
package oracle.sysman.emSDK.agent.logging;

public class LoggerFactory {
    public LoggerFactory() {}
    public static oracle.sysman.emSDK.agent.logging.Logger getLogger(Class a0) { return null; }
}
