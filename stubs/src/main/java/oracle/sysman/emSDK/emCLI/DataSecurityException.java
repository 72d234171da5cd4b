// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.DataSecurityException (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class DataSecurityException extends Exception {
    public DataSecurityException() {}
    public DataSecurityException(String message) { super(message); }
}
