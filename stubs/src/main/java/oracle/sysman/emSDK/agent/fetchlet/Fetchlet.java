// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.Fetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface Fetchlet {

    public static class ColumnDesc {
        public ColumnDesc() {}
        public String getColumnName() { return null; }
        public int getColumnType() { return 0; }
        public boolean isNonThresholdOnly() { return false; }
    }
}
