// SKELETON stand-in for the vendor library class oracle.security.ols.policy.OLSPolicyManager.
package oracle.security.ols.policy;

public class OLSPolicyManager {
}
