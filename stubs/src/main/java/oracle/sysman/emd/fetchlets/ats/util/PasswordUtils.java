// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.PasswordUtils (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

public class PasswordUtils {
    /** The hash the test-script player expects for its password property; its format belongs to that player, which is not here. */
    public static String hashPasswordSaltless(String password) throws Exception {
        throw new UnsupportedOperationException("The test-script player's password hash is not available here");
    }
}
