// SKELETON stand-in for the vendor library class oracle.security.ols.policy.OLSDirLogin.
package oracle.security.ols.policy;

public class OLSDirLogin {
}
