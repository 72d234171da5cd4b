// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoController (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class TopoController {
    public static String Log4jLogger;
    public TopoController() {}

    public static class Log4jLogger {
        public Log4jLogger() {}
        public void debug(String a0) { }
        public boolean isDebugEnabled() { return false; }
    }

    public static class SQLMsg {
        public SQLMsg() {}
    }

    public static class StreamsMsg {
        public StreamsMsg() {}
    }

    public static class StreamsTopoDataSource {
        public static String Log4jLogger;
        public static String LoginController;
        public static String TopologySQLUtil;
        public StreamsTopoDataSource() {}

        public static class DBLinkInfo {
            public DBLinkInfo() {}
        }

        public static class Log4jLogger {
            public Log4jLogger() {}
        }

        public static class StreamsMsg {
            public StreamsMsg() {}
        }

        public static class TargetTopoInfo {
            public TargetTopoInfo() {}
        }

        public static class TopoSourceDBInfo {
            public TopoSourceDBInfo() {}
        }
    }
}
