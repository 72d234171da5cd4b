package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

/**
 * The password must start with a letter.
 */
public class StartsWithAlphabetRule extends PasswordRule {

    @Override
    public void seed(PasswordSpace passwordSpace) {
        // At least one letter must be in the buffer, so that reorder can move one to the front.
        for (Character character : passwordSpace.getPasswordBuffer()) {
            if (Character.isLetter(character)) {
                return;
            }
        }
        passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.ALPHABETS, 1);
    }

    @Override
    public void reorder(List<Character> passwordBuffer) {
        // Swaps the first letter with the first character.
        if (passwordBuffer.isEmpty() || Character.isLetter(passwordBuffer.get(0))) {
            return;
        }
        for (int i = 1; i < passwordBuffer.size(); i++) {
            if (Character.isLetter(passwordBuffer.get(i))) {
                Character first = passwordBuffer.get(0);
                passwordBuffer.set(0, passwordBuffer.get(i));
                passwordBuffer.set(i, first);
                return;
            }
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        if (password == null || password.length == 0 || !Character.isLetter(password[0])) {
            throw new InvalidPasswordException("Password should start with an alphabet");
        }
    }
}
