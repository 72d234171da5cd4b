package oracle.iam.passwordmgmt.domain.generator;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.iam.passwordmgmt.utils.Utils;

/**
 * Represents a set of characters allowed in passwords. The character set
 * comprises of the following disjoint groups
 *
 * <li>Lower case alphabets</li>
 *
 * <li>Upper case alphabets</li>
 *
 * <li>Decimal digits</li>
 *
 * <li>Special characters</li>
 *
 *
 */

public class PasswordCharSet {

	public enum CharacterCategory {
        
        /**
         * Specific for Lowercase Rules
         */
        LOWERCASE,

        /**
         * Specific for Uppercase Rules
         */
        UPPERCASE,

        /**
         * Specific for Alphabetic rules. Note that it is a superset of both
         * lowercase and uppercase rules
         */
        ALPHABETS,

        /**
         * Specific for numerals rules
         */
        NUMERALS,

        /**
         * Specific for Alphanumerals rules
         */
        ALPHANUMERALS,

        /**
         * Specific for Special characters rules
         */
        SPECIAL_CHAR;

    }

    public static final Character[] SPECIAL_CHARACTERS = { '`', '~', '!', '@',
            '#', '$', '%', '^', '&', '*', '(', ')', '-', '_', '=', '+', '[',
            '{', ']', '}', '|', ';', ':', '\'', '"', ',', '>', '<', '.', '?',
            '/', '\\' };
    private static final Character[] LOWERCASE_ALPHABETS = { 'a', 'b', 'c',
            'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', };

    private static final Character[] UPPERCASE_ALPHABETS = { 'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    private static final Character[] NUMERALS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9' };

    private Set<Character> lowercaseAlphabets;
    private Set<Character> uppercaseAlphabets;
    private Set<Character> numerals;
    private Set<Character> specialCharacters;

    private Map<CharacterCategory, Set<Character>> currentCharPool;
    private Map<CharacterCategory, Set<Character>> secondaryCharacterPool;

    /**
     * The four category sets are shared between the default current pool and getCharList, so
     * removing a character from the pool also removes it from the lists that getRandomChars draws
     * from. setAllowedCharacters clears these same sets before refilling them.
     */
    public PasswordCharSet() {
        lowercaseAlphabets = Utils.getAsSet(LOWERCASE_ALPHABETS);
        uppercaseAlphabets = Utils.getAsSet(UPPERCASE_ALPHABETS);
        numerals = Utils.getAsSet(NUMERALS);
        specialCharacters = Utils.getAsSet(SPECIAL_CHARACTERS);
        currentCharPool = createDefaultCharPool();
        secondaryCharacterPool = createEmptyCharPool();
    }

    /**
     * Get Characters which are allowed in the password
     *
     * @return
     */
    public Set<Character> getCharacters() {

        Set<Character> allChars = new HashSet<Character>();

        Collection<Set<Character>> charGroups = currentCharPool.values();

        for (Set<Character> charGroup : charGroups) {
            allChars.addAll(charGroup);
        }

        return allChars;
    }

    /**
     * Get a Character randomly from the set of characters
     *
     * @return
     */
    public Character getRandomCharacter() {

        Set<Character> characters = getCurrentCharGroup();

        Character selectedChar = getRandomCharacter(Utils
                .getAsList(characters));

        // The drawn character moves to the secondary pool, so no character repeats until the
        // current pool is exhausted.
        withdrawCharacter(selectedChar);

        return selectedChar;

    }

    /**
     * Return a character from the set of characters
     *
     * @param characters
     * @return
     */
    public Character getRandomCharacter(List<Character> characters) {

        int charIndex;

        if (characters.size() == 1) {
            charIndex = 0;
        } else {
            try {
                SecureRandom secureRandom = SecureRandom
                        .getInstance("SHA1PRNG");
                charIndex = secureRandom.nextInt(characters.size());
            } catch (NoSuchAlgorithmException e) {
                // This fallback runs only when the SHA1PRNG provider is missing. In that case
                // Math.random is used instead of a secure generator.
                charIndex = (int) Math.floor(Math.random() * characters.size());
            }
        }

        // This index is always valid: nextInt(n) and floor(random*n) both return a value in [0,
        // n). An empty list still throws here, because the size-1 shortcut does not cover size 0
        // and nextInt(0) throws.
        Character randomChar = characters.get(charIndex);

        // This removes the chosen element from the caller's list. getRandomChars relies on that to
        // avoid picking the same character twice within one call.
        characters.remove(charIndex);

        return randomChar;

    }

