/*
 * Defines shared string and integer keys for the database upgrade model: target property names,
 * minimum supported versions, blackout and credential options, database role labels, operation and
 * OS names, and the fully qualified names of upgrade validation and information tasks. Nothing
 * here is computed; every member is a compile-time constant. The class is abstract, and its
 * private constructor throws, so it can never be instantiated.
 */
package oracle.sysman.ha.dbru.model;

public abstract class DbruConstants
{
	/**
	 * Target property names; each value is the exact property key text, so lookups must match its
	 * case.
	 */
	public static final String TGT_PROP_DBVERSION = "DBVersion";
  
	public static final String TGT_PROP_ORACLEHOME = "OracleHome";

	public static final String TGT_PROP_SID = "SID";

	public static final String TGT_PROP_DBNAME = "DBName";

	public static final String TGT_PROP_MACHINENAME = "MachineName";

	public static final String TGT_PROP_PORT = "Port";

	/**
	 * The only target status code named here; any other status value is not covered by a constant.
	 */
	public static final int TARGET_STATUS_UP = 1;
	
	/**
	 * The braces are part of the value, so replacing this placeholder in a path must match
	 * "{ORACLE_BASE}" including braces.
	 */
	public static final String VARIABLE_ORACLE_BASE = "{ORACLE_BASE}";
	
	/** Host label name. */
  public static final String LABEL_HOST = "HOST";
  
  /** Cluster label name. */
  public static final String LABEL_CLUSTER = "CLUSTER";
  
  /** Host cluster label name. */
  public static final String LABEL_HOST_CLUSTER = "HOST_CLUSTER";

  public static final String SUPPORTED_MIN_SOURCE_VERSION = "11.2.0.0";
  
  public static final String SUPPORTED_MIN_TARGET_VERSION = "11.2.0.2";
  
  // Blackout options
  
  /** Blackout all targets. */
  public static final String BLKOUT_OPT_ALL = "BLKOUT_OPT_ALL";
  /** Blackout all standby targets. */
  public static final String BLKOUT_OPT_ALL_STBY = "BLKOUT_OPT_ALL_STBY";
  /** Blackout no targets. */
  public static final String BLKOUT_OPT_NONE = "BLKOUT_OPT_NONE";
  
  /** Preferred credentials type. */
  public static final String PREF_CRED_TYPE = "prefCredType";
  
  /** Named credentials type. */
  public static final String NAMED_CRED_TYPE = "namedCredType";
  
  /**
   * Names of credential sets; the value text, not the constant name, is what gets matched.
   */
  public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
  
  public static final String CREDS_SET_HOST_CREDS_PRIV = "HostCredsPriv";
  
  public static final String CREDS_SET_DB_HOST_CREDS = "DBHostCreds";
  
  /**
   * Primary database target
   */
  public static final String PRIMARY_DATABASE = "PRIMARY_DATABASE";
  
  /**
   * Standby database targets
   */
  public static final String SELECTED_STANDBY_DATABASE = "SELECTED_STANDBY_DATABASE";
  
  /**
   * By-stander database targets.
   */
  public static final String BYSTANDER_DATABASE = "BYSTANDER_DATABASE";
  
  /**
   * Operation names kept as plain upper-case words.
   */
  public static final String MOVE_OPERATION = "MOVE"; 
  
  public static final String DELETE_OPERATION = "DELETE";
  
  /**
   * Operating system names as display-style words; a comparison with them is exact unless the
   * caller ignores case.
   */
  public static final String WINDOWS_OS = "Windows";
  
  public static final String LINUX_OS = "Linux";
  
  // Perl command printing the TNS_ADMIN environment variable value.
  public static final String PERL_TNS_ADMIN_ENV = "print $ENV{\"TNS_ADMIN\"};";
  
  /**
   * The value is two tokens separated by a single space, so it should be kept intact rather than
   * split or trimmed.
   */
  public static final String DBUX_SCHEMA_LOCATION = "http://www.oracle.com/rconfig /oracle/sysman/assistants/dbma/dbux/dbux.xsd";
  
  public static final String VLDN_TYPE_RCONFIG = "RConfigValidation";
  
