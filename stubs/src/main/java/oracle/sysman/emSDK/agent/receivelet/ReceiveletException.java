// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.ReceiveletException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.receivelet;

public class ReceiveletException extends RuntimeException {
    public ReceiveletException() {}
    public ReceiveletException(String a0, String a1, Object a2) {}
    public ReceiveletException(String a0, String a1, oracle.sysman.emSDK.agent.TargetID a2, Object a3) {}

    public static enum ReceiveletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
