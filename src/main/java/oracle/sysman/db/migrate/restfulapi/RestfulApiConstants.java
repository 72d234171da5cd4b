/*
 * Holds the path templates and parameter names for the migration REST endpoints. Most paths are
 * built from MIGRATION_PATH, so ACTIVITY_BASE_PATH resolves to
 * "/db/migration/activities/{activityId}".
 */
package oracle.sysman.db.migrate.restfulapi;

public class RestfulApiConstants {

    public static final String FORWARD_SLASH = "/";
    public static final String MIGRATION_PATH = "/db/migration";
    public static final String MIGRATE_API_PATH = MIGRATION_PATH + "/migrate";
    public static final String ACTIVITIES_BASE_PATH = MIGRATION_PATH + "/activities";
    public static final String ACTIVITY_ID = "activityId";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String ACTIVITY_NAME_BASE_PATH = "activities/activityName/{activityName}";
    public static final String ACTIVITY_BASE_PATH = ACTIVITIES_BASE_PATH + "/{activityId}";
    public static final String ROLLBACK_BASE_PATH = ACTIVITIES_BASE_PATH + "/{activityId}/rollback";
    public static final String PREREQS_API_PATH = MIGRATION_PATH + "/internal/prereqs";
    public static final String PREREQS_UIDATA_PATH = "/uidata";
    public static final String EXECUTION_GUID = "execGuid";
    /**
     * Relative form that resolves to "/activities/{execGuid}/analyze".
     */
    public static final String ANALYZE = "/activities/{" + EXECUTION_GUID + "}/analyze";
    public static final String PROXY_API_PATH = MIGRATION_PATH + "/proxy";
    public static final String QP_STATUS = "status";
    /**
     * The endpoint compares this value case-insensitively.
     */
    public static final String QP_STATUS_FAILED = "failed";


    /**
     * The private constructor blocks instantiation.
     */
    private RestfulApiConstants() {
    }
}
