// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.exception.UnknownFetchletException (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet.exception;

public class UnknownFetchletException extends RuntimeException {
    public UnknownFetchletException() {}
}
