/*
 * Requires a minimum number of alphanumeric characters, counted by Utils.countAlphanumerals both
 * for the generator buffer in seed and for the finished password in validate. seed adds only the
 * missing number of random ALPHANUMERALS characters, so characters seeded earlier that already
 * qualify reduce what is added.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinAlphanumeralsRule extends PasswordRule {
    private Integer minAlphanumerals;

    public MinAlphanumeralsRule(Integer minAlphanumerals) {
        this.minAlphanumerals = minAlphanumerals;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        int alphaNumericCount = Utils.countAlphanumerals(passwordBuffer);
        // Example: minimum 5 with 3 already counted in the buffer adds 2; a buffer at or above the
        // minimum is left unchanged.
        if(alphaNumericCount < this.minAlphanumerals) {
            passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.ALPHANUMERALS, this.minAlphanumerals - alphaNumericCount);
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // A count equal to the minimum passes.
        int numAlphaNumerals = Utils.countAlphanumerals(password);
        if(numAlphaNumerals < this.minAlphanumerals) {
            throw new InvalidPasswordException("Password must contain at least " + this.minAlphanumerals + " alphanumeric characters");
        }
    }

    /**
     * @return the minAlphaNumerals
     */
    public Integer getMinAlphaNumerals() {
        return minAlphanumerals;
    }
}
