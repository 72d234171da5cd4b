/*
 * Holds shared string constants for the cloud backup pages. These include patterns for picking the
 * host, service name and identity domain out of a settings line, format strings for storage URLs,
 * parameter and action names, repository SQL, and RMAN script text. None of these values has any
 * behaviour; each takes its meaning from the code that reads it.
 */
package oracle.sysman.ha.opcbackup.ui;

public class HaOPCBackupConstants {

  public static final String RESOURCE_BUNDLE_NAME = "oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg";
  
  /**
   * Matches a whole OPC_HOST=... entry up to its trailing comma. The URL must contain
   * "storage.oracle" and end in a path after /v1/ that has two parts joined by a dash.
   */
  public static final String OPC_HOST_REGEX = "OPC_HOST=https://.*storage.oracle.*.com/v1/.*-.*,";
  public static final String OPC_HOST_LOCATION = "us2";
  /**
   * The match keeps the delimiters: for "/abc-", the result includes both the leading slash and
   * the trailing dash.
   */
  public static final String OPC_SERVICE_NAME_REGEX = "/\\w+-";
  /**
   * As with the service name pattern, the match includes the leading dash and the trailing comma
   * around the word characters.
   */
  public static final String OPC_IDENTITY_DOMAIN_REGEX = "-\\w+,";
  /**
   * Takes four %s arguments in order. FORMAT2 and FORMAT3 each take two, joined by a dash or by a
   * slash.
   */
  public static final String OPC_HOST_CONNECTION_VALIDATION_FORMAT1 = "https://%s-%s.storage.oraclecloud.com/v1/%s-%s";
  public static final String OPC_HOST_CONNECTION_VALIDATION_FORMAT2 = "https://storage.corp.example/v1/%s-%s";
  public static final String OPC_HOST_CONNECTION_VALIDATION_FORMAT3 = "https://storage.corp.example/v1/%s/%s";
  public static final String OPC_SERVICE_NAME_DEV = "Storage";
  
  public static final String OPC_HOST = "OPC_HOST";
  public static final String OPC_WALLET = "OPC_WALLET";
  public static final String OPC_PFILE = "OPC_PFILE";

  public static final String ORACLE_DOMAIN_NAME = "corp.example";
  public static final String DATABASE_PDB_TYPE = "oracle_pdb";
  public static final String ILLEGAL_ARGUMENT_ERROR = "The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}";
  public static final String OPC_ACTION_UPDATE = "update";
  public static final String OPC_ACTION_CLEAR = "clear";
  public static final String OPC_ACTION_CONFIG = "config";
  
  /**
   * Two bind parameters: the target name first, then the target type.
   */
  public static final String GET_TARGET_HOST = "select host_name from mgmt_targets where target_Name=? and target_type=?";
  
  public static final String SET_TAPE_PARALLELISM_TO_ONE = "CONFIGURE DEVICE TYPE 'SBT_TAPE' PARALLELISM 1;\n";

  public static final String CLEAR_TAPE_PARMS = "CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' clear;\n";

  /**
   * {0} is a MessageFormat placeholder that receives the encryption password.
   */
  public static final String TEST_OPC_BACKUP_SCRIPT_WITH_PASSWORD = "set encryption on identified by \"{0}\" only; "
      + "backup device type sbt current controlfile;\n";

  public static final String TEST_OPC_BACKUP_SCRIPT = "set encryption on; "
      + "backup device type sbt current controlfile;\n";

  /**
   * Yields a single count; zero means no encryption wallet is reported with status OPEN.
   */
  public static final String ORACLE_ENCRYP_WALLET_CONFIGURED = "select count(*) from v$encryption_wallet where status='OPEN'";
  
  /**
   * Both bind parameters describe the contained target, name then type. The query returns the name
   * and type of associated targets whose CDB property is YES.
   */
  public static final String GET_CDB_FROM_PDB = "select t.target_name, t.target_type from mgmt_targets t, "
      + "gc$assoc_inst_with_inverse a, mgmt_target_properties p where t.target_guid = a.dest_me_guid "
      + "and t.target_guid = p.target_guid and p.property_name = 'CDB' and p.property_value = 'YES' "
      + "and a.source_me_guid =  (select target_guid from mgmt_targets where target_name = ? and target_type = ?)";
  
  

}
