// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreDriver (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreDriver {
    public static String ClusterUtil;
    public static String Log4jLogger;
    public CoreDriver() {}
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return null; }
    public String getDaMenuName() { return null; }

    public static class DBUserActionManager {
        public DBUserActionManager() {}
        public DBUserActionManager(Object a0) {}
    }

    public static class Log4jLogger {
        public Log4jLogger() {}
        public void error(String a0, Object a1) { }
    }

    public static class SwbMsg {
        public SwbMsg() {}
    }
}
