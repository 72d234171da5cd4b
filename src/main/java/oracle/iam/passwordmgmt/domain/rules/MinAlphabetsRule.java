/*
 * Requires a minimum number of letters. seed tops up the generator's password buffer with random
 * ALPHABETS characters for any shortfall, and validate applies the same letter count to a finished
 * password and throws when it falls short.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinAlphabetsRule extends PasswordRule {
    private Integer minAlphabets;

    public MinAlphabetsRule(Integer minAlphabets) {
        this.minAlphabets = minAlphabets;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        int numAlphabets = alphabetsCount(passwordBuffer);

        // Example: minimum 4 with 1 letter already in the buffer adds 3 random ALPHABETS
        // characters; a buffer already at or above the minimum is left unchanged.
        if (numAlphabets < this.minAlphabets) {
            passwordSpace.addRandomCharsToPasswordBuffer(
                    PasswordCharSet.CharacterCategory.ALPHABETS,
                    this.minAlphabets - numAlphabets);
        }
    }

    /**
     * Uses Character.isLetter, so any Unicode letter counts, not only A-Z; seed and validate share
     * this counter.
     */
    private int alphabetsCount(List<Character> charList) {
        int alphaCount = 0;
        for (Character character : charList) {
            if (Character.isLetter(character)) {
                alphaCount++;
            }
        }
        return alphaCount;
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Converts the array to a Character list so the same counter serves both finished
        // passwords and generator buffers.
        int numAlphabets = alphabetsCount(Utils.toCharacterList(password));
        if (numAlphabets < this.minAlphabets) {
            throw new InvalidPasswordException("Min Number of Alphabets Required:" + this.minAlphabets);
        }
    }

    /**
     * @return the minAlphabets
     */
    public Integer getMinAlphabets() {
        return minAlphabets;
    }
}