  /**
   * The request verb pairs with the request class name below it.
   */
  public static final String UPGRADE_REQUEST_VERB = "Upgrade";
  
  public static final String UPGRADE_REQUEST_CLASS = "oracle.sysman.assistants.dbma.dbux.Upgrade";
  
  public static final String DBUPGRADE_STEP_NAME = "DBUpgrade";
  
  /**
   * Validation and information task class names are stored as strings, so the compiler does not
   * check them, and renaming the referenced classes will not update these values.
   */
  public static final String VLDN_TASK_DBUPGRADABLE_STATUS_CHECK = "oracle.sysman.assistants.dbma.dbux.validation.DBUpgradableStatusCheck";
  
  public static final String VLDN_GROUP_PRE_UPGRADE_TOOL = "oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup";
  
  public static final String VLDN_TASK_DBOPTIONS_CHECK = "oracle.sysman.assistants.dbma.dbux.validation.DatabaseOptionsCheck";
  
  public static final String INFO_TASK_UPGRADE_STORAGE = "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask";
  
  public static final String INFO_TASK_NEW_ORACLE_HOME_INFO = "oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask";
  
  public static final String VLDN_TASK_RAC_UPGRADE_CHECK = "oracle.sysman.assistants.dbma.dbux.validation.RACUpgradeCheck";
  
  public static final String VLDN_TASK_ORATAB_CHECK = "oracle.sysman.assistants.common.validation.OratabCheck";
  
  public static final String VLDN_TASK_ASM_UPGRADE_FEASIBLE_CHECK = "oracle.sysman.assistants.dbma.dbux.validation.ASMUpgradeFeasibleCheck";
  
  public static final String VLDN_TASK_ASM_CHECK = "oracle.sysman.assistants.common.validation.ASMCheck";
  
  public static final String VLDN_TASK_STORAGE_SPACE_CHECK = "oracle.sysman.assistants.common.validation.StorageSpaceCheck";
  
  public static final String VLDN_TASK_RAC_LISTENER_CHECK = "oracle.sysman.assistants.common.validation.RACListenerCheck";
  
  public static final String VLDN_TASK_RAC_HOME_CHECK = "oracle.sysman.assistants.common.validation.RACHomeCheck";
  
  public static final String VLDN_TASK_SIHA_CHECK = "oracle.sysman.assistants.common.validation.SIHACheck";
  
  public static final String INFO_TASK_GET_LISTENER_INFO = "oracle.net.ca.cx.GetListenerInfo";
  
  public static final String VLDN_TASK_UPGRADE_STORAGE_CHECK = "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageCheck";
  
  /**
   * Destination primary and source case: TNSName is not deployed
   */
  public static final String DBRU_PRMRY_SRC_DEST_TNSNAME_CHECK = "DBRU_PRMRY_SRC_DEST_TNSNAME_CHECK";
  
  /**
   * Destination standby same as source case:  TNSNaming is not deployed
   */
  public static final String DBRU_STANDBY_SRC_DEST_TNS_CHECK = "DBRU_STANDBY_SRC_DEST_TNS_CHECK";
  
  /**
   * Primary fleet not deployed
   */
  public static final String DBRU_PRMRY_FLEET_DEPLOYED_CHECK = "DBRU_PRMRY_FLEET_DEPLOYED_CHECK";
  
  /**
   * Standby fleet not deployed
   */
  public static final String DBRU_STANDBY_FLEET_DEPLOYED_CHECK = "DBRU_STANDBY_FLEET_DEPLOYED_CHECK";
  
  /**
   * By stander fleet not deployed.
   */
  public static final String DBRU_BYSTANDER_FLEET_DEPLOYED_CHECK = "DBRU_BYSTANDER_FLEET_DEPLOYED_CHECK";
  
  /**
   * One of the fleets is not deployed.
   */
  public static final String DBRU_FLEET_NOT_DEPLOYED = "DBRU_FLEET_NOT_DEPLOYED";
  
  // private constructor to make sure no one can instantiate this class
  private DbruConstants()
  {
    // Throwing here, rather than leaving the constructor empty, makes even reflective construction
    // fail.
    throw new AssertionError("Cannot instantiate this class.");
  }
}
