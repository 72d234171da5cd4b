// SKELETON stand-in for the vendor library class oracle.security.ols.policy.OLSUserManager.
package oracle.security.ols.policy;

public class OLSUserManager {
}
