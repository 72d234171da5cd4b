/*
 * Holds string constants for upgrade and downgrade procedures, each value equal to its field name,
 * naming GI host credential names and preferred credential sets, the GI Oracle home location, the
 * working directory, and the source and product GI versions.
 */
package oracle.sysman.db.provupgrade.model;

public class UpgradeDowngradeProcedureConstants
{
  public static final String GI_HOST_NORMAL_CREDNAMES = "GI_HOST_NORMAL_CREDNAMES";
  public static final String GI_HOST_ROOT_CREDNAMES = "GI_HOST_ROOT_CREDNAMES";
  public static final String GI_HOST_PREF_CRED_SET = "GI_HOST_PREF_CRED_SET";
  public static final String GI_HOST_ROOT_PREF_CRED_SET = "GI_HOST_ROOT_PREF_CRED_SET";
  public static final String GI_ORACLE_HOME_LOC = "GI_ORACLE_HOME_LOC";
  public static final String WORK_DIR_LOC = "WORK_DIR_LOC";
  public static final String SOURCE_GI_VERSION = "SOURCE_GI_VERSION";
  public static final String GI_PRODUCT_VERSION = "GI_PRODUCT_VERSION";
}
