// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.CLIErrorException (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class CLIErrorException extends RuntimeException {
    public CLIErrorException() {}
    public int getErrorCode() { return 0; }
}
