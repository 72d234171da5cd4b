package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;
import java.util.Set;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

/**
 * The password must contain each of the required characters (kept in the order given).
 */
public class RequiredCharsRule extends PasswordRule {

    private Set<Character> requiredChars;

    public RequiredCharsRule(Set<Character> requiredChars) {
        this.requiredChars = requiredChars;
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        // Adds each required character the buffer does not hold yet, in the given order.
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        for (Character character : this.requiredChars) {
            if (!passwordBuffer.contains(character)) {
                passwordSpace.addCharacterToBuffer(character);
            }
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        for (Character character : this.requiredChars) {
            boolean found = false;
            for (char c : password) {
                if (c == character) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new InvalidPasswordException("Password should contain the character '" + character + "'");
            }
        }
    }

    public Set<Character> getRequiredChars() {
        return requiredChars;
    }
}
