// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.RepositorySqlException (the server is not available here).
package oracle.sysman.emSDK.swb;

public class RepositorySqlException extends RuntimeException {
    public RepositorySqlException() {}
    public RepositorySqlException(java.sql.SQLException a0) { super(null, a0); }
}
