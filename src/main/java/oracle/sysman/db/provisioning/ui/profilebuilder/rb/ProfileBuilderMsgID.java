/*
 * Declares the string keys under which ProfileBuilderMsg stores its wizard text, one public
 * constant per message. Each constant's value is identical to its identifier, so the key passed to
 * ResourceBundle.getString reads the same as the name in code. Callers and the bundle table both
 * refer to these constants, which keeps the two sides in step at compile time. A misspelled
 * constant name fails to compile, whereas a misspelled literal key would only fail at runtime with
 * MissingResourceException.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.rb;

/**
 * Carries only static constants and no instance state. Code reads the fields directly, as
 * ProfileBuilderMsg does with ProfileBuilderMsgID.CREATE_DBPROFILE_TEXT.
 */
public class ProfileBuilderMsgID
{

  /**
   * These fields are compile-time constants, so javac copies their values into every class that
   * uses them. After changing a value, recompile all callers, or they keep looking up the old key.
   */
  public final static String CREATE_DBPROFILE_TEXT               = "CREATE_DBPROFILE_TEXT";
  public final static String CREATE_TESTMASTER_TEXT              = "CREATE_TESTMASTER_TEXT";
  /**
   * Train stop labels are separate keys from the page headers even where the English text matches.
   * For example, REFTGT_TRAINSTOP_DISPLAYNAME and REFERENCE_TARGET_HDR both resolve to Reference
   * Target, so a translation can word the two differently.
   */
  public final static String REFTGT_TRAINSTOP_DISPLAYNAME        = "REFTGT_TRAINSTOP_DISPLAYNAME";
  public final static String CONTOPT_TRAINSTOP_DISPLAYNAME       = "CONTOPT_TRAINSTOP_DISPLAYNAME";
  public final static String PROFILE_TRAINSTOP_DISPLAYNAME       = "PROFILE_TRAINSTOP_DISPLAYNAME";
  public final static String PROFREVIEW_TRAINSTOP_DISPLAYNAME    = "PROFREVIEW_TRAINSTOP_DISPLAYNAME";

  /**
   * Listed here with the reference target keys, but its bundle row sits among the storage labels.
   * Position in either file does not matter to lookup, which matches on the value string alone.
   */
  public final static String SELECT_DB_TARGET                    = "SELECT_DB_TARGET";
  public final static String REFERENCE_TARGET_HDR                = "REFERENCE_TARGET_HDR";
  public final static String REFERENCE_DATABASE_HDR              = "REFERENCE_DATABASE_HDR";
  public final static String TEST_MASTER                         = "TEST_MASTER";
  public final static String DATABASE                            = "DATABASE";
  public final static String REF_TGT_NAME                        = "REF_TGT_NAME";
  public final static String STORAGE_DETAILS                     = "STORAGE_DETAILS";
  public final static String REF_TGT_TYPE                        = "REF_TGT_TYPE";
  public final static String REF_TGT_EMPTY_TXT                   = "REF_TGT_EMPTY_TXT";
  public final static String REF_TGT_INCLUDE_OH                  = "REF_TGT_INCLUDE_OH";
  public final static String REF_TGT_DB_ORACLE_HOME_TXT          = "REF_TGT_DB_ORACLE_HOME_TXT";
  public final static String REF_TGT_GI_ORACLE_HOME_TXT          = "REF_TGT_GI_ORACLE_HOME_TXT";
  public final static String REF_TGT_REFERENCE_NODE              = "REF_TGT_REFERENCE_NODE";
  public final static String REF_TGT_CONTENT                     = "REF_TGT_CONTENT";
  /**
   * STRUCTURE_AND_DATA and STRUCTURE_ONLY resolve to the two data content choices that sit beside
   * the REF_TGT_CONTENT label.
   */
  public final static String STRUCTURE_AND_DATA                  = "STRUCTURE_AND_DATA";
  public final static String STRUCTURE_ONLY                      = "STRUCTURE_ONLY";

  public final static String CREATE_OPTION                       = "CREATE_OPTION";
  public final static String SNAPSHOT_THIN                       = "SNAPSHOT_THIN";
  public final static String CONTINUOUS_SYNC                     = "CONTINUOUS_SYNC";
  public final static String RMAN_BACKUP_OPTION                  = "RMAN_BACKUP_OPTION";
  public final static String DNFS_PROFILE_OPTION                 = "DNFS_PROFILE_OPTION";
  public final static String DBCA_TEMPLATE_OPTION                = "DBCA_TEMPLATE_OPTION";
  public final static String EXISTING_RMAN_BACKUP_OPTION         = "EXISTING_RMAN_BACKUP_OPTION";
  public final static String EXPORT_SCHEMA_OPTION                = "EXPORT_SCHEMA_OPTION";
  public final static String CONVERT_TO_OFA                      = "CONVERT_TO_OFA";
  public final static String OFA_DESC                            = "OFA_DESC";
  public final static String EXPORT_SCHEMA_DEF                   = "EXPORT_SCHEMA_DEF";

