// SKELETON stand-in for the vendor library class oracle.iam.passwordmgmt.domain.rules.StartsWithAlphabetRule.
package oracle.iam.passwordmgmt.domain.rules;

public class StartsWithAlphabetRule {
}
