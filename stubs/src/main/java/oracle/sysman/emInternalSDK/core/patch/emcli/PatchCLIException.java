// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.emcli;

public class PatchCLIException extends Exception {
    private PatchCLIError error;

    public PatchCLIException(String message) { super(message); }

    public PatchCLIException(Throwable cause) { super(cause); }

    public PatchCLIException(String message, Throwable cause) { super(message, cause); }

    public PatchCLIException(PatchCLIError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public PatchCLIError getError() { return error; }
}
