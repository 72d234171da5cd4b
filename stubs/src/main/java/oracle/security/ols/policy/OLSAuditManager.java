// SKELETON stand-in for the vendor library class oracle.security.ols.policy.OLSAuditManager.
package oracle.security.ols.policy;

public class OLSAuditManager {
}
