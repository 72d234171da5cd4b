// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.Baseline (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class Baseline {

    public Baseline(Object engine, String name, String targetName, String targetType) {
        this.m_engine = engine instanceof oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine
            ? (oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine) engine : null;
        this.m_name = name;
        this.m_targetName = targetName;
        this.m_targetType = targetType;
    }

    public Object __addInterval(java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        return null;
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection __getSDKConnection() {
        return null;
    }

    public Object __putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
        return null;
    }

    public Object __setActive(boolean flag) {
        return null;
    }

    public Object __setGuid(String str) {
        return null;
    }

    public Object __setIntervalDays(int num) {
        return null;
    }

    public Object __setSubdividedBy(String str) {
        return null;
    }

    public String getGuid() {
        return m_guid;
    }

    public String getSubdividedBy() {
        return m_subdividedBy;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public boolean isStatic() {
        return false;
    }

    protected oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine m_engine;

    protected String m_guid;

    protected java.util.List<java.sql.Timestamp> m_intervalBegins = new java.util.ArrayList<>();

    protected int m_intervalDays;

    protected java.util.List<java.sql.Timestamp> m_intervalEnds = new java.util.ArrayList<>();

    protected String m_name;

    protected String m_subdividedBy;

    protected String m_targetName;

    protected String m_targetType;

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource newDataSource(String guid) throws Exception {
        return new oracle.sysman.emSDK.page.mtrx.bsln.DataSource();
    }
}
