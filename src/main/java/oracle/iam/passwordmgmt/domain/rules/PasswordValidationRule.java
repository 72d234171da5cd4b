package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

/**
 * A rule that a password must satisfy.
 */
public interface PasswordValidationRule {

    /**
     * @throws InvalidPasswordException when the password breaks the rule, with the reason
     */
    void validate(char[] password) throws InvalidPasswordException;
}
