// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.Baseline (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class Baseline {

    public Baseline(Object value, String str, String str2, String str3) {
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
        return null;
    }

    public String getSubdividedBy() {
        return null;
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public boolean isStatic() {
        return false;
    }

    public static final oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine m_engine = null;

    public static final String m_guid = "m_guid";

    public static final String m_intervalBegins = "m_intervalBegins";

    public static final String m_intervalDays = "m_intervalDays";

    public static final String m_intervalEnds = "m_intervalEnds";

    public static final String m_name = "m_name";

    public static final String m_subdividedBy = "m_subdividedBy";

    public static final String m_targetName = "m_targetName";

    public static final String m_targetType = "m_targetType";
}
