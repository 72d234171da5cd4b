// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.SwbException (the server is not available here).
package oracle.sysman.emSDK.swb;

public class SwbException extends RuntimeException {
    public SwbException() {}
    public SwbException(java.util.Locale a0, Throwable a1) { super(a1); }
}
