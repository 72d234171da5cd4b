/*
 * Rejects passwords containing any configured substring, and during generation shuffles a
 * candidate buffer that fails that check. validate builds a String from the chars and tests each
 * substring in the set's iteration order.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;
import java.util.Set;

import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class DisallowedSubstringsRule extends PasswordRule {

    private Set<String> disallowedSubstrings;

    public DisallowedSubstringsRule(Set<String> disallowedSubstrings) {
        this.disallowedSubstrings = disallowedSubstrings;
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        String passwordString = new String(password);
        // String.contains is case-sensitive, and the first matching entry in set order is the one
        // named in the message.
        for(String disallowedSubstring:this.disallowedSubstrings) {
            if(passwordString.contains(disallowedSubstring)) {
                throw new InvalidPasswordException("Password contains the disallowed substring \"" + disallowedSubstring + "\"");
            }
        }
    }

    @Override
    public void reorder(List<Character> passwordBuffer) {
        // Checks the buffer once and shuffles it in place when a substring is found; this method
        // does not validate the shuffled order again.
        char[] password = Utils.toCharArray(passwordBuffer);
        try {
            validate(password);
        } catch(InvalidPasswordException e) {
            Utils.shufflePassword(passwordBuffer);
        }
    }
}
