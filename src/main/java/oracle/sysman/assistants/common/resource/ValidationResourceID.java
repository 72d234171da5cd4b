package oracle.sysman.assistants.common.resource;

/**
 * Each constant's value equals its own name, so the string works both as an identifier and as the
 * lookup key for a message resource.
 */
public class ValidationResourceID
{
  /**
   * The short keys label a check in a list, while the long keys give its outcome in detail.
   */
  public final static String SPACE_CHECK_SHORT = "SPACE_CHECK_SHORT"; // (short) check available free space
  public final static String SHARED_CHECK_SHORT = "SHARED_CHECK_SHORT"; // (short) check if the selected location is shared
  public final static String ENOUGH_SPACE = "ENOUGH_SPACE"; // (long) there is enough space
  public final static String NOT_ENOUGH_SPACE = "NOT_ENOUGH_SPACE"; // (long) there is not enough space
  public final static String SPACE_VALIDATION_FAILED = "SPACE_VALIDATION_FAILED"; // (long) failed to check space
  public final static String LOCATION_SHARED = "LOCATION_SHARED"; // (long) the location is shared
  public final static String LOCATION_NOT_SHARED = "LOCATION_NOT_SHARED"; // (long) the location is not shared
  public final static String LOCATION_NOT_EXIST = "LOCATION_NOT_EXIST"; // (long) the location does not exist
  public final static String LOCATION_NOT_WRITABLE = "LOCATION_NOT_WRITABLE"; // (long) the location is not writable
  /**
   * The listener keys cover both the default listener on each node and the scan listener.
   */
  public final static String RAC_LISTENER_CHECK_SHORT = "RAC_LISTENER_CHECK_SHORT";
  public final static String SCAN_LSNR_NOT_COFG = "SCAN_LSNR_NOT_COFG";
  public final static String SCAN_LISTENER_NOT_RUNNING_WARNING = "SCAN_LISTENER_NOT_RUNNING_WARNING";
  public final static String DEFAULT_LSNR_NOT_COFG = "DEFAULT_LSNR_NOT_COFG";
  public final static String DEFAULT_LSNR_NOT_RUNNING_ON_NODES = "DEFAULT_LSNR_NOT_RUNNING_ON_NODES";
  public final static String RAC_LSNR_CHECK_FAILED = "RAC_LSNR_CHECK_FAILED";
  public final static String RAC_LSNR_CHECK_SUCCEEDED = "RAC_LSNR_CHECK_SUCCEEDED";
  public final static String SCAN_LSNR_CHECK_SUCCEEDED = "SCAN_LSNR_CHECK_SUCCEEDED";

  /**
   * The ASM keys run from the short label through the failure modes to the overall succeeded or
   * failed outcome.
   */
  public final static String ASM_CHECK_SHORT = "ASM_CHECK_SHORT"; // check ASM installation; (short) (check if there is diskgroup created)
  public final static String CAN_NOT_USE_ASM = "CAN_NOT_USE_ASM";  // (bad; used when ASM is not running/configured)
  public final static String ASM_VERSION_NOT_COMPATIBLE = "ASM_VERSION_NOT_COMPATIBLE";  // (bad; used in all environment where ASM needs to be compatible)
  public final static String ASM_NEEDS_UPGRADE = "ASM_NEEDS_UPGRADE";
  public final static String NO_DISKGROUPS_FOUND = "NO_DISKGROUPS_FOUND";
  public final static String ASM_CHECK_SUCCEEDED = "ASM_CHECK_SUCCEEDED";
  public final static String ASM_CHECK_FAILED = "ASM_CHECK_FAILED";

  /**
   * The PRE112 variants mirror the plain GI keys one for one, so adding an outcome to one set
   * means adding it to the other.
   */
  public final static String RAC_HOME_CHECK_SHORT = "RAC_HOME_CHECK_SHORT"; // (short) check the validity of Cluster Home
  public final static String GI_NOT_CONFIGURED = "GI_NOT_CONFIGURED";
  public final static String GI_NOT_RUNNING = "GI_NOT_RUNNING";
  public final static String GI_VERSION_NOT_COMPATIBLE = "GI_VERSION_NOT_COMPATIBLE";
  public final static String GI_CHECK_FAILED = "GI_CHECK_FAILED";
  public final static String GI_CONFIGURED_RUNNING = "GI_CONFIGURED_RUNNING";
  public final static String GI_NOT_CONFIGURED_PRE112 = "GI_NOT_CONFIGURED_PRE112";
  public final static String GI_NOT_RUNNING_PRE112 = "GI_NOT_RUNNING_PRE112";
  public final static String GI_VERSION_NOT_COMPATIBLE_PRE112 = "GI_VERSION_NOT_COMPATIBLE_PRE112";
  public final static String GI_CHECK_FAILED_PRE112 = "GI_CHECK_FAILED_PRE112";
  public final static String GI_CONFIGURED_RUNNING_PRE112 = "GI_CONFIGURED_RUNNING_PRE112";
  public final static String GI_CHECK_SUCCEEDED = "GI_CHECK_SUCCEEDED";
  public final static String GI_HOME_IS_NOT_CLUSTER = "GI_HOME_IS_NOT_CLUSTER";
  public final static String ORACLE_NOT_RAC_ENABLED = "ORACLE_NOT_RAC_ENABLED";
  public final static String NOT_CLUSTER_HOME = "NOT_CLUSTER_HOME"; // (bad) given cluster home is not a cluster home

