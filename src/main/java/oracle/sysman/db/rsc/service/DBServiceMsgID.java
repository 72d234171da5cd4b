/*
 * Names the 15 keys of DBServiceMsg as string constants, each equal to its field name and to one
 * key in that bundle.
 */
package oracle.sysman.db.rsc.service;

/**
 * Fields of an interface are implicitly public static final, so a class implementing it can use
 * these names unqualified.
 */
public interface DBServiceMsgID
{
  public static final String ORACLE_DATABASE_SERVICE                                   = "ORACLE_DATABASE_SERVICE";
  public static final String DISC_DBSERVICES                                           = "DISC_DBSERVICES";
  public static final String      SVCS_INVALID_JOB_PARAMS        = "SVCS_INVALID_JOB_PARAMS";
  public static final String      NO_REPOS_CONN                         = "NO_REPOS_CONN";
  public static final String      NO_DBNAME               = "NO_DBNAME";
  public static final String      NO_EMD                 = "NO_EMD";
  public static final String      FAILED_TO_CREATE_SVC_ME                = "FAILED_TO_CREATE_SVC_ME";
  public static final String      DISCOVER_SVC_ENTITIES_FAILED           = "DISCOVER_SVC_ENTITIES_FAILED";
  /**
   * SVC_ENTITY_CREATION resolves to text with {0} and {1}, so it needs two arguments; the failure
   * and success keys below it take one.
   */
  public static final String      SVC_ENTITY_CREATION              = "SVC_ENTITY_CREATION";
  public static final String      SVC_ENTITY_CREATION_FAILURE      = "SVC_ENTITY_CREATION_FAILURE";
  public static final String      SVC_ENTITY_CREATION_SUCCESS      = "SVC_ENTITY_CREATION_SUCCESS";
  public static final String      PROMOTED_PARENT_TARGET = "PROMOTED_PARENT_TARGET";
  public static final String      SVC_ENTITY_NO_CREATION = "SVC_ENTITY_NO_CREATION";
  public static final String      SVC_DISCOVERY_OFF = "SVC_DISCOVERY_OFF";
  public static final String      DISC_DBSERVICE_PROP = "DISC_DBSERVICE_PROP";
    
}
