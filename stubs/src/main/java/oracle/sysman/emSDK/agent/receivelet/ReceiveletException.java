// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.receivelet.ReceiveletException (the server is not available here).
package oracle.sysman.emSDK.agent.receivelet;

/**
 * Carries a receivelet failure's type and target beside its message; the no-argument form leaves
 * both null.
 */
public class ReceiveletException extends Exception {
    private ReceiveletExceptionType type;
    private oracle.sysman.emSDK.agent.TargetID targetID;
    public ReceiveletException() {}
    public ReceiveletException(ReceiveletExceptionType type, String message, oracle.sysman.emSDK.agent.TargetID targetID) {
        this(type, message, targetID, null);
    }
    public ReceiveletException(ReceiveletExceptionType type, String message, oracle.sysman.emSDK.agent.TargetID targetID, Throwable cause) {
        super(message, cause);
        this.type = type;
        this.targetID = targetID;
    }
    public ReceiveletExceptionType getType() { return type; }
    public oracle.sysman.emSDK.agent.TargetID getTargetID() { return targetID; }

    public static enum ReceiveletExceptionType {
        ALERTABLE_EXCEPTION, INTERNAL_EXCEPTION, USEAGE_EXCEPTION;
    }
}
