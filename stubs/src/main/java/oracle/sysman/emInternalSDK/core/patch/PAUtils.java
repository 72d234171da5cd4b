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

    /** The first value of the query with the binds; refused with the message when the repository holds none. */
    private static String one(Connection conn, String sql, String missing, String... binds) throws SQLException {
        try (java.sql.PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < binds.length; i++) {
                ps.setString(i + 1, binds[i]);
            }
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next() || rs.getString(1) == null) {
                    throw new SQLException(missing);
                }
                return rs.getString(1);
            }
        }
    }

    /** The GUID of the Oracle home target installed on the host at the location (its INSTALL_LOCATION). */
    public static String getOHGuid(Connection conn, String host, String oracleHome) throws SQLException {
        return one(conn, "SELECT t.TARGET_GUID FROM MGMT_TARGETS t JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID"
            + " WHERE t.TARGET_TYPE = 'oracle_home' AND t.HOST_NAME = ? AND p.PROPERTY_NAME = 'INSTALL_LOCATION' AND p.PROPERTY_VALUE = ?",
            "The repository holds no Oracle home " + oracleHome + " on " + host, host, oracleHome);
    }

    /** The platform (ARU id) of the target, or of its host when the target has none. */
    public static String getTargetPlatform(Connection conn, String targetName, String targetType) throws SQLException {
        return one(conn, "SELECT COALESCE(p.PROPERTY_VALUE, hp.PROPERTY_VALUE) FROM MGMT_TARGETS t"
            + " LEFT JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID AND p.PROPERTY_NAME = 'ARU_ID'"
            + " LEFT JOIN MGMT_TARGETS h ON h.TARGET_NAME = t.HOST_NAME AND h.TARGET_TYPE = 'host'"
            + " LEFT JOIN MGMT_TARGET_PROPERTIES hp ON hp.TARGET_GUID = h.TARGET_GUID AND hp.PROPERTY_NAME = 'ARU_ID'"
            + " WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ?",
            "The repository holds no platform of " + targetName + " (" + targetType + ")", targetName, targetType);
    }

    /** The operating system of the host target (its property OS). */
    public static String getHostOSName(Connection conn, String hostName) throws SQLException {
        return one(conn, "SELECT p.PROPERTY_VALUE FROM MGMT_TARGETS t JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID"
            + " WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = 'host' AND p.PROPERTY_NAME = 'OS'",
            "The repository holds no operating system of the host " + hostName, hostName);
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

    /** The patch archive from the software library: the library here keeps no entities, so it has none. */
    public static InputStream getPatchStreamFromSwlib(String patchURN, Connection conn, String user) throws Exception {
        throw new java.io.FileNotFoundException("The software library holds no patch " + patchURN);
    }

    /** The software library entry of the patch; null when the patch is not uploaded there, which is so of every patch here: the library keeps no entities. */
    public static URN getPatchURN(Patch patch, Connection conn, String user) throws SQLException {
        return null;
    }

    /** The OPatch component in the software library for the target; null when there is none, which is so here: the library keeps no entities. */
    public static PatchInfo getOPatchCompFromSwlib(Connection conn, String user, String targetName, String targetType)
        throws SQLException {
        return null;
    }
}
