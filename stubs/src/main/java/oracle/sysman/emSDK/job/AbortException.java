// Stand-in for the management server SDK class oracle.sysman.emSDK.job.AbortException (the server is not available here).
package oracle.sysman.emSDK.job;

public class AbortException extends Exception {
    public AbortException() {}
}
