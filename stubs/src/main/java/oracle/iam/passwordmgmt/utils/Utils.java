// Stand-in for the library class oracle.iam.passwordmgmt.utils.Utils: character counting and conversion helpers of the password rules, done with the JDK.
package oracle.iam.passwordmgmt.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /** A special character: printable ASCII that is neither a letter, a digit nor white space. */
    public static boolean isSpecialCharacter(Character c) {
        return c != null && c > 32 && c < 127 && !Character.isLetterOrDigit(c);
    }

    public static List<Character> toCharacterList(char[] chars) {
        List<Character> list = new ArrayList<Character>(chars == null ? 0 : chars.length);
        if (chars != null) {
            for (char c : chars) {
                list.add(c);
            }
        }
        return list;
    }

    public static char[] toCharArray(List<Character> chars) {
        char[] result = new char[chars.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = chars.get(i);
        }
        return result;
    }

    public static List<Character> getAsList(Set<Character> chars) {
        return new ArrayList<Character>(chars);
    }

    public static Set<Character> getAsSet(Character[] chars) {
        return new LinkedHashSet<Character>(Arrays.asList(chars));
    }

    /** Shuffles the characters in place with a secure random source. */
    public static void shufflePassword(List<Character> chars) {
        Collections.shuffle(chars, RANDOM);
    }

    public static int countUpperCaseChars(List<Character> chars) {
        int n = 0;
        for (Character c : chars) {
            if (Character.isUpperCase(c)) {
                n++;
            }
        }
        return n;
    }

    public static int countUpperCaseChars(char[] chars) {
        return countUpperCaseChars(toCharacterList(chars));
    }

    public static int countLowerCaseChars(List<Character> chars) {
        int n = 0;
        for (Character c : chars) {
            if (Character.isLowerCase(c)) {
                n++;
            }
        }
        return n;
    }

    public static int countLowerCaseChars(char[] chars) {
        return countLowerCaseChars(toCharacterList(chars));
    }

    public static int countNumerals(List<Character> chars) {
        int n = 0;
        for (Character c : chars) {
            if (Character.isDigit(c)) {
                n++;
            }
        }
        return n;
    }

    public static int countNumerals(char[] chars) {
        return countNumerals(toCharacterList(chars));
    }

    public static int countAlphanumerals(List<Character> chars) {
        int n = 0;
        for (Character c : chars) {
            if (Character.isLetterOrDigit(c)) {
                n++;
            }
        }
        return n;
    }

    public static int countAlphanumerals(char[] chars) {
        return countAlphanumerals(toCharacterList(chars));
    }

    public static int countSpecialChars(List<Character> chars) {
        int n = 0;
        for (Character c : chars) {
            if (isSpecialCharacter(c)) {
                n++;
            }
        }
        return n;
    }

    public static int countSpecialChars(char[] chars) {
        return countSpecialChars(toCharacterList(chars));
    }

    public static int countUniqueChars(List<Character> chars) {
        return new HashSet<Character>(chars).size();
    }
}
