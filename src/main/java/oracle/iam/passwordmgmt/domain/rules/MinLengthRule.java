/*
 * Requires a minimum password length: constrain passes it to PasswordSpace.setMinLength, and
 * validate rejects shorter passwords.
 */
package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class MinLengthRule extends PasswordRule {
    private Integer minLength;

    public MinLengthRule(Integer minLength) {
        this.minLength = minLength;
    }

    @Override
    public void constrain( PasswordSpace passwordSpace ) {
        passwordSpace.setMinLength(minLength);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // A null password is rejected with the same message as a short one; a length equal to the
        // minimum passes, e.g. 6 characters against a minimum of 6.
        if (password == null || password.length < this.minLength) {
            throw new InvalidPasswordException("Password must have a minimum length of " + this.minLength);
        }
    }

    /**
     * @return the minLength
     */
    public Integer getMinLength() {
        return minLength;
    }
}
