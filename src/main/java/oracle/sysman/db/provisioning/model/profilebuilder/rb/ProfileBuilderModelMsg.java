/*
 * Supplies a fixed table of key and text pairs to Java's ListResourceBundle, which calls
 * getContents on the first lookup, copies the pairs into a map, and then answers getString or
 * getObject calls by key. Because the class name has no locale suffix, ResourceBundle uses it as
 * the base bundle, the fallback for any locale that lacks its own bundle. Some different keys map
 * to the same text, such as INVALID_DB_CREDS and INVALID_RAC_CREDS, so a caller can pick a key by
 * case without the wording changing. In the MessageFormat pattern for ERR_NO_COMPONENT_NAME, the
 * doubled single quotes stand for one literal quote. With the argument Home1, the pattern renders
 * as: You must specify a valid component name for 'Home1'.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.rb;

import java.util.ListResourceBundle;

/**
 * Resource bundle of English display strings for the profile builder, looked up by the keys
 * declared in ProfileBuilderModelMsgID. Values are message patterns, so a value with a placeholder
 * is expected to go through MessageFormat.
 */
public class ProfileBuilderModelMsg extends ListResourceBundle {

  /**
   * Keys must stay unique. ERR_COMPONENT_ALREADY_EXISTS appears twice here, and ListResourceBundle
   * builds its lookup map in array order, so the later "component" text replaces the earlier
   * "profile" text for that key.
   */
  private static Object[][] contents = {
    {"PREFERRED_CREDENTIALS", "Preferred Credentials"},
    {"NAMED_CREDENTIALS", "Named Credentials"},
    {"METADATA_ONLY", "Structure Only"},
    {"METADATA_AND_DATA", "Structure and Data"},
    {"RMAN_BACKUP", "RMAN Backup"},
    {"DNFS", "Create RMAN Database Image Profile"},
    {"SCHEMA_EXPORT", "Schema Export"},
    {"CREATE_DATABASE_TEMPLATE", "Create Database Template"},
    {"CREATE_THIN_PROV", "Create Snapshot for Snap Clone"},
    {"HOST_CREDS", "Database Home"},
    {"ROOT_CREDS", "Root"},
    {"GI_HOST_CREDS", "Grid Infrastructure Home"},
    {"DB_CREDS", "Database"},
    {"RAC_CREDS", "Cluster Database"},
    {"DBCA_TEMPLATE", "Oracle Database Template"},
    {"EXPORT", "Oracle Database Export"},
    {"ORACLE_DATABASE_CLUSTER_CMPT", "Cluster Component"},
    {"ORACLE_DATABASE_OH_CMPT", "Oracle Home Component"},
    {"RMAN", "RMAN Backup Component"},
    {"CONT_SYNC", "CONTINOUS SYNC Component"},
    {"THIN_PROVISIONING", "Storage Snapshot Component"},
    {"DATA_NOT_AVLBL", "Not Specified"},
    {"ERR_NO_TARGET_SELECTED", "You must select a target to create a database profile."},
    {"ERR_NOTHING_SELECTED", "You must select either an Oracle Home or a Data Content mode to create a database profile."},
    {"ERR_NO_COMPONENT_SELECTED", "You must select either Oracle home or the data content to create database profile."},
    {"ERR_CONTENT_NOT_SELECTED", "You must select a valid data content option."},
    {"ERR_STRUCT_AND_DATA_NOT_SELECTED", "You must select a valid content option for 'Structure and Data'."},
    {"ERR_STRUCT_ONLY_NOT_SELECTED", "You must select a valid content option for 'Structure Only'."},
    {"INVALID_HOST_CREDS", "You must select a valid named credential for host."},
    {"INVALID_ROOT_CREDS", "You must select a valid root credential for host."},
    {"INVALID_DB_CREDS", "You must select a valid named credential for database."},
    {"INVALID_RAC_CREDS", "You must select a valid named credential for database."},
    {"INVALID_GI_HOST_CREDS", "You must select a valid named credential for Grid Infrastructure."},
    {"ERR_NO_HOST_CREDS", "You must select a valid named credential for host."},
    {"ERR_NO_DB_CREDS", "You must select a valid named credential for database."},
    {"ERR_NO_RAC_CREDS", "You must select a valid named credential for database."},
    {"ERR_NO_GI_HOST_CREDS", "You must select a valid named credential for Grid Infrastructure."},
    {"ERR_NO_PROFILE_NAME", "You must specify a valid profile name."},
    {"ERR_NO_TEST_MASTER_NAME", "You must specify a valid storage test master name."},
    {"ERR_NO_PROFILE_LOCATION", "You must specify a valid profile location."},
    {"ERR_COMPONENT_ALREADY_EXISTS", "A profile with same name already exists in the software library in the location specified. Specify a different name or change the profile location."},
    {"ERR_COMPONENT_ALREADY_EXISTS", "A component with same name already exists in the software library in the location specified. Specify a different name or change the profile location."},
    {"ERR_NO_COMPONENT_NAME", "You must specify a valid component name for ''{0}''"},
    {"ERR_NO_WORKING_DIRECTORY", "You must specify a valid working directory location."},
    {"ERR_NO_SOFTWARE_STORAGE_TYPE_SPECIFIED", "You must select a valid storage type for the Oracle home in the software library."},
    {"ERR_NO_SOFTWARE_STORAGE_NAME_SPECIFIED", "You must select a valid storage name for the Oracle home in the software library."},
    {"ERR_GIHOME_NOT_SELECTED", "You must select Grid Infrastructure Oracle Home to create a database profile."},
    {"ERR_DB_IMAGE_EXIST","Database image with the same name already exist, please choose another name."},
    {"ERR_GI_IMAGE_EXIST","Grid Infrastructure image with the same name already exist, please choose another name."},
    {"ERR_DB_VERSION_EXIST","Database image version with the same name already exist, please choose another name."},
    {"ERR_GI_VERSION_EXIST","Grid Infrastructure image version with the same name already exist, please choose another name."},
    {"ERR_CONT_SYNC_PROFILE_ALREADY_EXIST", "Test Master for this database already exist, please choose another reference database to create test master."},
    {"RMAN_DUPLICATE", "RMAN Duplicate"},
    {"SNAP_DUPLICATE", "Snap Duplicate"},
    {"BACKUP_INFO_NOT_AVAILABLE", "Backup Information is not available."},
    {"RMAN_IMAGE_BACKUP", "RMAN Image Backup"},
    {"SNAPSHOT","Snapshot"},
    {"DATAGUARD_STANDBY","Dataguard Standby"},
    {"INVALID_PROFILE_NAME", "The profile name must not be empty or contain the character /."},
  };

  /**
   * Every row must hold a String key and a non-null value. ListResourceBundle builds its map from
   * this array and rejects a null key or value with a NullPointerException. A key that is absent
   * from the array, and from any parent bundle, makes getString throw MissingResourceException
   * rather than return null. So a new key added to the key declarations also needs a row here, or
   * lookups for it will fail at run time. Values are read as Objects, and getString casts them to
   * String, so each value should stay a String.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads it once
    // when it loads its lookup map.
    return contents;
  }
}
