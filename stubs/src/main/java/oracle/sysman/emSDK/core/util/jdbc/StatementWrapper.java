// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.StatementWrapper (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class StatementWrapper {

    public Object execute(String str) {
        return null;
    }

    public Object executeBatch() {
        return null;
    }

    public Object executeQuery(String str) {
        return null;
    }

    public Object executeUpdate(String str) {
        return null;
    }

    public Object getConnectionWrapper() {
        return null;
    }

    public boolean isDDL(String str) {
        return false;
    }

    public boolean isSELECTStatement(String str) {
        return false;
    }


    public static final String m_conn = "m_conn";

    public static final String m_originalSql = "m_originalSql";
}
