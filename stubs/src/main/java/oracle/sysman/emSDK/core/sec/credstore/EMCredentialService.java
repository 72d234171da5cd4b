// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialService (the server is not available here).
// Named and preferred credentials come from the repository (MGMT_NAMED_CREDENTIALS and
// MGMT_CREDENTIAL_ATTRIBUTES, MGMT_PREFERRED_CREDENTIALS); where it holds none, EMCredentialException.
package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMCredentialService {

    private static final String NAMED = "SELECT CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION FROM MGMT_NAMED_CREDENTIALS";

    /** The user the current security context acts for (the signed-in user when it acts for none). */
    static String currentUser() {
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        return user != null ? user : oracle.sysman.emSDK.sec.authz.EMAuthzService.signedInUser();
    }

    private static Connection repository() throws EMCredentialException {
        try {
            Connection conn = EMSecurityContext.getConnection();
            if (conn == null) {
                throw new EMCredentialException(ErrorCode.SQLError, "No repository connection");
            }
            return conn;
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /** The named credential of the owner (the current user when null) with that name. */
    static EMCredentialInfo namedCredential(String owner, String name) throws EMCredentialException {
        String credOwner = owner == null ? currentUser() : owner;
        EMCredentialInfo info = readInfo(NAMED + " WHERE UPPER(CRED_OWNER) = UPPER(?) AND CRED_NAME = ?", credOwner, name);
        if (info == null) {
            throw new EMCredentialException(ErrorCode.CredentialNotFound,
                "Named credential " + name + " of " + credOwner + " does not exist.");
        }
        return info;
    }

    /** The named credential stored under the GUID. */
    static EMCredentialInfo credentialInfo(String guid) throws EMCredentialException {
        EMCredentialInfo info = readInfo(NAMED + " WHERE CRED_GUID = ?", guid);
        if (info == null) {
            throw new EMCredentialException(ErrorCode.ReferenceNotFound, "No credential " + guid + " is stored.");
        }
        return info;
    }

    private static EMCredentialInfo readInfo(String sql, String... values) throws EMCredentialException {
        try (Connection conn = repository(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                EMCredentialInfo info = new EMCredentialInfo();
                info.setCredentialGuid(rs.getString(1));
                info.setCredOwner(rs.getString(2));
                info.setCredName(rs.getString(3));
                info.setStripeName("TARGETS");
                info.setTargetType(rs.getString(5));
                info.setTargetName(rs.getString(6));
                info.setCredDescription(rs.getString(7));
                info.setCredScope(rs.getString(6) == null ? EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL
                                                          : EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
                info.setTargetUser(credential(info.getCredentialGuid()).getTargetUsername());
                return info;
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /** The credential stored under the GUID, of its type (DBCreds, HostCreds, ...) with its attribute values. */
    static EMCredential credential(String guid) throws EMCredentialException {
        try (Connection conn = repository();
             PreparedStatement ps = conn.prepareStatement("SELECT CRED_TYPE_NAME, TARGET_TYPE FROM MGMT_NAMED_CREDENTIALS WHERE CRED_GUID = ?");
             PreparedStatement attrs = conn.prepareStatement("SELECT ATTR_NAME, ATTR_VALUE FROM MGMT_CREDENTIAL_ATTRIBUTES WHERE CRED_GUID = ?")) {
            ps.setString(1, guid);
            EMCredential cred;
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new EMCredentialException(ErrorCode.ReferenceNotFound, "No credential " + guid + " is stored.");
                }
                cred = newCredential(rs.getString(2), rs.getString(1));
            }
            attrs.setString(1, guid);
            try (ResultSet rs = attrs.executeQuery()) {
                while (rs.next()) {
                    cred.setAttributeValue(rs.getString(1), rs.getString(2) == null ? null : rs.getString(2).toCharArray());
                }
            }
            return cred;
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /** A credential of the type, empty. */
    static EMCredential newCredential(String targetType, String credTypeName) {
        if ("DBCreds".equals(credTypeName)) {
            return new oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds();
        }
        if ("HostCreds".equals(credTypeName)) {
            return new oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds();
        }
        if ("HostSSHCreds".equals(credTypeName)) {
            return new oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds();
        }
        return new EMCredential(credTypeName, targetType);
    }

    /**
     * The GUID of the named credential a credential set of the target type names for the user (null:
     * the target's monitoring credentials): the target's own, else the type's default.
     */
    static String credentialOfSet(String user, String targetType, String setName, String targetName) throws EMCredentialException {
        try (Connection conn = repository(); PreparedStatement ps = conn.prepareStatement(
                "SELECT CRED_GUID FROM MGMT_PREFERRED_CREDENTIALS WHERE "
                + "TARGET_TYPE = ? AND CRED_SET_NAME = ? AND (TARGET_NAME = ? OR TARGET_NAME IS NULL) AND "
                + (user == null ? "EM_USER IS NULL" : "UPPER(EM_USER) = UPPER(?)")
                + " ORDER BY CASE WHEN TARGET_NAME IS NULL THEN 1 ELSE 0 END")) {
            ps.setString(1, targetType);
            ps.setString(2, setName);
            ps.setString(3, targetName);
            if (user != null) {
                ps.setString(4, user);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        throw new EMCredentialException(ErrorCode.PrefCredNoSet, "No " + (user == null ? "monitoring" : "preferred")
            + " credentials " + setName + " are set for " + targetName + " (" + targetType + ").");
    }

    /** Stores the credential as a named credential of the info's owner (the current user when none); its GUID. */
    public String createCredential(java.sql.Connection connection, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo, oracle.sysman.emSDK.core.sec.credstore.EMCredential dBCreds) {
        try {
            return store(eMCredentialInfo.getCredOwner() == null ? currentUser() : eMCredentialInfo.getCredOwner(), eMCredentialInfo, dBCreds);
        } catch (EMCredentialException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Stores the credential under a new GUID (MGMT_NAMED_CREDENTIALS, its values in MGMT_CREDENTIAL_ATTRIBUTES) for the owner (null: no user). */
    private static String store(String owner, EMCredentialInfo eMCredentialInfo, EMCredential dBCreds) throws EMCredentialException {
        String guid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
        try (Connection conn = repository();
             PreparedStatement ps = conn.prepareStatement("INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?)");
             PreparedStatement attrs = conn.prepareStatement("INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES (?, ?, ?)")) {
            ps.setString(1, guid);
            ps.setString(2, owner);
            ps.setString(3, eMCredentialInfo.getCredName());
            ps.setString(4, dBCreds.getCredTypeName());
            ps.setString(5, eMCredentialInfo.getTargetType() == null ? dBCreds.getTargetType() : eMCredentialInfo.getTargetType());
            ps.setString(6, eMCredentialInfo.getTargetName());
            ps.setString(7, eMCredentialInfo.getCredDescription());
            ps.executeUpdate();
            for (EMCredentialAttribute a : dBCreds.getAttributes()) {
                attrs.setString(1, guid);
                attrs.setString(2, a.getAttributeName());
                attrs.setString(3, a.getAttributeValue() == null ? null : new String(a.getAttributeValue()));
                attrs.executeUpdate();
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        eMCredentialInfo.setCredentialGuid(guid);
        return guid;
    }

    /** The GUID of the owner's named credential with that name. */
    public String getCredentialId(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return namedCredential(str, str2).getCredentialGuid();
    }

    /** A reference to the named credential stored under the GUID. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMCredentialReferenceForCredName(credentialInfo(str));
    }

    /** The target's monitoring credential of the set. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getMonitoringCredential(java.sql.Connection connection, String str, String str2, String str3) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return credential(credentialOfSet(null, str2, str3, str));
    }

    /** Saves the reference: a new credential is stored as a named credential; the reference's GUID. */
    public String saveCredentialReference(java.sql.Connection connection, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        if (eMCredentialReference instanceof EMCredentialReferenceForNewCred && eMCredentialReference.getReferenceGuid() == null) {
            EMCredentialReferenceForNewCred ref = (EMCredentialReferenceForNewCred) eMCredentialReference;
            createCredential(connection, ref.getCredentialInfo(), ref.getCredential());
        }
        return eMCredentialReference.getReferenceGuid();
    }

    /**
     * The current user's named credentials (of the stripe) that log in to the target: those of the
     * authenticating target type, for all its targets or for that one, of the credential types given
     * (all when none are).
     */
    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, String str4, java.util.List<String> list, String str5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return search(str2, str4, list, null);
    }

    private java.util.List<EMCredentialInfo> search(String targetName, String authTargetType, java.util.List<?> credTypes,
                                                   oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria filter) throws EMCredentialException {
        java.util.List<String[]> found = new java.util.ArrayList<>();
        try (Connection conn = repository(); PreparedStatement ps = conn.prepareStatement(
                "SELECT CRED_GUID, CRED_TYPE_NAME FROM MGMT_NAMED_CREDENTIALS WHERE UPPER(CRED_OWNER) = UPPER(?) AND TARGET_TYPE = ?"
                + " AND (TARGET_NAME IS NULL OR TARGET_NAME = ?) ORDER BY CRED_NAME")) {
            ps.setString(1, currentUser());
            ps.setString(2, authTargetType);
            ps.setString(3, targetName);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    found.add(new String[] {rs.getString(1), rs.getString(2)});
                }
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        java.util.List<EMCredentialInfo> infos = new java.util.ArrayList<>();
        for (String[] cred : found) {
            if ((credTypes == null || credTypes.isEmpty() || credTypes.contains(cred[1]))
                    && (filter == null || filter.accepts(cred[1], credential(cred[0])))) {
                infos.add(credentialInfo(cred[0]));
            }
        }
        return infos;
    }

    /** Makes the owner's named credential the current user's preferred credential of the set for the target. */
    public void setPreferredCredential(java.sql.Connection connection, String str, String str2, String str3, String str4, String str5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        String guid = getCredentialId(str4, str5);
        try (Connection conn = repository();
             PreparedStatement del = conn.prepareStatement("DELETE FROM MGMT_PREFERRED_CREDENTIALS WHERE UPPER(EM_USER) = UPPER(?) AND TARGET_TYPE = ? AND TARGET_NAME = ? AND CRED_SET_NAME = ?");
             PreparedStatement ins = conn.prepareStatement("INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES (?, ?, ?, ?, ?)")) {
            String user = currentUser();
            String[] key = {user, str2, str, str3};
            for (int i = 0; i < key.length; i++) {
                del.setString(i + 1, key[i]);
                ins.setString(i + 1, key[i]);
            }
            del.executeUpdate();
            ins.setString(5, guid);
            ins.executeUpdate();
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }


    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, Object value, java.util.List<String> list) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return search(str2, (String) value, list, null);
    }

    /**
     * Makes the credential the target's monitoring credential of the set: stored as a credential of no
     * user (MGMT_NAMED_CREDENTIALS with no owner), named for the set in MGMT_PREFERRED_CREDENTIALS with no
     * user, in place of the one the set named before.
     */
    public void setMonitoringCredential(java.sql.Connection connection, String str, String str2, String str3, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) throws EMCredentialException {
        deleteMonitoringCredential(str, str2, str3);
        EMCredential stored = newCredential(str2, eMCredential.getCredTypeName());
        for (EMCredentialAttribute a : eMCredential.getAttributes()) {
            stored.setAttributeValue(a.getAttributeName(), a.getAttributeValue());
        }
        EMCredentialInfo info = new EMCredentialInfo();
        info.setCredName(str3);
        info.setTargetType(str2);
        info.setTargetName(str);
        String guid = store(null, info, stored);
        try (Connection conn = repository();
             PreparedStatement ps = conn.prepareStatement("INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES (NULL, ?, ?, ?, ?)")) {
            ps.setString(1, str2);
            ps.setString(2, str);
            ps.setString(3, str3);
            ps.setString(4, guid);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /**
     * The target's monitoring credentials from the values of its credential properties: for each
     * monitoring credential set of the target type (MGMT_CRED_SET_COLUMNS) whose columns the properties
     * give, a credential of the set's type with those values. Properties no set takes are refused.
     */
    public void setMonitoringCredentialFromProperties(java.sql.Connection connection, String targetName, String targetType, java.util.Map<String, String> properties) throws EMCredentialException {
        java.util.Map<String, EMCredential> sets = new java.util.LinkedHashMap<>();
        java.util.Set<String> taken = new java.util.HashSet<>();
        try (Connection conn = repository(); PreparedStatement ps = conn.prepareStatement(
                "SELECT CRED_SET_NAME, CRED_TYPE_NAME, TYPE_COLUMN, SET_COLUMN FROM MGMT_CRED_SET_COLUMNS WHERE TARGET_TYPE = ? AND CRED_SET_USAGE = 'MONITORING' ORDER BY CRED_SET_NAME")) {
            ps.setString(1, targetType);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String setColumn = rs.getString(4);
                    if (properties.containsKey(setColumn)) {
                        String value = properties.get(setColumn);
                        String credTypeName = rs.getString(2);
                        EMCredential cred = sets.computeIfAbsent(rs.getString(1), k -> newCredential(targetType, credTypeName));
                        cred.setAttributeValue(rs.getString(3), value == null ? null : value.toCharArray());
                        taken.add(setColumn);
                    }
                }
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        if (!taken.containsAll(properties.keySet())) {
            java.util.Set<String> left = new java.util.TreeSet<>(properties.keySet());
            left.removeAll(taken);
            throw new EMCredentialException(ErrorCode.CredentialNotFound, "No monitoring credential set of " + targetType + " takes " + left);
        }
        for (java.util.Map.Entry<String, EMCredential> set : sets.entrySet()) {
            setMonitoringCredential(connection, targetName, targetType, set.getKey(), set.getValue());
        }
    }

    /** Deletes the target's monitoring credential of the set (null: of every set), with the credential it names when no user owns it. */
    private static void deleteMonitoringCredential(String targetName, String targetType, String setName) throws EMCredentialException {
        try (Connection conn = repository();
             PreparedStatement find = conn.prepareStatement("SELECT CRED_GUID FROM MGMT_PREFERRED_CREDENTIALS WHERE EM_USER IS NULL AND TARGET_TYPE = ? AND TARGET_NAME = ?"
                                                            + (setName == null ? "" : " AND CRED_SET_NAME = ?"));
             PreparedStatement pref = conn.prepareStatement("DELETE FROM MGMT_PREFERRED_CREDENTIALS WHERE EM_USER IS NULL AND TARGET_TYPE = ? AND TARGET_NAME = ? AND CRED_GUID = ?");
             PreparedStatement attrs = conn.prepareStatement("DELETE FROM MGMT_CREDENTIAL_ATTRIBUTES WHERE CRED_GUID = ? AND CRED_GUID IN (SELECT CRED_GUID FROM MGMT_NAMED_CREDENTIALS WHERE CRED_OWNER IS NULL)");
             PreparedStatement cred = conn.prepareStatement("DELETE FROM MGMT_NAMED_CREDENTIALS WHERE CRED_GUID = ? AND CRED_OWNER IS NULL")) {
            find.setString(1, targetType);
            find.setString(2, targetName);
            if (setName != null) {
                find.setString(3, setName);
            }
            java.util.List<String> guids = new java.util.ArrayList<>();
            try (ResultSet rs = find.executeQuery()) {
                while (rs.next()) {
                    guids.add(rs.getString(1));
                }
            }
            for (String guid : guids) {
                pref.setString(1, targetType);
                pref.setString(2, targetName);
                pref.setString(3, guid);
                pref.executeUpdate();
                attrs.setString(1, guid);
                attrs.executeUpdate();
                cred.setString(1, guid);
                cred.executeUpdate();
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /** Deletes the target's monitoring credentials, as the server does with the target. */
    public void deleteMonitoringCredentials(java.sql.Connection connection, String targetName, String targetType) throws java.sql.SQLException {
        try {
            deleteMonitoringCredential(targetName, targetType, null);
        } catch (EMCredentialException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /** Stores the credential's new values (and the info's description) under the GUID; one the repository doesn't hold is refused. */
    public void updateCredential(java.sql.Connection connection, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        credentialInfo(str);
        try (Connection conn = repository();
             PreparedStatement desc = conn.prepareStatement("UPDATE MGMT_NAMED_CREDENTIALS SET CRED_DESCRIPTION = COALESCE(?, CRED_DESCRIPTION) WHERE CRED_GUID = ?");
             PreparedStatement del = conn.prepareStatement("DELETE FROM MGMT_CREDENTIAL_ATTRIBUTES WHERE CRED_GUID = ? AND ATTR_NAME = ?");
             PreparedStatement ins = conn.prepareStatement("INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES (?, ?, ?)")) {
            desc.setString(1, eMCredentialInfo == null ? null : eMCredentialInfo.getCredDescription());
            desc.setString(2, str);
            desc.executeUpdate();
            for (EMCredentialAttribute a : eMCredential.getAttributes()) {
                del.setString(1, str);
                del.setString(2, a.getAttributeName());
                del.executeUpdate();
                ins.setString(1, str);
                ins.setString(2, a.getAttributeName());
                ins.setString(3, a.getAttributeValue() == null ? null : new String(a.getAttributeValue()));
                ins.executeUpdate();
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }

    /** As the search above, keeping the credentials the filter accepts. */
    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, String str4, Object value, Object value2, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria eMCredFilterCriteria) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return search(str2, str4, (java.util.List<?>) value, eMCredFilterCriteria);
    }

    public enum CredSetType {
        Monitoring, Preferred;
    }

    public void deleteCredential(java.sql.Connection connection, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }
    /** The credential sets of findCredSetNames, each with its display name (no translations here: its name). */
    public java.util.List<oracle.sysman.emSDK.core.target.NVPair> findCredSetNamesNLS(String targetType, String authTargetType, oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType setType) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        java.util.List<oracle.sysman.emSDK.core.target.NVPair> sets = new java.util.ArrayList<>();
        for (String name : findCredSetNames(targetType, authTargetType, setType)) {
            sets.add(new oracle.sysman.emSDK.core.target.NVPair(name, name));
        }
        return sets;
    }
    /** Deletes the named credential stored under the GUID, with its attribute values. */
    public void deleteCredential(java.sql.Connection conn, String credGuid) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        credentialInfo(credGuid);
        try (Connection repos = repository();
             PreparedStatement attrs = repos.prepareStatement("DELETE FROM MGMT_CREDENTIAL_ATTRIBUTES WHERE CRED_GUID = ?");
             PreparedStatement cred = repos.prepareStatement("DELETE FROM MGMT_NAMED_CREDENTIALS WHERE CRED_GUID = ?")) {
            attrs.setString(1, credGuid);
            attrs.executeUpdate();
            cred.setString(1, credGuid);
            cred.executeUpdate();
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
    }
    /** The credential sets of the target type that the repository sets credentials for (monitoring: the targets' own; preferred: the users'). */
    public java.util.List<String> findCredSetNames(String targetType, String authTargetType, oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType setType) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (Connection conn = repository(); PreparedStatement ps = conn.prepareStatement(
                "SELECT DISTINCT CRED_SET_NAME FROM MGMT_PREFERRED_CREDENTIALS WHERE TARGET_TYPE = ? AND EM_USER IS "
                + (setType == CredSetType.Monitoring ? "NULL" : "NOT NULL") + " ORDER BY CRED_SET_NAME")) {
            ps.setString(1, targetType);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    names.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        return names;
    }
}
