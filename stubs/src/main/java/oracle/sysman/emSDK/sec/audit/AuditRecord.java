// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.audit.AuditRecord (the server is not available here).
package oracle.sysman.emSDK.sec.audit;

public class AuditRecord {

    private final String operation;
    private final String result;

    /** The record of the operation with its result. */
    public AuditRecord(String str, String str2) {
        this.operation = str;
        this.result = str2;
    }

    String operation() {
        return operation;
    }

    String result() {
        return result;
    }

    String operationMessage() {
        return operationMessage;
    }

    String targetName() {
        return targetName;
    }

    String targetType() {
        return targetType;
    }

    private String operationMessage;

    public void setOperationMessage(String str) {
        this.operationMessage = str;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

    private String evtSuppData3;

    public void setEvtSuppData3(String str) {
        this.evtSuppData3 = str;
    }
    public void setPrimaryObject(String type, String name, String guid) { }
    public void setEvtSuppData1(String data) { }
    public void setEvtSuppData2(String data) { }
}
