/*
 * Declares only public static final String constants and holds no state or methods. Each value is
 * the text passed to a resource bundle lookup, and each value spells its own field name except for
 * one alias that shares another key's text. Because these are compile-time constants, Java copies
 * their values into every class that uses them, so changing a value means recompiling those
 * classes too.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.rb;

/**
 * The class is used as the wrapper to access resource bundle.
 * It contains all the message ID for all the keys used in the resource bundle.
 */
public class ProfileBuilderModelMsgID {

  /**
   * The string value, not the field name, is what a lookup uses, so renaming a field is harmless,
   * but editing a value breaks the lookup unless the bundle entry is renamed to match.
   */
  public static final String PREFERRED_CREDENTIALS = "PREFERRED_CREDENTIALS";
  public static final String NAMED_CREDENTIALS = "NAMED_CREDENTIALS";
  public static final String METADATA_ONLY = "METADATA_ONLY";
  public static final String METADATA_AND_DATA = "METADATA_AND_DATA";
  public static final String RMAN_BACKUP = "RMAN_BACKUP";
  public static final String SCHEMA_EXPORT = "SCHEMA_EXPORT";
  public static final String CREATE_DATABASE_TEMPLATE = "CREATE_DATABASE_TEMPLATE";
  public static final String CREATE_THIN_PROV = "CREATE_THIN_PROV";
  public static final String DNFS = "DNFS";
  public static final String CONT_SYNC = "CONT_SYNC";
  public static final String DBCA_TEMPLATE = "DBCA_TEMPLATE";
  public static final String EXPORT = "EXPORT";
  public static final String ORACLE_DATABASE_CLUSTER_CMPT = "ORACLE_DATABASE_CLUSTER_CMPT";
  public static final String ORACLE_DATABASE_OH_CMPT = "ORACLE_DATABASE_OH_CMPT";
  public static final String RMAN = "RMAN";
  public static final String THIN_PROVISIONING = "THIN_PROVISIONING";
  public static final String DATA_NOT_AVLBL = "DATA_NOT_AVLBL";
  public static final String HOST_CREDS = "HOST_CREDS";
  public static final String INVALID_ROOT_CREDS = "INVALID_ROOT_CREDS";
  public static final String GI_HOST_CREDS = "GI_HOST_CREDS";
  public static final String DB_CREDS = "DB_CREDS";
  public static final String RAC_CREDS = "RAC_CREDS";
  public static final String ROOT_CREDS = "ROOT_CREDS";
  /**
   * The ERR_ constants keep the same rule as the ones above: the text equals the field name, so
   * searching for either form finds the bundle entry.
   */
  public static final String ERR_NO_TARGET_SELECTED = "ERR_NO_TARGET_SELECTED";
  public static final String ERR_NOTHING_SELECTED = "ERR_NOTHING_SELECTED";
  public static final String ERR_NO_COMPONENT_SELECTED = "ERR_NO_COMPONENT_SELECTED";
  /**
   * This value is not this field's own name; it holds the same text as
   * ERR_COMPONENT_ALREADY_EXISTS on the next line, so both fields resolve to one bundle entry and
   * show one message.
   */
  public static final String ERR_PROF_COMPONENT_ALREADY_EXISTS = "ERR_COMPONENT_ALREADY_EXISTS";
  /**
   * Because of the shared text, an equals check cannot tell this key from
   * ERR_PROF_COMPONENT_ALREADY_EXISTS, and a switch using both as case labels would not compile,
   * since the labels would be duplicates.
   */
  public static final String ERR_COMPONENT_ALREADY_EXISTS = "ERR_COMPONENT_ALREADY_EXISTS";
  public static final String ERR_CONTENT_NOT_SELECTED = "ERR_CONTENT_NOT_SELECTED";
  public static final String ERR_STRUCT_AND_DATA_NOT_SELECTED = "ERR_STRUCT_AND_DATA_NOT_SELECTED";
  public static final String ERR_STRUCT_ONLY_NOT_SELECTED = "ERR_STRUCT_ONLY_NOT_SELECTED";
  public static final String INVALID_HOST_CREDS = "INVALID_HOST_CREDS";
  public static final String INVALID_DB_CREDS = "INVALID_DB_CREDS";
  public static final String INVALID_RAC_CREDS = "INVALID_RAC_CREDS";
  public static final String INVALID_GI_HOST_CREDS = "INVALID_GI_HOST_CREDS";
  public static final String ERR_NO_HOST_CREDS = "ERR_NO_HOST_CREDS";
  public static final String ERR_NO_DB_CREDS = "ERR_NO_DB_CREDS";
  public static final String ERR_NO_RAC_CREDS = "ERR_NO_RAC_CREDS";
  public static final String ERR_NO_GI_HOST_CREDS = "ERR_NO_GI_HOST_CREDS";
  public static final String ERR_GIHOME_NOT_SELECTED = "ERR_GIHOME_NOT_SELECTED";
  public static final String ERR_CONT_SYNC_PROFILE_ALREADY_EXIST = "ERR_CONT_SYNC_PROFILE_ALREADY_EXIST";
  public static final String ERR_NO_PROFILE_NAME = "ERR_NO_PROFILE_NAME";
  public static final String ERR_NO_TEST_MASTER_NAME = "ERR_NO_TEST_MASTER_NAME";
  public static final String ERR_NO_PROFILE_LOCATION = "ERR_NO_PROFILE_LOCATION";
  public static final String ERR_NO_COMPONENT_NAME = "ERR_NO_COMPONENT_NAME";
  public static final String ERR_NO_WORKING_DIRECTORY = "ERR_NO_WORKING_DIRECTORY";
  public static final String ERR_NO_SOFTWARE_STORAGE_TYPE_SPECIFIED = "ERR_NO_SOFTWARE_STORAGE_TYPE_SPECIFIED";
  public static final String ERR_NO_SOFTWARE_STORAGE_NAME_SPECIFIED = "ERR_NO_SOFTWARE_STORAGE_NAME_SPECIFIED";
  public static final String ERR_DB_IMAGE_EXIST = "ERR_DB_IMAGE_EXIST";
  public static final String ERR_GI_IMAGE_EXIST = "ERR_GI_IMAGE_EXIST";
  public static final String ERR_DB_VERSION_EXIST = "ERR_DB_VERSION_EXIST";
  public static final String ERR_GI_VERSION_EXIST = "ERR_GI_VERSION_EXIST";
  public static final String RMAN_DUPLICATE = "RMAN_DUPLICATE";
  public static final String SNAP_DUPLICATE = "SNAP_DUPLICATE";
  public static final String BACKUP_INFO_NOT_AVAILABLE = "BACKUP_INFO_NOT_AVAILABLE";
  public static final String RMAN_IMAGE_BACKUP = "RMAN_IMAGE_BACKUP";
  public static final String SNAPSHOT = "SNAPSHOT";
  /**
   * New keys are added as one more constant beside this one, together with a bundle entry whose
   * key matches the value exactly.
   */
  public static final String DATAGUARD_STANDBY = "DATAGUARD_STANDBY";
}
