// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.EntityManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class EntityManager {

    private static final EntityManager INSTANCE = new EntityManager();

    public static EntityManager instance() {
        return INSTANCE;
    }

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

    /** Stores the properties given, in place of the target's properties of those names; credential properties are not stored. */
    private static void storeProperties(java.sql.Connection connection, String guid, oracle.sysman.emSDK.emd.dtd.TargetProperty[] properties) throws java.sql.SQLException {
        if (properties == null) {
            return;
        }
        try (java.sql.PreparedStatement delete = connection.prepareStatement(
                 "DELETE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW(?) AND PROPERTY_NAME = ?");
             java.sql.PreparedStatement insert = connection.prepareStatement(
                 "INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW(?), ?, ?)")) {
            for (oracle.sysman.emSDK.emd.dtd.TargetProperty property : properties) {
                if (property == null || property.isCredential() || property.isEncrypted()) {
                    continue;
                }
                delete.setString(1, guid);
                delete.setString(2, property.getName());
                delete.executeUpdate();
                insert.setString(1, guid);
                insert.setString(2, property.getName());
                insert.setString(3, property.getValue());
                insert.executeUpdate();
            }
        }
    }

    public void renameEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity2) throws EntityException, java.sql.SQLException {
    }

    /**
     * Stores each target (MGMT_TARGETS, MGMT$TARGET) with its properties, as the server records a target it is
     * told to manage; a target the repository already holds is refused (error 20500). No agent is told to monitor it.
     */
    public void createEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException {
        storeEntities(connection, manageableEntitys);
    }

    private static void storeEntities(java.sql.Connection connection, ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        for (ManageableEntity entity : manageableEntitys) {
            if (findGuid(connection, entity) != null) {
                throw new EntityException("Target " + entity.getName() + ":" + entity.getType() + " already exists", 20500);
            }
            String guid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
            String displayName = entity.getDisplayName() == null ? entity.getName() : entity.getDisplayName();
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                     "INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION, HOST_NAME, DISPLAY_NAME) VALUES (HEXTORAW(?), ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, guid);
                stmt.setString(2, entity.getName());
                stmt.setString(3, entity.getType());
                stmt.setString(4, entity.getAgent());
                stmt.setString(5, entity.getTimeZone());
                stmt.setString(6, entity.getHostName());
                stmt.setString(7, displayName);
                stmt.executeUpdate();
            }
            try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                     "INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES (HEXTORAW(?), ?, ?, ?)")) {
                stmt.setString(1, guid);
                stmt.setString(2, entity.getName());
                stmt.setString(3, entity.getType());
                stmt.setString(4, displayName);
                stmt.executeUpdate();
            }
            storeProperties(connection, guid, entity.getProperties());
            entity.setEntityGuid(guid);
        }
    }

    public void deleteEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, boolean flag) throws EntityException, java.sql.SQLException {
    }

    public java.util.List<oracle.sysman.emSDK.core.target.AssocInstance> getAssociations(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, String str) throws oracle.sysman.emSDK.core.target.EntityException, java.sql.SQLException {
        return new java.util.ArrayList<>();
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

    public void stopJob(oracle.jdbc.OracleConnection oracleConnection, String str) {
    }

    public void submitJob(java.sql.Connection connection, oracle.sysman.emSDK.job.model.Job job) throws java.sql.SQLException {
        oracle.sysman.emSDK.job.JobManager.instance().submitJob(connection, job);
    }

    public Object createNYMEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
        return null;
    }

    public oracle.sql.CLOB getLargeParameter(java.sql.Connection connection, String str, String str2, String str3) {
        return null;
    }

    public oracle.sql.CLOB getLargeParameterForUpdate(java.sql.Connection connection, String str, String str2, String str3) {
        return null;
    }

    public Object getUserJob(java.sql.Connection connection, String str) {
        return null;
    }

    public void promoteEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
    }

    public Object promoteEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.target.InvalidPropertyException {
        return null;
    }

    /** Stores the properties given for each target the repository holds. */
    public void saveProperties(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        for (ManageableEntity entity : manageableEntitys) {
            storeProperties(connection, guidOf(connection, entity), entity.getProperties());
        }
    }

    public void editJob(oracle.jdbc.OracleConnection oracleConnection, oracle.sysman.emSDK.job.model.Job job) {
    }

    public Object getJobCredentials(oracle.jdbc.OracleConnection oracleConnection, String str, String str2, boolean flag) {
        return null;
    }

    public java.util.List getJobTypeNames(oracle.jdbc.OracleConnection oracleConnection, String str, String str2, String str3) {
        return new java.util.ArrayList<>();
    }

    public void resolveEntities(java.sql.Connection connection, java.util.List<oracle.sysman.emSDK.core.target.ManageableEntity> list) {
    }

    public static void waitForPromote(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, long num) throws oracle.sysman.emSDK.core.target.InvalidEntityException, oracle.sysman.emSDK.core.target.TargetBrokenException, oracle.sysman.emSDK.core.target.TimedOutException {
    }

    public static oracle.sysman.emSDK.core.target.ManageableEntity getEntityHost(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) {
        return null;
    }

    public String[] submitJob(java.sql.Connection connection, String str, String str2, String str3, Object value, oracle.sysman.emSDK.job.dtd.Parameter[] parameters) throws java.sql.SQLException {
        return oracle.sysman.emSDK.job.JobManager.instance().submitJob(connection, str, str2, str3, value == null ? null : value.toString(), parameters);
    }

    public static String[][] getChildTargets(java.sql.Connection connection, String str) {
        return null;
    }
}
