// SKELETON stand-in for the vendor library class oracle.security.ols.policy.OLSLabelManager.
package oracle.security.ols.policy;

public class OLSLabelManager {
}