    /**
     * Get random characters of a category from the password char set.
     * If the password charset does not have the required number of characters from the
     * char category. then a empty collection is returned
     * @param charCategory
     * @param numChars
     * @return
     */
    public List<Character> getRandomChars(CharacterCategory charCategory,
            int numChars) {

        List<Character> charList = getCharList(charCategory);

        // When too few characters are available, an empty list is returned rather than a partial
        // selection. Callers must compare its size against numChars.
        if (charList.size() < numChars) {
            return new ArrayList<Character>();
        }

        List<Character> selectedChars = new ArrayList<Character>();

        for (int i = 0; i < numChars; i++) {
            selectedChars.add(getRandomCharacter(charList));
        }

        // Selected characters are withdrawn from the current pool only. getCharList reads the
        // category sets, which are the same sets as the pool only while it is the default pool.
        withdrawCharacter(selectedChars);

        return selectedChars;
    }

    /**
     * Remove a set of characters from the Password Character Set
     *
     * @param disallowedCharacters
     */
    public void remove(Set<Character> disallowedCharacters) {

        for (Character character : disallowedCharacters) {
            removeFromCharPool(character, currentCharPool);
        }
    }

    /**
     * Set the list of characters which can be used in a password
     *
     * @param allowedChars
     */
    public void setAllowedCharacters(Set<Character> allowedChars) {

        clearCharGroups();

        for (Character character : allowedChars) {
            addToCharPool(character);
        }
    }

    /**
     * Add Character into the required group
     *
     * @param character
     * @param characterPool
     */
    private void addCharacterToPool(Character character,
            Map<CharacterCategory, Set<Character>> characterPool) {

        // Categories are tested in a fixed order, and a character that matches none of them is
        // silently ignored. The isLowerCase and isUpperCase checks also accept non-ASCII letters.
        if (Character.isLowerCase(character)) {
            characterPool.get(CharacterCategory.LOWERCASE).add(character);
        } else if (Character.isUpperCase(character)) {
            characterPool.get(CharacterCategory.UPPERCASE).add(character);
        } else if (Character.isDigit(character)) {
            characterPool.get(CharacterCategory.NUMERALS).add(character);
        } else if (Utils.isSpecialCharacter(character)) {
            characterPool.get(CharacterCategory.SPECIAL_CHAR).add(character);
        }

    }

    private void addToCharPool(Character character) {
        addCharacterToPool(character, currentCharPool);
    }

    private void addToSecondaryCharPool(Character character) {
        addCharacterToPool(character, secondaryCharacterPool);
    }

    private void clearCharGroups() {
        Collection<Set<Character>> charGroups = currentCharPool.values();
        for (Set<Character> charGroup : charGroups) {
            charGroup.clear();
        }
    }

    /**
     * The pool holds the instance's category sets themselves, not copies.
     */
    private Map<CharacterCategory, Set<Character>> createDefaultCharPool() {
        Map<CharacterCategory, Set<Character>> charPool = new HashMap<CharacterCategory, Set<Character>>();
        charPool.put(CharacterCategory.LOWERCASE, lowercaseAlphabets);
        charPool.put(CharacterCategory.UPPERCASE, uppercaseAlphabets);
        charPool.put(CharacterCategory.NUMERALS, numerals);
        charPool.put(CharacterCategory.SPECIAL_CHAR, specialCharacters);

        return charPool;
    }

    /**
     * Every category key is present, so get() on the pool never returns null.
     */
    private Map<CharacterCategory, Set<Character>> createEmptyCharPool() {
        Map<CharacterCategory, Set<Character>> charPool = new HashMap<CharacterCategory, Set<Character>>();
        charPool.put(CharacterCategory.LOWERCASE, new HashSet<Character>());
        charPool.put(CharacterCategory.UPPERCASE, new HashSet<Character>());
        charPool.put(CharacterCategory.NUMERALS, new HashSet<Character>());
        charPool.put(CharacterCategory.SPECIAL_CHAR, new HashSet<Character>());

        return charPool;
    }

