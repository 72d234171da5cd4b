// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.Baseline (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A baseline of a target: its GUID, subdivision, its fixed intervals (a static baseline) or the days of
 * its moving window, and whether it is active. It reads through its engine's connection.
 */
public class Baseline {

    public Baseline(Object engine, String name, String targetName, String targetType) {
        this.m_engine = engine instanceof oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine
            ? (oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine) engine : null;
        this.m_name = name;
        this.m_targetName = targetName;
        this.m_targetType = targetType;
    }

    private boolean m_active;

    public void __addInterval(java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        m_intervalBegins.add(timestamp);
        m_intervalEnds.add(timestamp2);
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection __getSDKConnection() {
        return m_engine.__getSDKConnection();
    }

    public void __putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
        m_engine.__putConnection(eMConnection);
    }

    public void __setActive(boolean flag) {
        m_active = flag;
    }

    public void __setGuid(String str) {
        m_guid = str;
    }

    public void __setIntervalDays(int num) {
        m_intervalDays = num;
    }

    public void __setSubdividedBy(String str) {
        m_subdividedBy = str;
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

    /** A baseline of fixed intervals is static; one of a moving window (its days) is not. */
    public boolean isStatic() {
        return !m_intervalBegins.isEmpty();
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

    /** The data source of the GUID, made by the baseline's engine and read for this baseline. */
    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource newDataSource(String guid) throws Exception {
        DataSource ds = m_engine.instantiate(m_targetName, m_targetType, guid);
        ds.setBaseline(this);
        return ds;
    }
}
