// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Metric (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class Metric {
    public static final String TYPES = "TYPES";
    public Metric() {}
    public int findColumnId(String a0) { return 0; }
    public String getColumnDisplayName(int a0) { return null; }
    public String getDisplayLabel() { return null; }
    public String getMetricId() { return null; }
    public java.util.Vector getValidIfs() { return null; }

    public static class Log4jLogger {
        public Log4jLogger() {}
        public Object debug(String a0) { return null; }
        public Object debug(Object a0, Object a1) { return null; }
        public void error(Object a0) { }
        public void error(Object a0, Exception a1) { }
        public static Object getInstance(Object a0) { return null; }
        public static Object getLogger(Class a0) { return null; }
        public void info(String a0) { }
        public void info(String a0, Exception a1) { }
        public boolean isDebugEnabled() { return false; }
        public boolean isInfoEnabled() { return false; }
        public void setAdditivity(boolean a0) { }
        public void severe(String a0, Exception a1) { }
        public void warn(String a0, Object a1) { }
    }

    public static class MetricCollectorTimeoutException {
        public MetricCollectorTimeoutException() {}
    }

    public static class PrivateTimeoutCtx {
        public PrivateTimeoutCtx() {}
        public Object getLastAccessTime() { return null; }
        public Object getTimeout() { return null; }
        public void setLastAccessTime(java.util.Date a0) { }
    }
}
