/*
 * Restricts passwords to one character set: constrain hands the set to the PasswordSpace as its
 * character pool, and validate rejects any password holding a character outside it.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class AllowedCharactersRule extends PasswordRule {

    /**
     * Insertion-ordered set kept as the caller's own reference, not a copy; getAllowedChars
     * returns this same object.
     */
    private LinkedHashSet<Character> allowedChars;

    public AllowedCharactersRule(LinkedHashSet<Character> allowedChars) {
        this.allowedChars = allowedChars;
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        passwordSpace.setPasswordCharacters(this.allowedChars);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Stops at the first character missing from the set, so the message names only that one;
        // an empty password passes.
        for(char character:password) {
            if(!this.allowedChars.contains(character)) {
                throw new InvalidPasswordException("Password contains an invalid character '" + character + "'");
            }
        }
    }

    /**
     * @return the allowedChars
     */
    public Set<Character> getAllowedChars() {
        return allowedChars;
    }
}
