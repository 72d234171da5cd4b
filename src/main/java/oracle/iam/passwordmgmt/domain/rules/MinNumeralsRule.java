/*
 * Requires a minimum number of numerals, counted by Utils.countNumerals in both seed and validate.
 * seed appends random NUMERALS characters for the shortfall only, so numerals already in the
 * buffer are credited.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinNumeralsRule extends PasswordRule {
    private Integer minNumerals;

    public MinNumeralsRule(Integer minNumerals) {
        this.minNumerals = minNumerals;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        int numeralsCount = Utils.countNumerals(passwordBuffer);
        // Example: minimum 3 with 1 numeral already in the buffer adds 2; at or above the minimum
        // nothing is added.
        if(numeralsCount < this.minNumerals) {
            passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.NUMERALS, this.minNumerals - numeralsCount);
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        int numNumerals = Utils.countNumerals(password);
        // A count equal to the minimum passes.
        if(numNumerals < this.minNumerals) {
            throw new InvalidPasswordException("Password should contain at least " + this.minNumerals + " numerals");
        }
    }

    /**
     * @return the minNumerals
     */
    public Integer getMinNumerals() {
        return minNumerals;
    }
}
