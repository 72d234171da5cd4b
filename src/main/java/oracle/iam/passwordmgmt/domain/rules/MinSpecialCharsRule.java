/*
 * Requires a minimum number of special characters, counted by Utils.countSpecialChars in both seed
 * and validate. seed appends random SPECIAL_CHAR characters for the shortfall only, so special
 * characters already seeded by other rules are credited.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinSpecialCharsRule extends PasswordRule {
    private Integer minSpecialChars;

    public MinSpecialCharsRule(Integer minSpecialChars) {
        this.minSpecialChars = minSpecialChars;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
       List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();

       int numSpecialChars = Utils.countSpecialChars(passwordBuffer);

       // Example: minimum 2 with none in the buffer adds 2; with 2 or more already present nothing
       // is added.
       if(numSpecialChars < this.minSpecialChars) {
           passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.SPECIAL_CHAR, this.minSpecialChars - numSpecialChars);
       }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        int numSpecialChars = Utils.countSpecialChars(password);
        // A count equal to the minimum passes; only a smaller count throws.
        if(numSpecialChars < this.minSpecialChars) {
            throw new InvalidPasswordException("The password should contain at least " + this.minSpecialChars + " special characters");
        }
    }

    /**
     * @return the minSpecialChars
     */
    public Integer getMinSpecialChars() {
        return minSpecialChars;
    }
}
