// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartDataSource (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class ChartDataSource {
    public static String OraWaitMeasurables;
    public ChartDataSource() {}

    public static class ExceptionLogger {
        public ExceptionLogger() {}
        public ExceptionLogger(String a0) {}
        public boolean isErrorEnabled() { return false; }
        public void logStackTrace(Object a0) { }
    }

    public static class Measurable {
        public Measurable() {}
        public void getUnits() { }
    }

    public static class OraActionable {
        public OraActionable() {}
    }

    public static class OraFile {
        public OraFile() {}
    }

    public static class OraResource {
        public OraResource() {}
    }

    public static class StatspackMsg {
        public StatspackMsg() {}
    }
}
