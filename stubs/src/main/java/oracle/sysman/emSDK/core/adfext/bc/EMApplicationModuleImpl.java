// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMApplicationModuleImpl {

    public void afterCommit(oracle.jbo.server.TransactionEvent transactionEvent) {
    }

    public Object findViewLink(String str) {
        return null;
    }

    public Object findViewObject(String str) {
        return null;
    }

    public java.sql.PreparedStatement getDBTransaction() {
        return null;
    }



    public void filterRecordsByStatus(String statusValue) {
    }
}
