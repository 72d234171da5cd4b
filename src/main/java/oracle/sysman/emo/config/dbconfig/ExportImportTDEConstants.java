package oracle.sysman.emo.config.dbconfig;

/**
 * Parameter names used by the export and import of TDE keys.
 */
public abstract class ExportImportTDEConstants
{
  
  /**
   * Credential Normal of Source Host
   */
  public static final String SRC_HOST_CREDS = "SRC_HOST_CREDS";
  /**
   * Credential Specific of Source Host
   */
  public static final String SRC_HOST_CRED_REF = "SRC_HOST_CRED_REF";
  /**
   * Credential Specific of Source DBA
   */
  public static final String SRC_TARGET_CREDS = "SRC_TARGET_CREDS";
  /**
   * Credential Specific of Source DBA 
   */
  public static final String SRC_TARGET_CRED_REF = "SRC_TARGET_CREDS_REF";
  
  /**
   * Source DB Target against which Export of Key is to be triggered
   */
  public static final String SRC_DB_TARGET = "SRC_DB_TARGET";
  /**
   * Source DB target type
   */
  public static final String SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
  /**
   * Source Host to host the key temporarily before export of the key
   */
  public static final String SRC_HOST_TARGET = "SRC_HOST_TARGET";
  /**
   * Staging Location against which key will be stored, before export of the key
   */
  public static final String SRC_STAGE_LOCATION = "SRC_STAGE_LOCATION";
  /**
   * Whether the source is OPC enabled
   */
  public static final String IS_SOURCE_OPC = "IS_SOURCE_OPC";
  
  
  /**
   * Credential Normal of Destination Host
   */
  public static final String DEST_HOST_CREDS = "DEST_HOST_CREDS";
  /**
   * Credential Specific of Destination DBA
   */
  public static final String DEST_TARGET_CREDS = "DEST_TARGET_CREDS";
  /**
   * Credential Specific of Destination Host
   */
  public static final String DEST_HOST_CRED_REF = "DEST_HOST_CRED_REF";
  /**
   * Credential Specific of Destination DBA
   */
  public static final String DEST_TARGET_CRED_REF = "DEST_TARGET_CRED_REF";
  
  /**
   * Destination DB Target against which Import of Key is to be triggered
   */
  public static final String DEST_DB_TARGET = "DEST_DB_TARGET";
  /**
   * Destination DB target type
   */
  public static final String DEST_DB_TARGET_TYPE = "DEST_DB_TARGET_TYPE";
  /**
   * Destination Host to host the key temporarily before import of the key
   */
  public static final String DEST_HOST_TARGET = "DEST_HOST_TARGET";
  /**
   * Staging Location against which key will be stored, before import of the key
   */
  public static final String DEST_STAGE_LOCATION = "DEST_STAGE_LOCATION";
  /**
   * Whether the destination is OPC enabled
   */
  public static final String IS_DESTINATION_OPC = "IS_DESTINATION_OPC";
  
  /**
   * Location where the Key Stored Data is present 
   */
  public static final String WALLET_LOCATION = "WALLET_LOCATION";
  /**
   * Name of Wallet
   */
  public static final String WALLET_NAME = "WALLET_NAME";
  /**
   * Wallet Password 
   */
  public static final String WALLET_PASSWORD = "WALLET_PASSWORD";
  
  /**
   *  Flag specified if exported key has to be transferred to destination host for Import
   */
  public static final String IS_WALLET_TRANSFER_REQUD = "IS_WALLET_TRANSFER_REQUD";

  /**
   * Flag specifies whether Key has to be Exported
   */
  public static final String IS_EXECUTE_EXPORT = "IS_EXECUTE_EXPORT";
  /**
   * Flag specifies if the Key has to be Imported
   */
  public static final String IS_EXECUTE_IMPORT = "IS_EXECUTE_IMPORT";
  
  /**
   * Subdirectory under the source staging location used for the staged key.
   */
  public static final String SRC_KEY_STAGE_SUB_DIR = "SRC_KEY_STAGE_SUB_DIR";
  
  /**
   * Key id exported for a PDB clone.
   */
  public static final String CLONE_PDB_EXP_KEYID = "CLONE_PDB_EXP_KEYID";
  
  /**
   * Wallet name used when cloning a PDB.
   */
  public static final String CLONE_PDB_WALLET_NAME = "CLONE_PDB_WALLET_NAME";

  /**
   * Staging location for the key on the reference RAC node.
   */
  public static final String REFNODE_KEY_STAGE_LOC = "REFNODE_KEY_STAGE_LOC";

  /**
   * Flag for copying the key between RAC cluster nodes.
   */
  public static final String TRANSFER_KEY_ACROSS_RAC_NODES = "TRANSFER_KEY_ACROSS_RAC_NODES";

  /**
   * Intermediate host used when the key cannot go straight from source to destination.
   */
  public static final String FORWARDER_HOST = "FORWARDER_HOST";

  /**
   * Credentials for the forwarder host.
   */
  public static final String FORWARDER_HOST_CREDS = "FORWARDER_HOST_CREDS";

  /**
   * Staging directory on the forwarder host.
   */
  public static final String FORWARDER_STAGE_LOCATION = "FORWARDER_STAGE_LOCATION";

  
  /**
   * Lowercase camel case, unlike the other keys. Lookups must use this exact spelling.
   */
  public static final String HOST_TARGETS_LIST = "hostTargetList";

  /**
   * Key for the configuration data of the key transfer.
   */
  public static final String TRANSFER_CONFIG_DATA = "TRANSFER_CONFIG_DATA";
}
