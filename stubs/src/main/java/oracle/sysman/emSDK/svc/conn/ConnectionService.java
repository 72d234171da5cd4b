// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.conn.ConnectionService (the server is not available here).
package oracle.sysman.emSDK.svc.conn;

public class ConnectionService {

    public java.sql.Connection getConnection(javax.servlet.http.HttpServletRequest httpServletRequest) throws java.sql.SQLException {
        return null;
    }

    public static oracle.sysman.emSDK.svc.conn.ConnectionService getInstance() {
        return null;
    }

    public java.sql.Connection getPrivateConnection(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public java.sql.Connection getPrivateConnection() {
        return null;
    }

    public static Object getSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession) {
        return null;
    }

    public Object initialize(String str, String str2, String str3, int num, String str4, int num2, String str5) {
        return null;
    }

    public static void setSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession, Object value) {
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2) {
        return null;
    }

    public java.sql.Connection getPrivateConnectionWait(String str) {
        return null;
    }

    public static boolean enableSQLTrace(String str, java.sql.Connection connection) {
        return false;
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2, boolean flag3) {
        return null;
    }
    public void validateCredential(String user, String password) throws java.sql.SQLException { }
}
