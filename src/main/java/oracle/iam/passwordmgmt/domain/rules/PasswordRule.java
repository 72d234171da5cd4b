/*
 * Abstract base joining PasswordGenerationRule with PasswordValidationRule, so one rule object can
 * both shape generation and check a finished password.
 */
package oracle.iam.passwordmgmt.domain.rules;

public abstract class PasswordRule extends PasswordGenerationRule implements PasswordValidationRule {
}
