package oracle.sysman.emo.db.service;

/**
 * Constants file for DB Services
 */
public class DBServiceTargetConstants
{
  /**
   * Service Target Type
   */
  public static final String DBSERVICE_TARGET_TYPE = "oracle_dbservice";

  /**
  * Assoc beween DB Target and Service Target
  */
  public static final String DB_TO_SVC_ASSOC = "app_composite_contains";

  /**
   * These string values are also written literally into the SQL in DBServiceTargetSQLList, so a
   * change here must be made there too.
   */
  public static final String TARGET_OWNER = "owner";
  public static final String TARGET_GUID = "targetGuid";
  public static final String SECURITY_CLASS_TARGET = "TARGET";
  
  public static final String ORACLE_DB_ACTIVE_SERVICES_ECM = "oracle_db_active_services";

  public static final String SERVICE_NAME_PROP = "service_name";
}
