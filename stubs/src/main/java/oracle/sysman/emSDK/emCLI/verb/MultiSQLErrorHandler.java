// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.MultiSQLErrorHandler (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class MultiSQLErrorHandler {
    private java.io.PrintStream err;
    private Object[] args;
    public MultiSQLErrorHandler() {}
    public MultiSQLErrorHandler(java.io.PrintStream err, Object[] args) { this.err = err; this.args = args; }
    public java.io.PrintStream getErrorStream() { return err; }
    public Object[] getArgs() { return args; }
}
