// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.PreparedStatementWrapper (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class PreparedStatementWrapper {

    public Object execute() {
        return null;
    }

    public java.util.List executeQuery() {
        return new java.util.ArrayList<>();
    }

    public Object executeUpdate() {
        return null;
    }

    public oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper getConnectionWrapper() {
        return null;
    }


    public static final String m_bindVars = "m_bindVars";

    public static final String m_originalSql = "m_originalSql";

    public static final String m_stmtWrapper = "m_stmtWrapper";
}
