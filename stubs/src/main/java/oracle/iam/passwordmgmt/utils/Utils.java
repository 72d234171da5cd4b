// Stand-in for the vendor library class oracle.iam.passwordmgmt.utils.Utils (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.iam.passwordmgmt.utils;

public class Utils {

    public static int countAlphanumerals(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countAlphanumerals needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countAlphanumerals(char[] a0) {
        throw new UnsupportedOperationException("Utils.countAlphanumerals needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countLowerCaseChars(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countLowerCaseChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countLowerCaseChars(char[] a0) {
        throw new UnsupportedOperationException("Utils.countLowerCaseChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countNumerals(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countNumerals needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countNumerals(char[] a0) {
        throw new UnsupportedOperationException("Utils.countNumerals needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countSpecialChars(char[] a0) {
        throw new UnsupportedOperationException("Utils.countSpecialChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countSpecialChars(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countSpecialChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countUniqueChars(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countUniqueChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countUpperCaseChars(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.countUpperCaseChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int countUpperCaseChars(char[] a0) {
        throw new UnsupportedOperationException("Utils.countUpperCaseChars needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public boolean getAsList(java.util.Set a0) {
        throw new UnsupportedOperationException("Utils.getAsList needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static Object getAsSet(Object[] a0) {
        throw new UnsupportedOperationException("Utils.getAsSet needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static boolean isSpecialCharacter(Object a0) {
        throw new UnsupportedOperationException("Utils.isSpecialCharacter needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static void shufflePassword(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.shufflePassword needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static char[] toCharArray(java.util.List a0) {
        throw new UnsupportedOperationException("Utils.toCharArray needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }

    public static int toCharacterList(char[] a0) {
        throw new UnsupportedOperationException("Utils.toCharacterList needs the vendor library oracle.iam.passwordmgmt.utils, which is not available here");
    }
}
