// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.EntityManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class EntityManager {

    private static final EntityManager INSTANCE = new EntityManager();

    public static EntityManager instance() {
        return INSTANCE;
    }

    /** As the form below. */
    public Object createEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        storeEntities(connection, manageableEntitys);
        return manageableEntitys;
    }

    /** The target's GUID in MGMT_TARGETS; null when the repository doesn't hold it. */
    private static String findGuid(java.sql.Connection connection, ManageableEntity entity) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            stmt.setString(1, entity.getName());
            stmt.setString(2, entity.getType());
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                return rs.next() ? rs.getString(1).toUpperCase(java.util.Locale.ROOT) : null;
            }
        }
    }

    private static String guidOf(java.sql.Connection connection, ManageableEntity entity) throws InvalidEntityException, java.sql.SQLException {
        String guid = findGuid(connection, entity);
        if (guid == null) {
            throw new InvalidEntityException("The target " + entity.getName() + ":" + entity.getType() + " does not exist");
        }
        return guid;
    }

    /** The target stored under the GUID (MGMT_TARGETS), with its GUID, host, agent and display name; null when none is. */
    static ManageableEntity entityOf(java.sql.Connection connection, String guid) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL, DISPLAY_NAME FROM MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)")) {
            stmt.setString(1, guid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                ManageableEntity entity = new ManageableEntity(rs.getString(2), rs.getString(1));
                entity.setEntityGuid(guid.toUpperCase(java.util.Locale.ROOT));
                entity.setHostName(rs.getString(3));
                entity.setAgent(rs.getString(4));
                entity.setDisplayName(rs.getString(5));
                return entity;
            }
        }
    }

    /**
     * The names of the type's credential properties (MGMT_TARGET_PROP_DEFS), and of the properties its monitoring
     * credential sets read (MGMT_CRED_SET_COLUMNS): kept as its monitoring credential, not as properties.
     */
    private static java.util.Set<String> credentialProperties(java.sql.Connection connection, String type) throws java.sql.SQLException {
        java.util.Set<String> names = new java.util.HashSet<>();
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT PROPERTY_NAME FROM MGMT_TARGET_PROP_DEFS WHERE TARGET_TYPE = ? AND CREDENTIAL_FLAG = 1 "
                 + "UNION SELECT SET_COLUMN FROM MGMT_CRED_SET_COLUMNS WHERE TARGET_TYPE = ? AND CRED_SET_USAGE = 'MONITORING'")) {
            stmt.setString(1, type);
            stmt.setString(2, type);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    names.add(rs.getString(1));
                }
            }
        }
        return names;
    }

    /**
     * Stores the properties given, in place of the target's properties of those names (MGMT_TARGET_PROPERTIES
     * and, with the target's name and type, MGMT$TARGET_PROPERTIES); credential properties are not stored.
     */
    private static void storeProperties(java.sql.Connection connection, String guid, ManageableEntity entity, oracle.sysman.emSDK.emd.dtd.TargetProperty[] properties) throws java.sql.SQLException {
        if (properties == null) {
            return;
        }
        java.util.Set<String> credentials = credentialProperties(connection, entity.getType());
        for (oracle.sysman.emSDK.emd.dtd.TargetProperty property : properties) {
            if (property == null || property.isCredential() || property.isEncrypted() || credentials.contains(property.getName())) {
                continue;
            }
            for (String table : new String[] {"MGMT_TARGET_PROPERTIES", "MGMT$TARGET_PROPERTIES"}) {
                try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                         "DELETE FROM " + table + " WHERE TARGET_GUID = HEXTORAW(?) AND PROPERTY_NAME = ?")) {
                    stmt.setString(1, guid);
                    stmt.setString(2, property.getName());
                    stmt.executeUpdate();
                }
            }
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                     "INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW(?), ?, ?)")) {
                stmt.setString(1, guid);
                stmt.setString(2, property.getName());
                stmt.setString(3, property.getValue());
                stmt.executeUpdate();
            }
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                     "INSERT INTO MGMT$TARGET_PROPERTIES (TARGET_GUID, TARGET_NAME, TARGET_TYPE, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW(?), ?, ?, ?, ?)")) {
                stmt.setString(1, guid);
                stmt.setString(2, entity.getName());
                stmt.setString(3, entity.getType());
                stmt.setString(4, property.getName());
                stmt.setString(5, property.getValue());
                stmt.executeUpdate();
            }
        }
    }

    /**
     * The target's monitoring credentials: those it is handed by credential set, and the values of the
     * type's credential properties (user name, password, role) as the set the type monitors with.
     */
    private static void storeMonitoringCredentials(java.sql.Connection connection, ManageableEntity entity) throws EntityException, java.sql.SQLException {
        oracle.sysman.emSDK.core.sec.credstore.EMCredentialService service = new oracle.sysman.emSDK.core.sec.credstore.EMCredentialService();
        try {
            for (java.util.Map.Entry<String, oracle.sysman.emSDK.core.sec.credstore.EMCredential> set : entity.getMonitoringCredentials().entrySet()) {
                service.setMonitoringCredential(connection, entity.getName(), entity.getType(), set.getKey(), set.getValue());
            }
            if (entity.getProperties() == null) {
                return;
            }
            java.util.Set<String> credentials = credentialProperties(connection, entity.getType());
            java.util.Map<String, String> values = new java.util.HashMap<>();
            for (oracle.sysman.emSDK.emd.dtd.TargetProperty property : entity.getProperties()) {
                if (property != null && (property.isCredential() || credentials.contains(property.getName()))) {
                    values.put(property.getName(), property.getValue());
                }
            }
            if (!values.isEmpty()) {
                service.setMonitoringCredentialFromProperties(connection, entity.getName(), entity.getType(), values);
            }
        } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new EntityException(e.getMessage(), e);
        }
    }

    /** Stores the target's new name and display name (MGMT_TARGETS, MGMT$TARGET) and the properties the new entity holds. */
    public void renameEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity2) throws EntityException, java.sql.SQLException {
        String guid = guidOf(connection, manageableEntity);
        if (!manageableEntity.getName().equals(manageableEntity2.getName()) && findGuid(connection, manageableEntity2) != null) {
            throw new DuplicateEntityException("Target " + manageableEntity2.getName() + ":" + manageableEntity2.getType() + " already exists");
        }
        String displayName = manageableEntity2.getDisplayName() == null ? manageableEntity2.getName() : manageableEntity2.getDisplayName();
        for (String table : new String[] {"MGMT_TARGETS", "MGMT$TARGET"}) {
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                     "UPDATE " + table + " SET TARGET_NAME = ?, DISPLAY_NAME = ? WHERE TARGET_GUID = HEXTORAW(?)")) {
                stmt.setString(1, manageableEntity2.getName());
                stmt.setString(2, displayName);
                stmt.setString(3, guid);
                stmt.executeUpdate();
            }
        }
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "UPDATE MGMT$TARGET_PROPERTIES SET TARGET_NAME = ? WHERE TARGET_GUID = HEXTORAW(?)")) {
            stmt.setString(1, manageableEntity2.getName());
            stmt.setString(2, guid);
            stmt.executeUpdate();
        }
        storeProperties(connection, guid, manageableEntity2, manageableEntity2.getProperties());
        manageableEntity2.setEntityGuid(guid);
    }

    /**
     * Stores each target (MGMT_TARGETS, MGMT$TARGET with its host) with its properties, monitoring credentials and
     * associations, as the server saves a target on the agent that monitors it (a new one with the console user who
     * adds it as its owner): a target the repository holds under that agent is saved anew (its host, display name,
     * properties and credentials), one it holds under another agent is refused (error 20500), and so is one handed no
     * agent that names a host or that the repository holds under an agent (a target of neither, such as a pool or a
     * system, the server monitors itself). No agent is told anything.
     */
    public void createEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException {
        storeEntities(connection, manageableEntitys);
    }

    /** The agent (EMD_URL) the repository holds the target under. */
    private static String agentOf(java.sql.Connection connection, String guid) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement("SELECT EMD_URL FROM MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)")) {
            stmt.setString(1, guid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    private static void storeEntities(java.sql.Connection connection, ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        for (ManageableEntity entity : manageableEntitys) {
            String guid = findGuid(connection, entity);
            if (guid != null && entity.getAgent() != null && !entity.getAgent().equalsIgnoreCase(String.valueOf(agentOf(connection, guid)))) {
                throw new EntityException("Target " + entity.getName() + ":" + entity.getType() + " already exists", 20500);
            }
            if (entity.getAgent() == null && (entity.getHostName() != null || (guid != null && agentOf(connection, guid) != null))) {
                throw new EntityException("No agent is given to monitor target " + entity.getName() + ":" + entity.getType()
                    + (entity.getHostName() == null ? "" : " of host " + entity.getHostName()));
            }
            String displayName = entity.getDisplayName() == null ? entity.getName() : entity.getDisplayName();
            if (guid != null) {
                try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                         "UPDATE MGMT_TARGETS SET EMD_URL = COALESCE(?, EMD_URL), TIMEZONE_REGION = COALESCE(?, TIMEZONE_REGION), HOST_NAME = COALESCE(?, HOST_NAME), DISPLAY_NAME = ? WHERE TARGET_GUID = HEXTORAW(?)")) {
                    stmt.setString(1, entity.getAgent());
                    stmt.setString(2, entity.getTimeZone());
                    stmt.setString(3, entity.getHostName());
                    stmt.setString(4, displayName);
                    stmt.setString(5, guid);
                    stmt.executeUpdate();
                }
                try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                         "UPDATE MGMT$TARGET SET DISPLAY_NAME = ?, HOST_NAME = COALESCE(?, HOST_NAME) WHERE TARGET_GUID = HEXTORAW(?)")) {
                    stmt.setString(1, displayName);
                    stmt.setString(2, entity.getHostName());
                    stmt.setString(3, guid);
                    stmt.executeUpdate();
                }
            } else {
                guid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
                try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                         "INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION, HOST_NAME, DISPLAY_NAME, OWNER) VALUES (HEXTORAW(?), ?, ?, ?, ?, ?, ?, ?)")) {
                    stmt.setString(1, guid);
                    stmt.setString(2, entity.getName());
                    stmt.setString(3, entity.getType());
                    stmt.setString(4, entity.getAgent());
                    stmt.setString(5, entity.getTimeZone());
                    stmt.setString(6, entity.getHostName());
                    stmt.setString(7, displayName);
                    stmt.setString(8, oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser());
                    stmt.executeUpdate();
                }
                try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                         "INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, HOST_NAME) VALUES (HEXTORAW(?), ?, ?, ?, ?)")) {
                    stmt.setString(1, guid);
                    stmt.setString(2, entity.getName());
                    stmt.setString(3, entity.getType());
                    stmt.setString(4, displayName);
                    stmt.setString(5, entity.getHostName());
                    stmt.executeUpdate();
                }
            }
            storeProperties(connection, guid, entity, entity.getProperties());
            entity.setEntityGuid(guid);
            storeMonitoringCredentials(connection, entity);
        }
        for (ManageableEntity entity : manageableEntitys) {
            if (entity.getAssociations() != null) {
                AssociationManager.instance().saveAssocInstances(connection, entity.getAssociations());
            }
        }
    }

    /**
     * Deletes the target from the repository: its rows (MGMT_TARGETS, MGMT$TARGET), properties,
     * associations and monitoring credentials, and with the flag its members (MGMT$TARGET_MEMBERS) too.
     * A target the repository doesn't hold is refused, as is one the user may not delete (FULL_TARGET).
     */
    public void deleteEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, boolean flag) throws EntityException, java.sql.SQLException {
        String guid = guidOf(connection, manageableEntity);
        if (!oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(
                new oracle.sysman.emSDK.sec.authz.perms.TargetPermission(manageableEntity.getName(), manageableEntity.getType(), "FULL_TARGET"))) {
            throw new InsufficientPrivilegesException("FULL_TARGET privilege on " + manageableEntity.getName() + ":" + manageableEntity.getType() + " is required to delete it");
        }
        if (flag) {
            for (ManageableEntity member : SystemManager.getInstance().getMembers(connection, manageableEntity.getName(), manageableEntity.getType(), 0L)) {
                deleteEntity(connection, member, false);
            }
        }
        for (String sql : new String[] {
                 "DELETE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW(?)",
                 "DELETE FROM MGMT$TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW(?)",
                 "DELETE FROM GC$ASSOC_INSTANCES WHERE SOURCE_ME_GUID = HEXTORAW(?) OR DEST_ME_GUID = HEXTORAW(?)",
                 "DELETE FROM MGMT$TARGET_MEMBERS WHERE MEMBER_TARGET_GUID = HEXTORAW(?) OR AGGREGATE_TARGET_GUID = HEXTORAW(?)",
                 "DELETE FROM MGMT$TARGET WHERE TARGET_GUID = HEXTORAW(?)",
                 "DELETE FROM MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)"}) {
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(sql)) {
                stmt.setString(1, guid);
                if (sql.contains(" OR ")) {
                    stmt.setString(2, guid);
                }
                stmt.executeUpdate();
            }
        }
        new oracle.sysman.emSDK.core.sec.credstore.EMCredentialService().deleteMonitoringCredentials(
            connection, manageableEntity.getName(), manageableEntity.getType());
    }

    /**
     * The target's associations of the type (all its associations when the type is null) that the
     * repository holds (GC$ASSOC_INSTANCES), each from the target to the target it names.
     */
    public java.util.List<oracle.sysman.emSDK.core.target.AssocInstance> getAssociations(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, String str) throws oracle.sysman.emSDK.core.target.EntityException, java.sql.SQLException {
        String guid = guidOf(connection, manageableEntity);
        manageableEntity.setEntityGuid(guid);
        java.util.List<AssocInstance> associations = new java.util.ArrayList<>();
        java.util.List<String[]> found = new java.util.ArrayList<>();
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT ASSOC_TYPE, RAWTOHEX(DEST_ME_GUID) FROM GC$ASSOC_INSTANCES WHERE SOURCE_ME_GUID = HEXTORAW(?)"
                 + (str == null ? "" : " AND ASSOC_TYPE = ?") + " ORDER BY ASSOC_TYPE")) {
            stmt.setString(1, guid);
            if (str != null) {
                stmt.setString(2, str);
            }
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    found.add(new String[] {rs.getString(1), rs.getString(2)});
                }
            }
        }
        for (String[] row : found) {
            ManageableEntity destination = entityOf(connection, row[1]);
            if (destination != null) {
                AssocInstance association = new AssocInstance();
                association.setAssocType(row[0]);
                association.setSource(manageableEntity);
                association.setDestination(destination);
                associations.add(association);
            }
        }
        return associations;
    }

    public String getEntityGuid(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) throws oracle.sysman.emSDK.core.target.InvalidEntityException, java.sql.SQLException {
        return guidOf(connection, manageableEntity);
    }

    /** The target's properties (MGMT_TARGET_PROPERTIES). */
    public oracle.sysman.emSDK.emd.dtd.TargetProperty[] getProperties(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) throws oracle.sysman.emSDK.core.target.EntityException, java.sql.SQLException {
        String guid = guidOf(connection, manageableEntity);
        java.util.List<oracle.sysman.emSDK.emd.dtd.TargetProperty> properties = new java.util.ArrayList<>();
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT PROPERTY_NAME, PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW(?) ORDER BY PROPERTY_NAME")) {
            stmt.setString(1, guid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    properties.add(new oracle.sysman.emSDK.emd.dtd.TargetProperty(rs.getString(1), rs.getString(2)));
                }
            }
        }
        return properties.toArray(new oracle.sysman.emSDK.emd.dtd.TargetProperty[0]);
    }

    /**
     * Stores targets the agents found but the server does not monitor yet, as the server records them
     * in the repository (as createEntities); the targets stored.
     */
    public Object createNYMEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
        storeEntities(connection, manageableEntitys);
        return manageableEntitys;
    }

    /**
     * Promotes the targets to managed ones: one the repository holds is promoted as it stands, another is stored as
     * createEntities stores it.
     */
    public void promoteEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
        java.util.List<ManageableEntity> unheld = new java.util.ArrayList<>();
        for (ManageableEntity entity : manageableEntitys) {
            if (findGuid(connection, entity) == null) {
                unheld.add(entity);
            }
        }
        storeEntities(connection, unheld.toArray(new ManageableEntity[0]));
    }

    /** As above; the targets promoted. */
    public Object promoteEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
        promoteEntities(connection, manageableEntitys, false);
        return manageableEntitys;
    }

    /** Stores the properties given for each target the repository holds. */
    public void saveProperties(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        for (ManageableEntity entity : manageableEntitys) {
            storeProperties(connection, guidOf(connection, entity), entity, entity.getProperties());
        }
    }

    public void resolveEntities(java.sql.Connection connection, java.util.List<oracle.sysman.emSDK.core.target.ManageableEntity> list) {
    }

    public static void waitForPromote(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, long num) throws oracle.sysman.emSDK.core.target.InvalidEntityException, oracle.sysman.emSDK.core.target.TargetBrokenException, oracle.sysman.emSDK.core.target.TimedOutException {
    }

    /** The host target the target runs on (its MGMT_TARGETS.HOST_NAME); a target the repository doesn't hold is refused. */
    public static oracle.sysman.emSDK.core.target.ManageableEntity getEntityHost(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) throws InvalidEntityException, java.sql.SQLException {
        ManageableEntity target = entityOf(connection, guidOf(connection, manageableEntity));
        if (target.getHostName() == null) {
            throw new InvalidEntityException("The target " + manageableEntity.getName() + ":" + manageableEntity.getType() + " has no host");
        }
        return new ManageableEntity("host", target.getHostName());
    }

    /** The name and type of each member of the target stored under the GUID (MGMT$TARGET_MEMBERS). */
    public static String[][] getChildTargets(java.sql.Connection connection, String str) throws java.sql.SQLException {
        java.util.List<String[]> children = new java.util.ArrayList<>();
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT t.TARGET_NAME, t.TARGET_TYPE FROM MGMT$TARGET_MEMBERS m JOIN MGMT_TARGETS t ON t.TARGET_GUID = m.MEMBER_TARGET_GUID "
                 + "WHERE m.AGGREGATE_TARGET_GUID = HEXTORAW(?) ORDER BY t.TARGET_TYPE, t.TARGET_NAME")) {
            stmt.setString(1, str);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    children.add(new String[] {rs.getString(1), rs.getString(2)});
                }
            }
        }
        return children.toArray(new String[0][]);
    }
}
