// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class CloneOhCompHelper {

    /** Splits "Oracle Database 19.3.0.0.0" into { "Oracle Database", "19.3.0.0.0" }; null when there is no version. */
    public static String[] getProductTypeAndVersion(String products) {
        if (products == null) return null;
        String[] tokens = products.trim().split("\\s+");
        int last = tokens.length - 1;
        if (last < 1 || tokens[last].isEmpty() || !Character.isDigit(tokens[last].charAt(0))) return null;
        StringBuilder type = new StringBuilder();
        for (int i = 0; i < last; i++) {
            if (i > 0) type.append(' ');
            type.append(tokens[i]);
        }
        return new String[] { type.toString(), tokens[last] };
    }

    /**
     * The file patterns (comma-separated) the plug-in registered to leave out of the archive of a home with the
     * component (MGMT_CLONE_EXCLUDE_PATTERNS); null when it registered none for it.
     */
    public static String getExcludeFilePatterns(String componentName, String pluginId) throws SQLException {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (conn == null) {
                throw new SQLException("No repository connection");
            }
            try (java.sql.PreparedStatement ps = conn.prepareStatement(
                     "SELECT PATTERNS FROM MGMT_CLONE_EXCLUDE_PATTERNS WHERE PLUGIN_ID = ? AND COMPONENT_NAME = ?")) {
                ps.setString(1, pluginId);
                ps.setString(2, componentName);
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    return rs.next() ? rs.getString(1) : null;
                }
            }
        }
    }

    /** A new file set on the chosen storage for the home's archive; the entry is recorded on the bean. */
    public static FileSet createFileSetForRefHomeStorage(CloneReferenceOhCompBean refBean) throws StorageException {
        if (refBean == null || refBean.getSelectedStorageType() == null || refBean.getSelectedStorageLoc() == null) {
            return null;
        }
        StorageManagerFactory factory = StorageManagerFactory.getInstance();
        StorageManager mgr = factory == null ? null : factory.getStorageManager();
        if (mgr == null) {
            throw new StorageException();
        }
        WriteableFileSet fs = mgr.newWriteableFileSet(refBean.getSelectedStorageType(), refBean.getSelectedStorageLoc());
        if (fs == null) {
            throw new StorageException();
        }
        String entry = "cloneComp_" + System.currentTimeMillis() + "/homeArchive.zip";
        List<String> entries = new ArrayList<String>();
        entries.add(entry);
        refBean.setUploadFilePathEntries(entries);
        fs.addFileEntry(entry, "application/zip", true);
        return fs;
    }

    /** Copies the bean's archive settings into the component's configuration properties. */
    public static void populateConfigPropsFromRefBean(ComponentState cs, CloneReferenceOhCompBean refBean)
        throws PropertyException, ComponentException {
        if (cs == null || refBean == null) return;
        PropertySetter props = cs.getConfigurationProperties();
        if (props == null) return;
        props.setFromString("NAME_Excludes", refBean.getExcludeFilesPattern());
        props.setFromString("archSpace", refBean.getArchiveSpaceRequired());
        props.setFromString("NAME_WorkDir", refBean.getWorkingDirectory());
        props.setFromString("homeSpace", refBean.getHomeSpaceRequired());
        props.setFromString("storagePluginLocName", refBean.getSelectedStorageLoc());
        props.setFromString("archiveFilePathOnLocation", refBean.getPathOfBinaryInSwlib());
        cs.setConfigurationProperties(props);
    }

    /** Display name of the storage type. */
    public static String getStoragePluginTypeString(StoragePluginType type, Locale locale) {
        if (type == null) return null;
        Object key = type.getKey();
        return key != null ? String.valueOf(key) : type.name();
    }
}
