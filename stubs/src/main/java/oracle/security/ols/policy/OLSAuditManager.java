// Stand-in for the vendor library class oracle.security.ols.policy.OLSAuditManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

/**
 * The Locale is dropped; each audit query or change throws UnsupportedOperationException before
 * using its arguments, so no String array is returned and NamingException never arises.
 */
public class OLSAuditManager {

    public OLSAuditManager(java.util.Locale a0) {
    }

    public String[] getAuditApply(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.getAuditApply needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getAuditPrivileges(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.getAuditPrivileges needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getAuditRemove(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.getAuditRemove needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getAuditSet(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.getAuditSet needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void audit(Object a0, String a1, String a2, String a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.audit needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void noAudit(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSAuditManager.noAudit needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
