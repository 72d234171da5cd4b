// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.logging.LoggerFactory (the server is not available here).
package oracle.sysman.emSDK.agent.logging;

public class LoggerFactory {
    public LoggerFactory() {}
    public static Logger getLogger(Class forClass) { return new Logger(forClass == null ? null : forClass.getName()); }
}
