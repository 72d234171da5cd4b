// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoDataSource (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class TopoDataSource {
    public static String LinkingUtil;
    public static String Log4jLogger;
    public static String LoginController;
    public static String SqlPlanTopoUtil;
    public static String TopologySQLUtil;
    public TopoDataSource() {}

    public static class ChainTopoMsg {
        public ChainTopoMsg() {}
    }

    public static class DBLinkInfo {
        public DBLinkInfo() {}
        public Object getConnDescriptor() { return null; }
        public String getDbLink() { return null; }
        public String getEmTargetName() { return null; }
        public String getEmTargetType() { return null; }
        public String getOwner() { return null; }
        public Object getPropagationErrors() { return null; }
        public String getTargetHost() { return null; }
        public String getTargetStatus() { return null; }
        public boolean isActive() { return false; }
        public boolean isLocalDB() { return false; }
    }

    public static class DBMsg {
        public DBMsg() {}
    }

    public static class Log4jLogger {
        public Log4jLogger() {}
        public void debug(String a0) { }
        public boolean isDebugEnabled() { return false; }
    }

    public static class SqlPlanStepEntity {
        public SqlPlanStepEntity() {}
    }

    public static class SqltunePlanStepEntity {
        public SqltunePlanStepEntity() {}
    }

    public static class StreamsMsg {
        public StreamsMsg() {}
    }

    public static class TargetTopoInfo {
        public TargetTopoInfo() {}
        public Object getMainDbTarget() { return null; }
        public java.util.Vector getPropagationDestList() { return null; }
        public java.util.Vector getSourceDbList() { return null; }
        public String getTargetHost() { return null; }
        public String getTargetStatus() { return null; }
        public String getTargetType() { return null; }
    }

    public static class TopoSourceDBInfo {
        public TopoSourceDBInfo() {}
        public String getEmTargetName() { return null; }
        public String getEmTargetType() { return null; }
        public String getGlobalDbName() { return null; }
        public String getTargetHost() { return null; }
        public String getTargetStatus() { return null; }
    }
}
