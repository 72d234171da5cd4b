// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.CLIErrorException (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class CLIErrorException extends RuntimeException {
    private int errorCode;
    public CLIErrorException() {}
    public CLIErrorException(int errorCode, String message) { super(message); this.errorCode = errorCode; }
    public int getErrorCode() { return errorCode; }
}
