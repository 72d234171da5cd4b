// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.ReceiveletException (the server is not available here).
package oracle.sysman.emSDK.agent.receivelet;

public class ReceiveletException extends RuntimeException {
    public ReceiveletException() {}
    public ReceiveletException(String a0, String a1, Object a2) { super(a0, null); }
    public ReceiveletException(String a0, String a1, oracle.sysman.emSDK.agent.TargetID a2, Object a3) { super(a0, null); }

    public static enum ReceiveletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
