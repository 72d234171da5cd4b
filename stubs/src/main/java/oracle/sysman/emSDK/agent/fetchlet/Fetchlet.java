// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.Fetchlet (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.fetchlet;

public interface Fetchlet {

    public static class ColumnDesc {
        public ColumnDesc() {}
        public String getColumnName() { return null; }
        public String getColumnType() { return null; }
        public boolean isNonThresholdOnly() { return false; }
    }
}
