/*
 * Enforces a fixed complexity policy built from other rules: a password needs at least 6
 * characters and must pass at least 3 of 5 single-character category rules. validate checks length
 * first, then counts how many category rules throw. constrain only forwards the minimum length to
 * the PasswordSpace. seed asks just the first three category rules to add their characters to the
 * buffer.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class ComplexPasswordRule extends PasswordRule {
    private static final int COMPLEX_PASSWORD_MIN_LENGTH = 6;
    private static final int MIN_CHAR_CATEGORIES = 3;

    private static final PasswordRule MIN_LENGTH_RULE = new MinLengthRule(
            COMPLEX_PASSWORD_MIN_LENGTH);
    /**
     * Must be declared before NUM_CHAR_CATEGORIES, which reads its size during static
     * initialization; list order matters because seed uses only the first MIN_CHAR_CATEGORIES
     * entries (uppercase, lowercase and numerals with the value 3).
     */
    private static final List<PasswordRule> CHARACTER_CATEGORY_RULES = getCharacterCategoryRules();
    private static final Integer NUM_CHAR_CATEGORIES = Integer
            .valueOf(CHARACTER_CATEGORY_RULES.size());

    /**
     * Builds a new list on each call, each rule requiring one character of its category, so public
     * callers get their own list, not the static one.
     */
    public static List<PasswordRule> getCharacterCategoryRules() {
        List<PasswordRule> passwordRules = new ArrayList<PasswordRule>();
        passwordRules.add(new MinUpperCaseRule(Integer.valueOf(1)));
        passwordRules.add(new MinLowerCaseRule(Integer.valueOf(1)));
        passwordRules.add(new MinNumeralsRule(Integer.valueOf(1)));
        passwordRules.add(new MinSpecialCharsRule(Integer.valueOf(1)));
        passwordRules.add(new MinUnicodeCharsRule(Integer.valueOf(1)));
        return passwordRules;
    }

    public void validateContainsCharsFromAtLeastThreeCategories(char[] password)
            throws InvalidPasswordException {
        int numCategoriesNotFound = 0;

        // A category counts as missing when its rule throws; the exception is swallowed and only
        // counted. Example: with 5 rules, if 3 throw then found = 5 - 3 = 2 < 3 and the password
        // is rejected; if 2 throw, found = 3 and it passes.
        for (PasswordRule passwordRule : CHARACTER_CATEGORY_RULES) {
            try {
                passwordRule.validate(password);
            } catch (InvalidPasswordException e) {
                numCategoriesNotFound++;
            }
        }

        int numCategoriesFound = NUM_CHAR_CATEGORIES.intValue()
                - numCategoriesNotFound;
        if (numCategoriesFound < MIN_CHAR_CATEGORIES) {
            throw new InvalidPasswordException(
                    "Password should contain characters from at least 3 of the following 5 categories :"
                            + "English Uppercase characters [A-Z],"
                            + "English Lowercase characters [a-z],"
                            + "Decimal Digits [0-9],"
                            + "Special characters [$,%,^,.. etc],"
                            + "Unicode characters");
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Length is checked first, so a short password gets the length message even if it also
        // lacks categories.
        validateLength(password);
        validateContainsCharsFromAtLeastThreeCategories(password);
    }

    /**
     * Creates a new MinLengthRule on each call, with the same minimum as MIN_LENGTH_RULE.
     */
    void validateLength(char[] password) throws InvalidPasswordException {
        new MinLengthRule(COMPLEX_PASSWORD_MIN_LENGTH).validate(password);
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        MIN_LENGTH_RULE.constrain(passwordSpace);
    }

    @Override
    public void seed(PasswordSpace passwordSpace) {
        // Needs MIN_CHAR_CATEGORIES to be no larger than the list size of 5, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < MIN_CHAR_CATEGORIES; i++) {
            CHARACTER_CATEGORY_RULES.get(i).seed(passwordSpace);
        }
    }
}
