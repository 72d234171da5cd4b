/*
 * Shared constants for target add operations. They cover the option keys and optionSpec string for
 * the command-line verb, repository SQL text, error numbers, promote status codes and credential
 * property names. Several SQL strings take bind parameters in a fixed order, noted beside them.
 */
package oracle.sysman.db.conf.targetopscore;

/**
 * A class that implements this interface can use every field unqualified. All fields are
 * implicitly public static final.
 */
public interface TargetOpsConstants {

  //
  // public constants
  //
  public static final String ORACLE_DATABASE = "ORACLE_DATABASE";
  public static final String RAC_DATABASE = "RAC_DATABASE";
  public static final String CLUSTER = "CLUSTER";
  public static final String ORACLE_LISTENER = "ORACLE_LISTENER";
  public static final String HAS = "HAS";
  public static final String EMCLI_EXTENSION = "_EMCLI";

  /**
   * Each plain type has a counterpart with the EMCLI_EXTENSION suffix. For example, RAC_DATABASE
   * plus _EMCLI gives RAC_DATABASE_EMCLI, which is a valid valueOf name.
   */
  public enum TargetType {
    ORACLE_DATABASE,
    RAC_DATABASE,
    CLUSTER,
    ORACLE_LISTENER,
    HAS,
    ORACLE_DATABASE_EMCLI,
    RAC_DATABASE_EMCLI,
    CLUSTER_EMCLI,
    ORACLE_LISTENER_EMCLI,
    HAS_EMCLI
  };

  /**
   * These lower-case keys are the option names spelled out inside optionSpec, so renaming one
   * changes which command-line option is accepted.
   */
  public static final String NAME_ARG_KEY = "name";
  public static final String TYPE_ARG_KEY = "type";
  /**
   * name, type and host are the only keys declared with = in optionSpec, which makes them the
   * required arguments.
   */
  public static final String HOST_ARG_KEY = "host";
  public static final String AGENT_URL_ARG_KEY = "agent_url";
  public static final String CREDS_ARG_KEY = "credentials";
  public static final String PROPERTIES_ARG_KEY = "properties";
  public static final String GROUPS_ARG_KEY = "groups";
  public static final String INSTANCES_ARG_KEY = "instances";
  public static final String DISPLAY_NAME_ARG_KEY = "display_name";
  public static final String TZ_REGION_ARG_KEY = "timezone_region";
  public static final String SEPARATOR_ARG_KEY = "separator";
  public static final String SUBSEPARATOR_ARG_KEY = "subseparator";
  public static final String MONITOR_MODE_ARG_KEY = "monitor_mode";
  public static final String TIMEOUT_ARG_KEY = "timeout";
  /**
   * force appears in optionSpec with a trailing ! and no type letter, unlike every other key.
   */
  public static final String FORCE_ARG_KEY = "force";

  /**
   * Upper-case property names, separate from the lower-case option keys above; keep the exact case
   * when looking them up.
   */
  public static final String GUID_PROP = "GUID";
  public static final String NAME_PROP = "NAME";
  public static final String TYPE_PROP = "TYPE";
  public static final String VER_PROP = "VERSION";
  public static final String DISP_NAME_PROP = "DISPLAY_NAME";
  public static final String TYPE_DISP_NAME_PROP = "TYPE_DISPLAY_NAME";

  public static final String SKIP_CLUSTER_VALIDATION = "skip_cluster_validation";

  // default timeout for add operation
  public static final int DEFAULT_TIME_OUT = 1200;

  //
  // optionSpec specifies the cli options that need to
  // be accepted.
  // a= means required argument. a: means optional argument
  //
  public static final String optionSpec = NAME_ARG_KEY + "=s," + TYPE_ARG_KEY + "=s," + HOST_ARG_KEY + "=s,"
      + AGENT_URL_ARG_KEY + ":s," + CREDS_ARG_KEY + ":s," + PROPERTIES_ARG_KEY + ":sm," + GROUPS_ARG_KEY + ":sm,"
      + INSTANCES_ARG_KEY + ":sm," + DISPLAY_NAME_ARG_KEY + ":s," + TZ_REGION_ARG_KEY + ":s," + SEPARATOR_ARG_KEY
      + ":sm," + SUBSEPARATOR_ARG_KEY + ":sm," +  MONITOR_MODE_ARG_KEY + ":i," + TIMEOUT_ARG_KEY + ":i," + FORCE_ARG_KEY + "!";

  /*the following is the failure result in case of an exception */
  public static final String ADD_TARGET_VERB_FAILURE = "ADD_TARGET_VERB_FAILURE";

  /* return value for 'add target' error case - error invoking custom class */
  public static final int ERROR_INVOKING_CUSTOM_CLASS = 135;

  // delimiters
  public static final String DELIMITER = ";";
  /**
   * A colon delimiter, kept separate from the semicolon in DELIMITER.
   */
  public static final String INTERDELIMITER = ":";

  // resolve agent sql
  public static final String HOST_TARGET_TYPE = "host";
  // get emd_url given host name
  public static final String GET_EMD_INFO= 
    "select emd_url from mgmt_targets where target_name=? and target_type='host'";


  /*
  select host_name, emd_url, display_name, timezone_region, type_meta_ver, type_display_name from mgmt_targets where target_name=<targetName> and target_type=<targetType>
  */

  public static final String GET_TARGET_VALUES =
    "select host_name, emd_url, display_name, timezone_region, type_meta_ver, type_display_name from mgmt_targets where target_name=? and target_type=?";

