// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PAUtils (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.swlib.URN;

public class PAUtils {
    private static final String PA_BUNDLE = "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg";

    public static String getString(String key) {
        return getString(PA_BUNDLE, Locale.getDefault(), key, null);
    }

    public static String getString(String key, Object[] params) {
        return getString(PA_BUNDLE, Locale.getDefault(), key, params);
    }

    public static String getString(String bundle, String key, Object[] params) {
        return getString(bundle, Locale.getDefault(), key, params);
    }

    public static String getString(String bundle, Locale locale, String key) {
        return getString(bundle, locale, key, null);
    }

    /** The bundle's text for the key, formatted with the parameters; the key itself when the bundle lacks it. */
    public static String getString(String bundle, Locale locale, String key, Object[] params) {
        String pattern = key;
        try {
            pattern = ResourceBundle.getBundle(bundle, locale == null ? Locale.getDefault() : locale).getString(key);
        } catch (MissingResourceException e) {
            // keep the key
        }
        return params == null || params.length == 0 ? pattern : MessageFormat.format(pattern, params);
    }

    /** Runs a command on the host's agent; needs the management server. */
    public static int executeRemoteCommand(String command, String[] args, String targetName, String targetType,
                                           EMCredentialReference credRef, String workDir, String[] output,
                                           String pluginId)
        throws UnsupportedEncodingException, EMCredentialException {
        throw new RemoteOperationException("Remote commands need the management agent, which is not available here");
    }

    /** The repository user of the connection. */
    public static String getEMUser(Connection conn) throws SQLException {
        return conn.getMetaData().getUserName();
    }

    public static String getOHGuid(Connection conn, String host, String oracleHome) throws SQLException {
        return null;
    }

    public static String getTargetPlatform(Connection conn, String targetName, String targetType) throws SQLException {
        return null;
    }

    public static String getHostOSName(Connection conn, String hostName) throws SQLException {
        return null;
    }

    /** Blackout entries "name:type" for the target names given. */
    public static Vector<String> processBOTargetVector(Vector<?> targets, String targetType) {
        Vector<String> out = new Vector<String>();
        if (targets != null) {
            for (Object t : targets) {
                out.add(t + ":" + targetType);
            }
        }
        return out;
    }

    /** The patch archive from the software library; null when it cannot be had (no library here). */
    public static InputStream getPatchStreamFromSwlib(String patchURN, Connection conn, String user) throws Exception {
        return null;
    }

    /** The software library entry of the patch; null when the patch is not uploaded there. */
    public static URN getPatchURN(Patch patch, Connection conn, String user) throws SQLException {
        return null;
    }

    /** The OPatch component in the software library for the target; null when there is none. */
    public static PatchInfo getOPatchCompFromSwlib(Connection conn, String user, String targetName, String targetType)
        throws SQLException {
        return null;
    }
}
