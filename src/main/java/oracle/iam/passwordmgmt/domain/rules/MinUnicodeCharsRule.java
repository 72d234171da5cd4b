/*
 * Holds a minimum count of Unicode characters and is one of the five category rules that
 * ComplexPasswordRule runs.
 */
package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class MinUnicodeCharsRule extends PasswordRule {
    private Integer minUnicodeChars;

    public MinUnicodeCharsRule(Integer minUnicodeChars) {
        this.minUnicodeChars = minUnicodeChars;
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
    }
}
