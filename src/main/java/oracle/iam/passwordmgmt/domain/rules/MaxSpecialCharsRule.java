/*
 * Caps the number of special characters: constrain sets a per-category maximum for SPECIAL_CHAR on
 * the PasswordSpace, and validate counts them with Utils.countSpecialChars, which decides what
 * counts as special.
 */
package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MaxSpecialCharsRule extends PasswordRule {
    private Integer maxSpecialChars;

    public MaxSpecialCharsRule(Integer maxSpecialChars) {
        this.maxSpecialChars = maxSpecialChars;
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        passwordSpace.setMaxOccurences(PasswordCharSet.CharacterCategory.SPECIAL_CHAR, this.maxSpecialChars);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // A count equal to the cap passes and only a count above it throws. Example: cap 2 with
        // three special characters is rejected.
        if(Utils.countSpecialChars(password) > this.maxSpecialChars) {
            throw new InvalidPasswordException("Password cannot contain more than " + this.maxSpecialChars + " special characters");
        }
    }

    /**
     * @return the maxSpecialChars
     */
    public Integer getMaxSpecialChars() {
        return maxSpecialChars;
    }
}
