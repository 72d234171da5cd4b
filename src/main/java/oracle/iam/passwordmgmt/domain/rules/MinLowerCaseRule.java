/*
 * Requires a minimum number of lowercase characters, counted by Utils.countLowerCaseChars in both
 * seed and validate. seed appends random LOWERCASE characters for the shortfall to the
 * PasswordSpace buffer, so qualifying characters seeded earlier reduce what is added.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinLowerCaseRule extends PasswordRule {
    private Integer minLowerCaseChars;

    public MinLowerCaseRule(Integer minLowerCaseChars) {
        this.minLowerCaseChars = minLowerCaseChars;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
       List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
       int numLowerCase = Utils.countLowerCaseChars(passwordBuffer);
       // Example: minimum 2 with 1 lowercase already counted adds 1 more; at or above the minimum
       // nothing is added.
       if(numLowerCase < this.minLowerCaseChars) {
           passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.LOWERCASE, this.minLowerCaseChars - numLowerCase);
       }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        int numLowerCaseChars = Utils.countLowerCaseChars(password);
        // A count equal to the minimum passes; only a smaller count throws.
        if(numLowerCaseChars < this.minLowerCaseChars) {
            throw new InvalidPasswordException("The password should contain at least " + this.minLowerCaseChars + " lower case characters");
        }
    }

    /**
     * @return the minLowerCaseChars
     */
    public Integer getMinLowerCaseChars() {
        return minLowerCaseChars;
    }
}
