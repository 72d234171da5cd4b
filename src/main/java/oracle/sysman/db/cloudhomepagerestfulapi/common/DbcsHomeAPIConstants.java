package oracle.sysman.db.cloudhomepagerestfulapi.common;

/**
 * Constants of the Database as a Service home page REST calls: the names of the request
 * parameters that error messages refer to, and the names of the deployment procedures the calls
 * submit.
 */
public final class DbcsHomeAPIConstants
{
  /** Request parameters naming the primary and the standby database of a role change */
  public static final String PRIMARY_TARGET_NAME = "primaryTargetName";
  public static final String PRIMARY_TARGET_TYPE = "primaryTargetType";
  public static final String STANDBY_TARGET_NAME = "standbyTargetName";
  public static final String STANDBY_TARGET_TYPE = "standbyTargetType";

  /** Request parameters naming the database of the common parameters */
  public static final String DB_TARGET_NAME = "dbTargetName";
  public static final String DB_TARGET_TYPE = "dbTargetType";

  /** The deployment procedure of a Data Guard switchover */
  public static final String DATAGUARD_SWITCHOVER_PROCEDURE = "DataguardSwitchover";

  private DbcsHomeAPIConstants()
  {
  }
}
