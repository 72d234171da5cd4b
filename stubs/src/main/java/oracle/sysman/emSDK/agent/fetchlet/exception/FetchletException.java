// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.fetchlet.exception;

public class FetchletException extends RuntimeException {
    public FetchletException() {}
    public FetchletException(oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType a0, String a1, Throwable a2) {}
    public Throwable getNestedException() { return null; }

    public static enum FetchletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