  public final static String CREDENTIALS_HDR                     = "CREDENTIALS_HDR";
  public final static String CRED_COL_TARGET                     = "CRED_COL_TARGET";
  public final static String CRED_COL_TARGET_TYPE                = "CRED_COL_TARGET_TYPE";
  public final static String CRED_COL_TYPE                       = "CRED_COL_TYPE";
  public final static String CRED_COL_CREDENTIALS                = "CRED_COL_CREDENTIALS";
  public final static String CRED_TABLE_SUMMARY                  = "CRED_TABLE_SUMMARY";
  public final static String CRED_TABLE_EMPTY_TEXT               = "CRED_TABLE_EMPTY_TEXT";
  public final static String ADD_BUTTON_TEXT                     = "ADD_BUTTON_TEXT";
  /**
   * The three add-credential titles carry a {0} placeholder. MessageFormat.format(text, "host01")
   * on this key yields Add new credentials for Host host01, while plain getString returns the
   * braces unchanged.
   */
  public final static String ADD_HOST_CRED_TITLE                 = "ADD_HOST_CRED_TITLE";
  public final static String ADD_DB_CRED_TITLE                   = "ADD_DB_CRED_TITLE";
  public final static String ADD_RAC_DB_CRED_TITLE               = "ADD_RAC_DB_CRED_TITLE";

  public final static String PROFILE_INFORMATION_HDR             = "PROFILE_INFORMATION_HDR";
  public final static String PROFILE_LOCATION                    = "PROFILE_LOCATION";
  public final static String FOLDER_SEL_TITLE                    = "FOLDER_SEL_TITLE";
  public final static String FOLDER_SEL_INSTR_TEXT               = "FOLDER_SEL_INSTR_TEXT";
  public final static String PROFILE_NAME                        = "PROFILE_NAME";
  public final static String PROFILE_DESCRIPTION                 = "PROFILE_DESCRIPTION";
  public final static String PROFILE_VERSION                     = "PROFILE_VERSION";
  public final static String PROFILE_VENDOR                      = "PROFILE_VENDOR";
  public final static String PROFILE_NOTES                       = "PROFILE_NOTES";

