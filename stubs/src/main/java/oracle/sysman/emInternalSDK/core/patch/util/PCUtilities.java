// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.util.PCUtilities (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PCUtilities {

    /** A patching property of the management server (the setting console.patching.CATEGORY.NAME); null when it is not set, as the server answers. */
    public static String getValueFromPatchingProperty(Connection conn, String name, String category)
        throws SQLException {
        return System.getProperty("console.patching." + category + "." + name);
    }

    /** Whether command lines are printed with the step output: the management server's setting (console.patching.printCommand). */
    public static boolean printCommandAlso(Connection conn) {
        return Boolean.getBoolean("console.patching.printCommand");
    }

    /** Reading the patch's bundle.xml needs the software library; no patch is known as one here. */
    public static boolean isSystemPatchWithBundleXML(Connection conn, Patch patch) {
        return false;
    }

    /** Credentials are tested on the target's agent; that cannot be done here. */
    public static boolean validateCredential(Target target, String credGuid, StringBuilder errMsg) {
        if (errMsg != null) {
            errMsg.append("Credentials cannot be tested: the management agent is not available here");
        }
        return false;
    }

    /** User name and password of the credential the reference names (its ...UserName and ...Password attributes); refused when the repository holds none. */
    public static String[] getCredentialDetails(EMCredentialReference credRef) {
        try {
            oracle.sysman.emSDK.core.sec.credstore.EMCredential cred = credRef.getCredential();
            String password = null;
            for (String name : cred.getAttributeNames()) {
                if (name.toLowerCase(java.util.Locale.ROOT).endsWith("password") && password == null) {
                    char[] v = cred.getAttributeValue(name);
                    password = v == null ? null : new String(v);
                }
            }
            return new String[] {cred.getTargetUsername(), password};
        } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
