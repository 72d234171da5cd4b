// SKELETON stand-in for the vendor library class oracle.iam.passwordmgmt.domain.rules.RequiredCharsRule.
package oracle.iam.passwordmgmt.domain.rules;

public class RequiredCharsRule {
}
