/*
 * Holds flags naming which user attributes a password may not contain; the setters can only switch
 * a flag on, and isUserIdDisallowed reports the user-ID flag boxed as a Boolean.
 */
package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class DisallowUserAttributeRule extends PasswordRule {
    /**
     * Starts false; setUserIdDisallowed is the only code that changes it, and nothing resets it.
     */
    private boolean userIdDisallowed;
    private boolean firstNameDisallowed;

    public DisallowUserAttributeRule() {
        super();
    }

    public Boolean isUserIdDisallowed() {
        return (userIdDisallowed);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {

    }

    public void setUserIdDisallowed() {
        this.userIdDisallowed = true;
    }

    public void setFirstNameDisallowed() {
        this.firstNameDisallowed = true;
    }
}
