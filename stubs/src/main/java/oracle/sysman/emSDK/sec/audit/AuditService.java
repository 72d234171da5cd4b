// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.audit.AuditService (the server is not available here).
// The operations audited are those the repository enables (MGMT_AUDIT_OPERATIONS); their records go to MGMT_AUDIT_LOGS.
package oracle.sysman.emSDK.sec.audit;

public class AuditService {

    /** Records the audited operation with its user, target and message (the status given: 1 succeeded). */
    public void auditLog(oracle.sysman.emSDK.sec.audit.AuditRecord auditRecord, int num) throws java.sql.SQLException {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "INSERT INTO MGMT_AUDIT_LOGS (OPERATION_CODE, RESULT, EM_USER, TARGET_NAME, TARGET_TYPE, OPERATION_MESSAGE, STATUS, LOGGED_TIME) "
                 + "VALUES (?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
            ps.setString(1, auditRecord.operation());
            ps.setString(2, auditRecord.result());
            ps.setString(3, oracle.sysman.emSDK.sec.auth.LoginUtil.getUserName((javax.servlet.http.HttpSession) null));
            ps.setString(4, auditRecord.targetName());
            ps.setString(5, auditRecord.targetType());
            ps.setString(6, auditRecord.operationMessage());
            ps.setInt(7, num);
            ps.executeUpdate();
        }
    }

    /** Whether the repository enables the auditing of the operation. */
    public boolean isAuditOn(String str) {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM MGMT_AUDIT_OPERATIONS WHERE OPERATION_CODE = ? AND ENABLED = 1")) {
            ps.setString(1, str);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
