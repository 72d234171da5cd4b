// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.audit.AuditService (the server is not available here).
package oracle.sysman.emSDK.sec.audit;

public class AuditService {

    public void auditLog(oracle.sysman.emSDK.sec.audit.AuditRecord auditRecord, int num) throws java.sql.SQLException {
    }

    public boolean isAuditOn(String str) {
        return false;
    }
}
