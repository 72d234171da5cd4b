/*
 * Limits how often any single character may occur: constrain forwards the limit to the
 * PasswordSpace, and validate counts each character and fails when the most frequent one exceeds
 * the limit. Occurrences are counted across the whole password, not only in consecutive runs.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class MaxRepeatedCharsRule extends PasswordRule {
    /**
     * Unboxed in the comparison, so a null limit throws NullPointerException once a non-empty
     * password is validated.
     */
    private Integer maxRepeatedChars;

    public MaxRepeatedCharsRule(Integer maxRepeatedChars) {
        this.maxRepeatedChars = maxRepeatedChars;
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        passwordSpace.setMaxRepeatedChars(this.maxRepeatedChars);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Example: "aabca" maps a to 3, b to 1 and c to 1; with a limit of 2 the maximum of 3
        // exceeds it and validate throws.
        Map<Character, Integer> charToOccurencesMap = new HashMap<Character, Integer>();

        for(int i = 0; i < password.length; i++) {
            Integer numOccurences = charToOccurencesMap.get(password[i]);
            if(numOccurences != null) {
                charToOccurencesMap.put(password[i], numOccurences + 1);
            } else {
                charToOccurencesMap.put(password[i], 1);
            }
        }

        Collection<Integer> charOccurences = charToOccurencesMap.values();
        // Compares only the highest count. For an empty password the map is empty and
        // there is no count to compare.
        if(!charOccurences.isEmpty() && Collections.max(charOccurences) > this.maxRepeatedChars) {
            throw new InvalidPasswordException("Password contains more than " + this.maxRepeatedChars + " occurences of one or more character");
        }
    }

    public Integer getMaxRepeatedChars() {
        return this.maxRepeatedChars;
    }
}