  /**
   * These keys label the GI check and the check that the Oracle home owner is verified.
   */
  public final static String GI_CHECK_SHORT = "GI_CHECK_SHORT";
  public final static String ORACLE_HOME_OWNER_CHECK_SHORT = "ORACLE_HOME_OWNER_CHECK_SHORT";
  public final static String ORACLE_HOME_OWNER_CHECK_FAILED = "ORACLE_HOME_OWNER_CHECK_FAILED";
  public final static String NOT_ORACLE_HOME_OWNER = "NOT_ORACLE_HOME_OWNER";
  public final static String ORACLE_HOME_OWNER_VERIFIED = "ORACLE_HOME_OWNER_VERIFIED";

  /**
   * Each bad outcome below names one place where the sid or database name is already taken.
   */
  public final static String DB_IDENTIFICATION_CHECK_SHORT = "DB_IDENTIFICATION_CHECK_SHORT"; // check if db identification are unique in ORATAB, cluster registry, etc.
  public final static String RAC_RESOURCE_EXISTS = "RAC_RESOURCE_EXISTS"; // (bad) databases with same are registered with cluster
  public final static String ORATAB_SID_EXISTS = "ORATAB_SID_EXISTS"; // (bad) sid is registered in oratab
  public final static String PROCESS_SID_EXISTS = "PROCESS_SID_EXISTS"; // (bad) there is a process with sid name
  public final static String SERVICE_SID_EXISTS = "SERVICE_SID_EXISTS"; // (bad) ther is a service with sid name
  public final static String UNIQUE_CHECK_PASSED = "UNIQUE_CHECK_PASSED"; // (good) all unique checks passed anc can create db with sid

  /**
   * These keys cover server pool validation, including the case where creating a pool affects
   * existing ones.
   */
  public final static String SERVER_POOL_CHECK_SHORT = "SERVER_POOL_CHECK_SHORT";
  public final static String VALIDATION_OF_SP_FAILED = "VALIDATION_OF_SP_FAILED";
  public final static String VALIDATION_OF_SP_SUCCEEDED = "VALIDATION_OF_SP_SUCCEEDED";
  public final static String SERVER_NOT_AVAILABLE_FOR_ALLOCATE = "SERVER_NOT_AVAILABLE_FOR_ALLOCATE";
  public final static String SERVER_POOL_ALREADY_EXIST = "SERVER_POOL_ALREADY_EXIST";
  public final static String CREATION_OF_SP_WILL_AFFECT = "CREATION_OF_SP_WILL_AFFECT";
  public final static String SERVER_NOT_AVAILABLE_FOR_CREATE = "SERVER_NOT_AVAILABLE_FOR_CREATE";

  public final static String CRSADMIN_ROLE_REQ = "CRSADMIN_ROLE_REQ";

  public final static String CVU_CHECK_SHORT = "CVU_CHECK_SHORT";
  public final static String CVU_TASK_SUCCEEDED = "CVU_TASK_SUCCEEDED";
  public final static String CVU_TASK_SUCCEEDED_NORESULT = "CVU_TASK_SUCCEEDED_NORESULT";
  public final static String CVU_TASK_FAILED = "CVU_TASK_FAILED";
  // used when not all components are successful i.e. check detected failures
  // but was able to run succesfully
  public final static String CVU_TASK_SUCCEEDED_ALL = "CVU_TASK_SUCCEEDED_ALL";

  public final static String MEMORY_PARAMS_VERIFIED = "MEMORY_PARAMS_VERIFIED";
  public final static String MEMORY_PARAMS_FAILED = "MEMORY_PARAMS_CHECK_FAILED";
  public final static String MEMORY_PARAMS_CHECK_DESC = "MEMORY_PARAMS_CHECK_DESC";
  public final static String INIT_PARAMS_VERIFIED = "INIT_PARAMS_VERIFIED";
  public final static String INIT_PARAMS_FAILED = "INIT_PARAMS_CHECK_FAILED";
  public final static String INIT_PARAMS_CHECK_DESC = "INIT_PARAMS_CHECK_DESC";

  public final static String ORATAB_CHECK_SHORT = "ORATAB_CHECK_SHORT";
  public final static String ORATAB_CHECK_SUCCEED = "ORATAB_CHECK_SUCCEED";
  public final static String ORATAB_CHECK_ERR = "ORATAB_CHECK_ERR";

  /**
   * The RAC variants report the oratab check for a cluster database separately from the single
   * instance result.
   */
  public final static String ORATAB_CHECK_RAC_ERR = "ORATAB_CHECK_RAC_ERR";
  public final static String ORATAB_CHECK_RAC_SUCCEED = "ORATAB_CHECK_RAC_SUCCEED";

  public final static String ORATAB_CHECK_NO_PERMISSION_ORATAB = "ORATAB_CHECK_NO_PERMISSION_ORATAB";

  //A Generic message to display when there is an unexpected error
  public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";

  /**
   * Each validation pairs a request key with its success key.
   */
  public static final String VALIDATE_USEREQ = "VALIDATE_USEREQ";
  public static final String VALIDATE_USEREQ_SUCCESS = "VALIDATE_USEREQ_SUCCESS";

  public final static String VALIDATE_VIPS = "VALIDATE_VIPS";
  public final static String VALIDATE_VIPS_SUCCESS = "VALIDATE_VIPS_SUCCESS";

  public final static String VALIDATE_NODES = "VALIDATE_NODES";
  public final static String VALIDATE_NODES_SUCCESS = "VALIDATE_NODES_SUCCESS";
}
