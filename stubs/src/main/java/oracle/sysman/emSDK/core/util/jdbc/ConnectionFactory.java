// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class ConnectionFactory {

    public ConnectionFactory(Object value) {
    }

    public String getJDBCURL(String str, boolean flag) {
        return null;
    }


    public ConnectionFactory() {
    }

    public java.sql.Connection createConnection(String str, java.util.Properties properties) {
        return null;
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2) {
        return null;
    }

    public java.util.Properties createConnectionProperties(oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag) {
        return null;
    }

    private boolean cacheKerberosSubject;

    public void setCacheKerberosSubject(boolean flag) {
        this.cacheKerberosSubject = flag;
    }

    public oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper getWrappedConnection(java.sql.Connection c) {
        return null;
    }

    public oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper getWrappedReadOnlyConnection(java.sql.Connection c) {
        return null;
    }


    public java.sql.Connection createConnection(String str, java.util.Properties properties, boolean flag, boolean flag2, boolean flag3) {
        return null;
    }

    public static oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory getSharedFactory() {
        return null;
    }

    public String getJDBCURL(String str, boolean flag, boolean flag2) {
        return null;
    }

    public java.sql.Connection createConnection(String str, javax.security.auth.Subject subject, boolean flag) {
        return null;
    }

    public String getJDBCURL(String str, boolean flag, boolean flag2, boolean flag3) {
        return null;
    }

    public static Object tryThickJDBC() {
        return null;
    }

}