  /*
  select property_name, property_value from mgmt_target_properties where target_guid=(select target_guid from mgmt_targets where target_name=<targetName> and target_type=<targetType>)
  */


  public static final String GET_TARGET_PROPERTY_VALUES=
    "select property_name, property_value from mgmt_target_properties where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)";


  // get timezone region of the host for a given host properties
  public static final String GET_TZ_INFO = "select timezone_region "
      + "from mgmt_targets where target_name=? and target_type='host'";

  //
  // Constants for error number
  //
  public static final int TARGET_TYPE_DOES_NOT_EXIST_ERRNUM = 1;
  /**
   * Error numbers are not contiguous: they run 1 to 9, then 15, then 20 to 25. A new code must not
   * reuse an existing value.
   */
  public static final int HOST_DOES_NOT_EXIST_ERRNUM = 2;
  public static final int AGENT_DOES_NOT_EXIST_ERRNUM = 3;
  public static final int GROUP_DOES_NOT_EXIST_ERRNUM = 4;
  public static final int TGTTYPE_CREDSET_DOES_NOT_EXIST_ERRNUM = 5;
  public static final int TARGET_ALREADY_EXISTS_ERRNUM = 6;
  public static final int INCOMPLETE_TARGET_PROPS_ERRNUM = 7;
  public static final int INVALID_TARGET_PROP_ERRNUM = 8;
  public static final int INVALID_MULTI_AGENT_TGT_TYPE_ERRNUM = 9;
  public static final int TARGET_DELETION_IN_PROG_ERRNUM = 15;
  public static final int AGENT_UNREACHABLE_ERRNUM = 20;
  public static final int TARGET_CANNOTBE_SAVEDTO_AGENT_ERRNUM = 21;
  public static final int MULTIPLE_AGENT_ERRNUM = 22;
  public static final int AGENT_TARGET_WOUT_URL_ERRNUM = 23;
  public static final int INAPPR_API_CREATE_MOD_ERRNUM = 24;
  public static final int NOT_SUPPORTED_OPERATION = 25;

  // verb return code
  public static final int VERB_SUCCESS = 0;

  //get properties sql
  public static final String GET_TARGET_PROPERTIES =
                                                     "SELECT property_name, " +
                                                     "property_display_name, " +
                                                     "property_display_nlsid, " +
                                                     "type_meta_ver, " +
                                                     "required_flag, " +
                                                     "computed_flag, " +
                                                     "credential_flag " +
                                                     "FROM mgmt_target_prop_defs " +
                                                     "WHERE target_type=? " +
                                                     " and type_meta_ver = (select max(type_meta_ver) from mgmt_target_prop_defs WHERE target_type=?)";


  /**
   * Takes one bind, the target type, and returns that type's type_relationship column.
   */
  public static final String GET_TYPE_RELATIONSHIP =
                                                     "SELECT type_relationship " +
                                                     "FROM mgmt_target_types t " +
                                                     "WHERE target_type = ?";

  public static final int TYPE_RELATIONSHIP_CHILD_ME = 1;


  public static final String NEWLINE = "\n";

  // Promote target status constants
  public static final int PROMOTE_TARGET_BROKEN = 1;
  /**
   * The promote status codes 1 to 4 are distinct values, so test them for equality.
   */
  public static final int PROMOTE_TARGET_TIMEOUT = 2;
  public static final int PROMOTE_TARGET_SUCCESS = 3;
  public static final int PROMOTE_STATUS_PENDING = 4;

  // Multi agent related constants
  public static final String VALIDATE_CLUSTER_DB_SQL = "BEGIN EMD_RAC.validate_cluster_databases(?, ?, ?, ?, ?); END;";
  /**
   * Takes one bind, the target type. A returned row means the type has is_cluster set to 1 in
   * mgmt_type_properties; no row means it does not.
   */
  public static final String CHECK_MULTI_AGENT_TARGET = "select target_type from mgmt_type_properties " +
          "where property_name = 'is_cluster' and property_value = 1 and target_type = ?";
  /**
   * Takes two binds in order, target name then target type, and returns that target's agent URL
   * and host name.
   */
  public static final String GET_EMD_OF_INSTANCE =
          "select emd_url, host_name from mgmt_targets where target_name=? and target_type=?";

  public static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
  public static final String SMP_EMD_INTEGER_ARRAY = "SMP_EMD_INTEGER_ARRAY";
  public static final String GROUP_TARGET_TYPE = "composite";
  /**
   * Takes one bind, the cluster name, and returns each host listed as a member of that cluster.
   * TargetOpsClusterValidatorImpl reads this query.
   */
  public static final String GET_HOSTS_FOR_CLUSTER  = "select member_target_name from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = 'cluster' and member_target_type = 'host'";
  /**
   * cluster_contains is also written inline in the relocation count query, so renaming it here
   * does not change that query.
   */
  public static final String CLUSTER_CONTAINS_ASSOC = "cluster_contains";
  public static final String CLUSTER_INSTANCE_ASSOC = "cluster_instance";
  public static final String RAC_INSTANCE_ASSOC = "rac_instance";

  // Sql file property name
  public static final String DBUSERNAME = "DBUserName";
  /**
   * Keys are exact-case strings: DBPassword and password differ by prefix and case, so use the
   * constant rather than a retyped string.
   */
  public static final String DBPASSWORD = "DBPassword";
  public static final String DBROLE = "DBRole";
  public static final String USERNAME = "UserName";
  public static final String PASSWORD = "password";
  public static final String ROLE = "Role";
  }
