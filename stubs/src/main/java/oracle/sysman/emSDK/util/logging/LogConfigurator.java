// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.LogConfigurator (the server is not available here).
package oracle.sysman.emSDK.util.logging;

public class LogConfigurator {
    public static oracle.sysman.emSDK.util.logging.Handler getFileHandler(String fileName, long limit, int count, Object a, Object b, boolean append) { return null; }
}
