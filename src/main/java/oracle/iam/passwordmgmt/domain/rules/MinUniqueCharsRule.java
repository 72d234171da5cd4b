/*
 * Requires a minimum number of distinct characters. seed measures the buffer with
 * Utils.countUniqueChars and asks the PasswordSpace to add characters for the shortfall without
 * naming a category; validate counts distinct chars itself with a HashSet.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinUniqueCharsRule extends PasswordRule {
    private Integer minUniqueChars;

    public MinUniqueCharsRule(Integer numUniqueChars) {
        this.minUniqueChars = numUniqueChars;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        int uniqueCharsCount = Utils.countUniqueChars(passwordBuffer);

        // Example: minimum 5 with 3 distinct characters in the buffer calls
        // addCharactersToBuffer(2).
        if(uniqueCharsCount < this.minUniqueChars) {
            passwordSpace.addCharactersToBuffer(this.minUniqueChars - uniqueCharsCount);
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Example: "aab" gives the set {a, b} of size 2; case matters, so "aA" counts as 2.
        Set<Character> uniqueChars = new HashSet<Character>();
        for(int i = 0; i < password.length; i++) {
            uniqueChars.add(password[i]);
        }

        if(uniqueChars.size() < this.minUniqueChars) {
            throw new InvalidPasswordException("Password should contain at least " + this.minUniqueChars + " unique characters");
        }
    }

    /**
     * @return the minUniqueChars
     */
    public Integer getMinUniqueChars() {
        return minUniqueChars;
    }
}