    /**
     * Return a Set of Characters from which a password can be generated
     *
     * @return
     */
    private Set<Character> getAlphabeticChars() {
        Set<Character> alphabets = new HashSet<Character>();
        alphabets.addAll(lowercaseAlphabets);
        alphabets.addAll(uppercaseAlphabets);
        return alphabets;
    }

    /**
     * Returns a List of Characters from which a password can be generated
     *
     * @return
     */
    private List<Character> getAlphabetsList() {
        return Utils.getAsList(getAlphabeticChars());
    }

    /**
     * Returns a List of AlphaNumeral Characters from which a password can be
     * generated
     *
     * @return
     */
    private List<Character> getAlphaNumerals() {
        List<Character> alphanumeralsList = new ArrayList<Character>();
        alphanumeralsList.addAll(getAlphabetsList());
        alphanumeralsList.addAll(Utils.getAsList(numerals));
        return alphanumeralsList;
    }

    /**
     * Depending on the char category return an ordered set of characters
     *
     * @param charCategory
     * @return
     */
    private List<Character> getCharList(CharacterCategory charCategory) {
        switch (charCategory) {
        case UPPERCASE:
            return Utils.getAsList(uppercaseAlphabets);

        case LOWERCASE:
            return Utils.getAsList(lowercaseAlphabets);
        case ALPHABETS:
            return Utils.getAsList(getAlphabeticChars());
        case NUMERALS:
            return Utils.getAsList(numerals);
        case ALPHANUMERALS:
            return getAlphaNumerals();
        case SPECIAL_CHAR:
            return Utils.getAsList(specialCharacters);

        default:
            // Shouldn't happen
            return new ArrayList<Character>();
        }
    }

    private Set<Character> getCurrentCharGroup() {
        // Groups are drained in a fixed order: lowercase first, then numerals, then uppercase,
        // then special characters. As a result, single draws take all remaining lowercase
        // characters before any digit.
        if (currentCharPool.get(CharacterCategory.LOWERCASE).size() != 0) {
            return currentCharPool.get(CharacterCategory.LOWERCASE);
        } else if (currentCharPool.get(CharacterCategory.NUMERALS).size() != 0) {
            return currentCharPool.get(CharacterCategory.NUMERALS);
        } else if (currentCharPool.get(CharacterCategory.UPPERCASE).size() != 0) {
            return currentCharPool.get(CharacterCategory.UPPERCASE);
        } else if (currentCharPool.get(CharacterCategory.SPECIAL_CHAR).size() != 0) {
            return currentCharPool.get(CharacterCategory.SPECIAL_CHAR);
        } else if (secondaryCharacterPool.get(CharacterCategory.LOWERCASE).isEmpty()
                && secondaryCharacterPool.get(CharacterCategory.NUMERALS).isEmpty()
                && secondaryCharacterPool.get(CharacterCategory.UPPERCASE).isEmpty()
                && secondaryCharacterPool.get(CharacterCategory.SPECIAL_CHAR).isEmpty()) {
            // Both pools are empty; the empty group is returned and the draw fails on it.
            return currentCharPool.get(CharacterCategory.SPECIAL_CHAR);
        } else {
            // Need to switch to secondary Pool
            switchCharPools();
            return getCurrentCharGroup();
        }
    }

    private void removeFromCharPool(Character character,
            Map<CharacterCategory, Set<Character>> charPool) {
        if (Character.isLowerCase(character)) {
            charPool.get(CharacterCategory.LOWERCASE).remove(character);
        } else if (Character.isUpperCase(character)) {
            charPool.get(CharacterCategory.UPPERCASE).remove(character);
        } else if (Character.isDigit(character)) {
            charPool.get(CharacterCategory.NUMERALS).remove(character);
        } else if (Utils.isSpecialCharacter(character)) {
            charPool.get(CharacterCategory.SPECIAL_CHAR).remove(character);
        }

    }

    private void switchCharPools() {
        // The old current pool is discarded, and the new secondary pool starts empty.
        currentCharPool = secondaryCharacterPool;
        secondaryCharacterPool = createEmptyCharPool();
    }

    private void withdrawCharacter(Character selectedChar) {

        removeFromCharPool(selectedChar, currentCharPool);
        addToSecondaryCharPool(selectedChar);
    }

    private void withdrawCharacter(List<Character> selectedChars) {

        for (Character character : selectedChars) {
            withdrawCharacter(character);
        }
    }

}
