/*
 * Subclass of DisallowUserAttributeRule that adds no members and inherits its flags and validation
 * unchanged.
 */
package oracle.iam.passwordmgmt.domain.rules;

public class DisallowLastNameRule extends DisallowUserAttributeRule {

}
