package oracle.iam.passwordmgmt.domain.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.iam.passwordmgmt.exception.InconsistentPasswordRulesException;

/**
 * Represents a Password space of actual Characters that may appear in the
 * password
 *
 */
public class PasswordSpace {

	 public static final int DEFAULT_PASSWORD_LENGTH = 8;
	 
    /**
     * Represents the Character buffer which can increase in length
     */
    private List<Character> passwordBuffer;

    private PasswordCharSet passwordCharSet;

    private PasswordCharSet usedCharSet;
    
    /**
     * A value of 0 means "unset". isMinLengthSet treats an explicit 0 the same way.
     */
    private int minLength = 0;
    
    /**
     * Integer.MAX_VALUE means "unset"; this sentinel is checked by isMaxLengthSet.
     */
    private int maxLength = Integer.MAX_VALUE;
    
    private int maxRepeatedChars;
    
    private Map<PasswordCharSet.CharacterCategory, Integer> charCategoryMaxOccurences;

    public PasswordSpace() {
    	charCategoryMaxOccurences = new HashMap<PasswordCharSet.CharacterCategory,Integer>();
        passwordBuffer = new ArrayList<Character>();
        passwordCharSet = new PasswordCharSet();
        usedCharSet = new PasswordCharSet();
    }

    /**
     * Get the max length of the passwordSpace
     *
     * @return
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Get the min length of the passwordSpace
     *
     * @return
     */
    public int getMinLength() {
        return minLength;
    }

    /**
     * Return the Password Buffer which contains the current set of characters
     * in the passwordSpace
     *
     * @return
     */
    public List<Character> getPasswordBuffer() {
        return passwordBuffer;
    }

    /**
     * Get the set of password characters allowed in the password
     *
     * @return
     */
    public Set<Character> getPasswordCharacters() {
        return passwordCharSet.getCharacters();
    }

    /**
     * Remove a set of characters from the password charset
     *
     * @param disallowedCharacters
     */
    public void removeCharacters(Set<Character> disallowedCharacters) {
        passwordCharSet.remove(disallowedCharacters);
    }

    /**
     * Set max length for password
     *
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
        // Min and max length are kept consistent in both directions. The buffer size is also
        // checked, because characters seeded by earlier rules already take up length.
        if (maxLength < minLength) {
            throw new InconsistentPasswordRulesException(
                    "Min Length cannot be greater than Max Length. Min Length = "
                            + minLength + ", Max Length = " + maxLength);
        }
        // Check for other rules which already might have been constrained.
        if (passwordBuffer.size() > maxLength) {
            throw new InconsistentPasswordRulesException(
                    "Other passwordSpace mandate that the length of the password is greater than the specified max length:"
                            + maxLength);
        }

        this.maxLength = maxLength;
    }

    /**
     * Set Min Length for Password
     *
     * @param minLength
     */
    public void setMinLength(int minLength) {
        if (minLength > maxLength) {
            throw new InconsistentPasswordRulesException(
                    "Minimum length cannot be greater than maximum length. Min Length:"
                            + minLength + ",Max Length:"
                            + maxLength);
        }
        this.minLength = minLength;
    }

    /**
     * Set the password characters
     *
     * @param passwordCharacters
     */
    public void setPasswordCharacters(Set<Character> passwordCharacters) {
        passwordCharSet.setAllowedCharacters(passwordCharacters);
    }

    private void checkMaxLengthConstraint(int numCharsToAdd) {
        if (passwordBuffer.size() + numCharsToAdd > maxLength) {
            throw new InconsistentPasswordRulesException("Adding "
                    + numCharsToAdd + " characters violates the Max Length "
                    + "constraint");
        }
    }

    /**
     * Provide the length to use for the password
     *
     * @return
     */
    public int getPasswordLength() {

        if (isMaxLengthSet()) {
            // The default of 8 is clamped between min and max. For example, min=4 and max=6 gives
            // min(max(8,4),6)=6, while min=12 gives 12.
            return Math.min(
                    Math.max(DEFAULT_PASSWORD_LENGTH, minLength),
                    maxLength);
        } else if (isMinLengthSet()) {
            return Math.max(DEFAULT_PASSWORD_LENGTH, minLength);
        } else {
            return DEFAULT_PASSWORD_LENGTH;
        }

    }

    /**
     * Check if min length of the password is set
     *
     * @return
     */
    private boolean isMinLengthSet() {
        return minLength != 0;
    }

    /**
     * Check if the max length of password is set
     *
     * @return
     */
    private boolean isMaxLengthSet() {
        return maxLength != Integer.MAX_VALUE;
    }

    /**
     * Get a character from the Password CharSet associated with the
     * PasswordSpace. A returned character is withdrawn from the current pool
     * of the charset, so it is not returned again until the current pool has
     * been exhausted; after that the withdrawn characters become available
     * again.
     *
     * @return
     */
    public Character getRandomCharacter() {
        return passwordCharSet.getRandomCharacter();

    }

    /**
     * Fill numChars number of characters into the PasswordSpace. The Characters
     * could be either from the lowercase,uppercase alphabets, special
     * characters or decimal digits.
     *
     * @param numChars
     */
    public void addCharactersToBuffer(int numChars) {
        for (int i = 0; i < numChars; i++) {
            passwordBuffer.add(getRandomCharacter());
        }
    }

    /**
     * Adds a Character to the PasswordBuffer. Note that this does NOT use the
     * PasswordCharset; only the max length constraint is checked
     *
     * @param character
     */
    public void addCharacterToBuffer(Character character) {
        // The character is not withdrawn from the charset, so a later random draw may repeat it.
        checkMaxLengthConstraint(1);
        passwordBuffer.add(character);
    }

    /**
     * This constraint specifies the max repetition of two adjacent characters
     * in the password
     *
     * @return
     */
    public int getMaxRepeatedChars() {
        return maxRepeatedChars;
    }

    /**
     * Set the max adjacent repetition of characters
     *
     * @param maxRepeatedChars
     */
    public void setMaxRepeatedChars(int maxRepeatedChars) {
        this.maxRepeatedChars = maxRepeatedChars;
    }
    
    /**
     * Fill the PasswordSpace with numChars number of characters from the charCategory
     * @param numChars
     */
    public void addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory charCategory,int numChars) {
    	// The length check runs before any characters are drawn, so a violation leaves the buffer
    	// unchanged.
    	checkMaxLengthConstraint(numChars);
    	List<Character> randomChars = passwordCharSet.getRandomChars(charCategory, numChars);
    	if(randomChars.size() < numChars) {
    		throw new InconsistentPasswordRulesException("Password charset does not have the required number i.e. " +
    				numChars + " of the category  " + charCategory + " to add to the password buffer");
    	}
    	passwordBuffer.addAll(randomChars);
    }
    
    /**
     * Set the max characters allowed from a character category in the password
     * @param charCategory
     * @param maxChars
     */
    public void setMaxOccurences(PasswordCharSet.CharacterCategory charCategory,int maxChars) {
    	charCategoryMaxOccurences.put(charCategory, maxChars);
    }
    
    /**
     * How many lowercase,uppercase etc. characters can exist in the password
     * @param charCategory
     * @return
     */
    public int getMaxOccurences(PasswordCharSet.CharacterCategory charCategory) {
    	// This unboxes the stored value, so it throws NullPointerException for a category that was
    	// never set.
    	return charCategoryMaxOccurences.get(charCategory);
    }
    
    

}
