// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet.exception;

public class FetchletException extends Exception {
    private FetchletExceptionType type;
    public FetchletException() {}
    public FetchletException(FetchletExceptionType type, String message, Throwable cause) { super(message, cause); this.type = type; }
    public FetchletException(FetchletExceptionType type, String message) { super(message); this.type = type; }
    public FetchletException(FetchletExceptionType type, String message, String detail, Exception cause) {
        super(detail == null ? message : message + ": " + detail, cause);
        this.type = type;
    }
    public FetchletExceptionType getType() { return type; }
    public Throwable getNestedException() { return getCause(); }

    public static enum FetchletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
