// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.exception.FatalException (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.exception;

public class FatalException extends Exception {
    private String errorId;

    public FatalException(String message) { super(message); }

    public FatalException(String errorId, String message) {
        super(message);
        this.errorId = errorId;
    }

    public FatalException(String message, Throwable cause) { super(message, cause); }

    public String getErrorId() { return errorId; }
}
