// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.EntityManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class EntityManager {

    private static final EntityManager INSTANCE = new EntityManager();

    public static EntityManager instance() {
        return INSTANCE;
    }

    public Object createEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
        return null;
    }

    public void renameEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity2) throws EntityException, java.sql.SQLException {
    }

    public void createEntities(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys, boolean flag) throws EntityException, java.sql.SQLException, oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException {
    }

    public void deleteEntity(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, boolean flag) throws EntityException, java.sql.SQLException {
    }

    public java.util.List<oracle.sysman.emSDK.core.target.AssocInstance> getAssociations(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, String str) throws oracle.sysman.emSDK.core.target.EntityException, java.sql.SQLException {
        return new java.util.ArrayList<>();
    }

    public String getEntityGuid(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) throws oracle.sysman.emSDK.core.target.InvalidEntityException, java.sql.SQLException {
        return null;
    }

    public oracle.sysman.emSDK.emd.dtd.TargetProperty[] getProperties(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) throws oracle.sysman.emSDK.core.target.EntityException, java.sql.SQLException {
        return null;
    }

    public void stopJob(oracle.jdbc.OracleConnection oracleConnection, String str) {
    }

    public void submitJob(java.sql.Connection connection, oracle.sysman.emSDK.job.model.Job job) {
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

    public void saveProperties(java.sql.Connection connection, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws EntityException, java.sql.SQLException {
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

    public String[] submitJob(java.sql.Connection connection, String str, String str2, String str3, Object value, oracle.sysman.emSDK.job.dtd.Parameter[] parameters) {
        return null;
    }

    public static String[][] getChildTargets(java.sql.Connection connection, String str) {
        return null;
    }
}
