/*
 * Blocks a set of characters: constrain removes them from the PasswordSpace character pool so the
 * generator does not draw them, and validate rejects any password containing one of them.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class DisallowedCharactersRule extends PasswordRule {

    /**
     * Kept as the caller's own reference, not a copy; getDisallowedChars returns this same set.
     */
    private LinkedHashSet<Character> disallowedCharacters;

    public DisallowedCharactersRule(LinkedHashSet<Character> disallowedCharacters) {
        this.disallowedCharacters = disallowedCharacters;
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        passwordSpace.removeCharacters(this.disallowedCharacters);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Throws on the first disallowed character found and names it; an empty password or an
        // empty set passes.
        for(char character:password) {
            if(this.disallowedCharacters.contains(character)) {
                throw new InvalidPasswordException("Password contains an invalid character '" + character + "'");
            }
        }
    }

    /**
     * @return the disallowedChars
     */
    public Set<Character> getDisallowedChars() {
        return disallowedCharacters;
    }
}
