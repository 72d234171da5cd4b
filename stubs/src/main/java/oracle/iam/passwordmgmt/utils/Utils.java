// SKELETON stand-in for the vendor library class oracle.iam.passwordmgmt.utils.Utils.
package oracle.iam.passwordmgmt.utils;

public class Utils {
}
