// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.MultiSQLErrorHandler (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class MultiSQLErrorHandler {
    public MultiSQLErrorHandler() {}
    public MultiSQLErrorHandler(java.io.PrintStream a0, Object[] a1) {}
}
