// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMEntityImpl {

    public void create(oracle.jbo.AttributeList attributeList) {
    }

    public void doDML(int num, oracle.jbo.server.TransactionEvent transactionEvent) {
    }

    public Object getAttrInvokeAccessor(int num, oracle.jbo.server.AttributeDefImpl attributeDefImpl) {
        return null;
    }

    public Object getAttributeInternal(int num) {
        return null;
    }

    public void lock() {
    }

    public void remove() {
    }

    public void setAttrInvokeAccessor(int num, Object value, oracle.jbo.server.AttributeDefImpl attributeDefImpl) {
    }

    public void setAttributeInternal(int num, Integer integer) {
    }

    public void validateEntity() {
    }

    public Object getDBTransaction() {
        return null;
    }


}
