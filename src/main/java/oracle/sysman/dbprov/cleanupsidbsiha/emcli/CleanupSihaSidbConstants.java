/*
 * Defines the name of the cleanup deployment procedure and the names of its configuration
 * variables. CleanupSidbVerb uses them to fetch the procedure and to fill its variables from the
 * -data properties and the command flags.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

/*
 * Class contains the String constants used by the cleanup deployment procedure.
 */
public abstract class CleanupSihaSidbConstants
{
  // Title of the deployment procedure
  public static final String DELETE_SIHA_SIDB_DP_NAME  = "CLEANUP_SIHA_SIDB_PROC";

  // deployment procedure variable constants
  public static final String DEPL_ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
  /**
   * The home target list, credential and temporary-directory names serve both as keys read from
   * the -data properties and as the variable names written in the procedure configuration.
   */
  public static final String DEPL_ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
  public static final String DEPL_ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
  public static final String DEPL_TMP_DIR_LOC = "TMP_DIR_LOC";
  /**
   * CleanupSidbVerb always writes the fixed value SIDB into this variable.
   */
  public static final String DEPL_DEPLOY_TYPE = "DEPLOY_TYPE";
  public static final String DEPL_ORACLE_RESTART_TARGET_LIST = "ORACLE_RESTART_TARGET_LIST";

  /**
   * These four variables receive true or false from the -instances, -software, -listeners and -all
   * flags.
   */
  public static final String DEPL_DELETE_INSTANCES = "DELETE_INSTANCES";
  public static final String DEPL_DELETE_SOFTWARE = "DELETE_SOFTWARE";
  public static final String DEPL_DELETE_LISTENERS = "DELETE_LISTENERS";
  public static final String DEPL_DELETE_ALL = "DELETE_ALL";
}