  public final static String PROFILE_COMPONENTS_HDR              = "PROFILE_COMPONENTS_HDR";
  public final static String PROFILE_COMPONENT_TBL_SUMMARY       = "PROFILE_COMPONENT_TBL_SUMMARY";
  public final static String PROFILE_COMPONENT_TBL_EMPTY_TXT     = "PROFILE_COMPONENT_TBL_EMPTY_TXT";
  public final static String PROFILE_COMPONENT_TYPE_COL          = "PROFILE_COMPONENT_TYPE_COL";
  public final static String PROFILE_COMPONENT_NAME_COL          = "PROFILE_COMPONENT_NAME_COL";
  public final static String SCHEDULE_HEADER                     = "SCHEDULE_HEADER";
  public final static String WORKING_DIRECTORY_HDR               = "WORKING_DIRECTORY_HDR";
  public final static String WORKING_DIRECTORY_PATH              = "WORKING_DIRECTORY_PATH";
  public final static String PURGE_POLICY                        = "PURGE_POLICY";
  /**
   * PURGE_POLICY_TYPE and its NONE, COUNT and DAYS variants name the purge choices.
   * PURGE_POLICY_MAX_COUNT and PURGE_POLICY_DAYS are separate keys for the limit fields, resolving
   * to Maximum Snapshots and Days.
   */
  public final static String PURGE_POLICY_TYPE                   = "PURGE_POLICY_TYPE";
  public final static String PURGE_POLICY_TYPE_NONE              = "PURGE_POLICY_TYPE_NONE";
  public final static String PURGE_POLICY_TYPE_COUNT             = "PURGE_POLICY_TYPE_COUNT";
  public final static String PURGE_POLICY_TYPE_DAYS              = "PURGE_POLICY_TYPE_DAYS";
  public final static String PURGE_POLICY_MAX_COUNT              = "PURGE_POLICY_MAX_COUNT";
  public final static String PURGE_POLICY_DAYS                   = "PURGE_POLICY_DAYS";
  public final static String WORKING_DIRECTORY_PATH_SHORT_DESC   = "WORKING_DIRECTORY_PATH_SHORT_DESC";
  public final static String SELECT_TEMP_WORKING_DIRECTORY       = "SELECT_TEMP_WORKING_DIRECTORY";
  public final static String CONTENT_OPTIONS                     = "CONTENT_OPTIONS";
  public final static String STORAGE_HEADER                      = "STORAGE_HEADER";
  public final static String SOFTWARE_TYPE                       = "SOFTWARE_TYPE";
  public final static String SOFTWARE_NAME                       = "SOFTWARE_NAME";
  public final static String SOFTWARE_STORAGE_HEADER             = "SOFTWARE_STORAGE_HEADER";
  public final static String DATA_STORAGE_HEADER                 = "DATA_STORAGE_HEADER";
  public final static String DATA_STORAGE_COPY_DATA              = "DATA_STORAGE_COPY_DATA";
  public final static String CONTENT_DETAILS_HDR                 = "CONTENT_DETAILS_HDR";
  public final static String PROFILE_DETAILS_HDR                 = "PROFILE_DETAILS_HDR";
  public final static String TARGET_LBL                          = "TARGET_LBL";
  public final static String DB_ORACLE_HOME_LBL                  = "DB_ORACLE_HOME_LBL";
  public final static String GI_ORACLE_HOME_LBL                  = "GI_ORACLE_HOME_LBL";
  public final static String CONTENT_LBL                         = "CONTENT_LBL";
  public final static String HOST_CRED_LBL                       = "HOST_CRED_LBL";
  public final static String DB_CRED_LBL                         = "DB_CRED_LBL";
  public final static String ROOT_CRED                           = "ROOT_CRED";
  public final static String DB_OH_CRED_LBL                      = "DB_OH_CRED_LBL";
  public final static String GI_OH_CRED_LBL                      = "GI_OH_CRED_LBL";
  /**
   * CREATE_BTN resolves to the same English text as CREATE_OPTION, yet the two stay separate keys
   * so either can be reworded alone.
   */
  public final static String SUBMIT_BTN                          = "SUBMIT_BTN";
  public final static String CREATE_BTN                          = "CREATE_BTN";
  public final static String CANCEL_BTN                          = "CANCEL_BTN";
  /**
   * The three error keys resolve to texts with no placeholders, so they can be shown straight from
   * getString without any formatting step.
   */
  public final static String INVALID_FLOW_SYSTEM_EXCEPTION       = "INVALID_FLOW_SYSTEM_EXCEPTION";
  public final static String INVALID_PROCEDURE_EXCEPTION         = "INVALID_PROCEDURE_EXCEPTION";
  public final static String INVALID_PROFILE_NAME                = "INVALID_PROFILE_NAME";
  public final static String SELECTDATABASE_DETAIL_DESC          = "SELECTDATABASE_DETAIL_DESC";
  public final static String STORAGE_SNAPSHOT_NOT_ENABLED_TEXT   = "STORAGE_SNAPSHOT_NOT_ENABLED_TEXT";

  public final static String MANAGE_SOFTWARE_TITLE               = "MANAGE_SOFTWARE_TITLE";
  public final static String USE_CUST_VERSION_DESC               = "USE_CUST_VERSION_DESC";

  public final static String IMAGE_NAME                          = "IMAGE_NAME";
  public final static String IMAGE_DESC                          = "IMAGE_DESC";
  /**
   * The value, not the identifier, is the lookup key. Renaming VERSIN_NAME alone only touches
   * source references, while editing its string changes the key that every locale bundle must
   * supply.
   */
  public final static String VERSIN_NAME                         = "VERSIN_NAME";
  public final static String VERSION_NOTES                       = "VERSION_NOTES";

  public final static String DB_IMAGE_TITLE                      = "DB_IMAGE_TITLE";
  public final static String GI_IMAGE_TITLE                      = "GI_IMAGE_TITLE";

  /**
   * Resolves to Launch Credentials Selector. The _SHORT_DESC suffix is part of the key text only
   * and has no meaning to ResourceBundle.
   */
  public final static String SRCDEST_LAUNCH_CRED_SELECTOR_SHORT_DESC = "SRCDEST_LAUNCH_CRED_SELECTOR_SHORT_DESC";

  /**
   * The gold image titles are distinct keys from DB_IMAGE_TITLE and GI_IMAGE_TITLE, so each pair
   * can carry its own wording in every locale.
   */
  public final static String DB_GOLD_IMAGE_TITLE                 = "DB_GOLD_IMAGE_TITLE";
  public final static String GI_GOLD_IMAGE_TITLE                 = "GI_GOLD_IMAGE_TITLE";
  /**
   * FILE_EXECLUDE, FILE_EXECLUDE_DESC and FILE_EXECLUDE_TIP resolve to a label, an explanation and
   * an input hint. The hint's text describes a comma-separated list of file patterns, such as
   * *.dbf,*.log.
   */
  public final static String FILE_EXECLUDE                       = "FILE_EXECLUDE";
  public final static String FILE_EXECLUDE_DESC                  = "FILE_EXECLUDE_DESC";
  public final static String FILE_EXECLUDE_TIP                   = "FILE_EXECLUDE_TIP";

}
