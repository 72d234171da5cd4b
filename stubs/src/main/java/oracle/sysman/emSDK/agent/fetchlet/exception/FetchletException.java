// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet.exception;

public class FetchletException extends RuntimeException {
    public FetchletException() {}
    public FetchletException(oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType a0, String a1, Throwable a2) { super(a1, a2); }
    public FetchletException(oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType a0, String a1) { super(a1, null); }
    public FetchletException(oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType a0, String a1, String a2, Exception a3) { super(a1, a3); }
    public Throwable getNestedException() { return null; }

    public static enum FetchletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
