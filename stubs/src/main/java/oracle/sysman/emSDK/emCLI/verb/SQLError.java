// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.SQLError (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

// Reports a verb's database errors on the error stream it is given.
public class SQLError {
    private MultiSQLErrorHandler handler;
    private java.io.PrintStream err;
    public SQLError() {}
    public int dispatchException(java.sql.SQLException e, java.util.Locale locale) {
        java.io.PrintStream ps = handler != null && handler.getErrorStream() != null ? handler.getErrorStream() : err;
        if (ps != null) ps.println(e.getMessage());
        return e.getErrorCode() != 0 ? e.getErrorCode() : 1;
    }
    public void handleDBFailure(java.io.PrintStream err) { this.err = err; }
    public void registerDefaultHandler(MultiSQLErrorHandler handler) { this.handler = handler; }
}
