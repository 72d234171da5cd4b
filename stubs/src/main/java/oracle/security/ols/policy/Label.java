// SKELETON stand-in for the vendor library class oracle.security.ols.policy.Label.
package oracle.security.ols.policy;

public class Label {
}
