// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.util.PCUtilities (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PCUtilities {

    /** A patching property kept by the management server; null when it is not set (none are here). */
    public static String getValueFromPatchingProperty(Connection conn, String name, String category)
        throws SQLException {
        return null;
    }

    /** Whether command lines are printed with the step output; the host setting is not available. */
    public static boolean printCommandAlso(Connection conn) {
        return false;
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

    /** User name and password of the credential the reference names; null when it has none. */
    public static String[] getCredentialDetails(EMCredentialReference credRef) {
        return null;
    }
}
