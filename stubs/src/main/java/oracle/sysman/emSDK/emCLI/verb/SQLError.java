// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.SQLError (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class SQLError extends RuntimeException {
    public SQLError() {}
    public int dispatchException(java.sql.SQLException a0, java.util.Locale a1) { return 0; }
    public void handleDBFailure(java.io.PrintStream a0) { }
    public void registerDefaultHandler(oracle.sysman.emSDK.emCLI.verb.MultiSQLErrorHandler a0) { }
}
