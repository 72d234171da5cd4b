/*
 * Supplies the English display text for the database profile builder wizard as a Java resource
 * bundle. The text covers page headers, train stop names, table columns, buttons and error
 * messages. ProfileBuilderMsgID provides every key used here, so UI code and this table share one
 * set of names. ResourceBundle.getBundle finds this class by name, calls getContents to build its
 * lookup map, and then answers getString or getObject from that map. Locale variants, if present
 * as subclasses with a locale suffix, are searched first and fall back to these strings for any
 * key they lack.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.rb;

import java.util.ListResourceBundle;

/**
 * As the base bundle with no locale suffix, it is the last stop in ResourceBundle's fallback
 * chain. A key absent here makes getString throw MissingResourceException rather than return a
 * default. Subclassing ListResourceBundle keeps the text in compiled code instead of a properties
 * file, which lets the keys be typed constants rather than string literals.
 */
public class ProfileBuilderMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily, on the first key lookup or key enumeration, and copies
   * the pairs into a hash map it keeps for the life of the bundle instance. Because
   * ResourceBundle.getBundle caches bundle instances, this normally runs once per loaded locale.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. The superclass only reads it while
    // building its map, so no array is allocated per call, and a subclass can reach the same rows
    // through the protected field.
    return contents;
  }

  /**
   * Each row is a two-element pair of String key and text value. ListResourceBundle throws
   * NullPointerException for a null key or null value when it loads the map, and if a key appears
   * twice the later row replaces the earlier one. Row order and the grouping comments have no
   * effect on lookup. Texts containing {0} are returned unformatted, and the caller fills the
   * placeholder. If text passes through MessageFormat, single quotes are special there and must be
   * doubled to show literally. The quotes around the slash below are Java string escapes, not
   * bundle syntax.
   */
  protected static final Object[][] contents =
  {
    // LABEL KEYS
    { ProfileBuilderMsgID.CREATE_DBPROFILE_TEXT, "Create Database Provisioning Profile" },
    { ProfileBuilderMsgID.CREATE_TESTMASTER_TEXT, "Create Storage Test Master" },

    // Wizard TrainStops
    { ProfileBuilderMsgID.REFTGT_TRAINSTOP_DISPLAYNAME, "Reference Target" },
    { ProfileBuilderMsgID.CONTOPT_TRAINSTOP_DISPLAYNAME, "Content Options" },
    { ProfileBuilderMsgID.PROFILE_TRAINSTOP_DISPLAYNAME, "Profile" },
    { ProfileBuilderMsgID.PROFREVIEW_TRAINSTOP_DISPLAYNAME, "Review" },

    // REFERENCE TARGET PAGE LABELS
    { ProfileBuilderMsgID.REFERENCE_TARGET_HDR, "Reference Target" },
    { ProfileBuilderMsgID.REFERENCE_DATABASE_HDR, "Reference Database" },
    { ProfileBuilderMsgID.TEST_MASTER, "Test Master" },
    { ProfileBuilderMsgID.DATABASE, "Database" },
    { ProfileBuilderMsgID.REF_TGT_NAME, "Name" },
    { ProfileBuilderMsgID.REF_TGT_TYPE, "Type" },
    { ProfileBuilderMsgID.STORAGE_DETAILS, "Storage Details" },
    { ProfileBuilderMsgID.REF_TGT_EMPTY_TXT, "No target selected. Click the search icon to select a target" },

    { ProfileBuilderMsgID.REF_TGT_INCLUDE_OH, "Include" },
    { ProfileBuilderMsgID.REF_TGT_DB_ORACLE_HOME_TXT, "Database Oracle Home" },
    { ProfileBuilderMsgID.REF_TGT_GI_ORACLE_HOME_TXT, "Grid Infrastructure Oracle Home" },
    { ProfileBuilderMsgID.REF_TGT_REFERENCE_NODE, "Reference Node" },
    { ProfileBuilderMsgID.REF_TGT_CONTENT, "Data Content" },

    { ProfileBuilderMsgID.STRUCTURE_AND_DATA, "Structure and Data" },
    { ProfileBuilderMsgID.STRUCTURE_ONLY, "Structure Only" },

    // CONTENT OPTIONS PAGE LABELS
    { ProfileBuilderMsgID.CREATE_OPTION, "Create" },
    { ProfileBuilderMsgID.SNAPSHOT_THIN, "Storage Snapshots" },
    { ProfileBuilderMsgID.RMAN_BACKUP_OPTION, "RMAN Backup" },
    { ProfileBuilderMsgID.DNFS_PROFILE_OPTION, "RMAN Database Image" },
    { ProfileBuilderMsgID.DBCA_TEMPLATE_OPTION, "Database Template" },
    { ProfileBuilderMsgID.EXISTING_RMAN_BACKUP_OPTION, "Use Existing RMAN Backup" },
    { ProfileBuilderMsgID.EXPORT_SCHEMA_OPTION, "Export Schema Objects" },

    { ProfileBuilderMsgID.CONVERT_TO_OFA, "Convert to OFA structure" },
    { ProfileBuilderMsgID.OFA_DESC, "Oracle Flexible Architecture" },
    { ProfileBuilderMsgID.EXPORT_SCHEMA_DEF, "Export Schema Definition" },

    // CREDENTIALS CREATION PAGE LABELS
    { ProfileBuilderMsgID.CREDENTIALS_HDR, "Credentials" },
    { ProfileBuilderMsgID.CRED_COL_TARGET, "Target" },
    { ProfileBuilderMsgID.CRED_COL_TARGET_TYPE, "Credential Type" },
    { ProfileBuilderMsgID.CRED_COL_TYPE, "Credential" },
    { ProfileBuilderMsgID.CRED_COL_CREDENTIALS, "Credential Name" },
    { ProfileBuilderMsgID.CRED_TABLE_SUMMARY, "List of all the credentials required for creating profile." },
    { ProfileBuilderMsgID.CRED_TABLE_EMPTY_TEXT, "No credentials required for this target type." },
    { ProfileBuilderMsgID.ADD_BUTTON_TEXT, "Add" },
    { ProfileBuilderMsgID.ADD_HOST_CRED_TITLE, "Add new credentials for Host {0}" },
    { ProfileBuilderMsgID.ADD_DB_CRED_TITLE, "Add new credentials for Database {0}" },
    { ProfileBuilderMsgID.ADD_RAC_DB_CRED_TITLE, "Add new credentials for Cluster Database {0}" },

    // PROFILE INFORMATION PAGE LABELS
    { ProfileBuilderMsgID.PROFILE_INFORMATION_HDR, "Profile Information" },
    { ProfileBuilderMsgID.PROFILE_LOCATION, "Profile Location" },
    { ProfileBuilderMsgID.FOLDER_SEL_TITLE, "Select Software Library location for Database Profile" },
    { ProfileBuilderMsgID.FOLDER_SEL_INSTR_TEXT,
      "Select a location in the software library where the Database Profile will be created." },
    { ProfileBuilderMsgID.PROFILE_NAME, "Profile Name" },
    { ProfileBuilderMsgID.PROFILE_DESCRIPTION, "Description" },
    { ProfileBuilderMsgID.PROFILE_VERSION, "Profile Version" },
    { ProfileBuilderMsgID.PROFILE_VENDOR, "Vendor" },
    { ProfileBuilderMsgID.PROFILE_NOTES, "Notes" },
    { ProfileBuilderMsgID.PROFILE_COMPONENTS_HDR, "Components" },
    { ProfileBuilderMsgID.PROFILE_COMPONENT_TBL_SUMMARY,
      "List of all the components that will be created as part of profile." },
    { ProfileBuilderMsgID.PROFILE_COMPONENT_TBL_EMPTY_TXT, "No Profile sub components found." },
    { ProfileBuilderMsgID.PROFILE_COMPONENT_TYPE_COL, "Component Type" },
    { ProfileBuilderMsgID.PROFILE_COMPONENT_NAME_COL, "Name" },
    { ProfileBuilderMsgID.SCHEDULE_HEADER, "Schedule" },

    // WORKING DIRECTORY HEADER
    { ProfileBuilderMsgID.WORKING_DIRECTORY_HDR, "Working Directory" },
    { ProfileBuilderMsgID.WORKING_DIRECTORY_PATH, "Path" },
    { ProfileBuilderMsgID.PURGE_POLICY, "Purge Policy" },
    { ProfileBuilderMsgID.PURGE_POLICY_TYPE, "Purge " },
    { ProfileBuilderMsgID.PURGE_POLICY_TYPE_NONE, "None" },
    { ProfileBuilderMsgID.PURGE_POLICY_TYPE_COUNT, "Snapshots" },
    { ProfileBuilderMsgID.PURGE_POLICY_TYPE_DAYS, "Day(s)" },
    { ProfileBuilderMsgID.PURGE_POLICY_MAX_COUNT, "Maximum Snapshots" },
    { ProfileBuilderMsgID.PURGE_POLICY_DAYS, "Days" },
    { ProfileBuilderMsgID.WORKING_DIRECTORY_PATH_SHORT_DESC,
      "Specify a temporary location where all the files will be staged during profile creation. Example: /tmp" },
    { ProfileBuilderMsgID.SELECT_TEMP_WORKING_DIRECTORY, "Select temporary working directory location" },

    // SOFTWARE STORAGE HEADERS PAGE LABELS
    { ProfileBuilderMsgID.CONTENT_OPTIONS, "Content Options" },
    { ProfileBuilderMsgID.STORAGE_HEADER, "Software Library Storage" },
    { ProfileBuilderMsgID.SOFTWARE_TYPE, "Type" },
    { ProfileBuilderMsgID.SOFTWARE_NAME, "Name" },
    { ProfileBuilderMsgID.SOFTWARE_STORAGE_HEADER, "Software" },
    { ProfileBuilderMsgID.DATA_STORAGE_HEADER, "Data" },
    { ProfileBuilderMsgID.DATA_STORAGE_COPY_DATA, "Copy data" },
    { ProfileBuilderMsgID.SELECT_DB_TARGET, "Select Database Target for Profile Creation" },

    { ProfileBuilderMsgID.CONTENT_DETAILS_HDR, "Content Details" },

    // PROFILE SUBMISSION HEADERS PAGE LABELS
    { ProfileBuilderMsgID.PROFILE_DETAILS_HDR, "Profile Details" },
    { ProfileBuilderMsgID.TARGET_LBL, "Target" },
    { ProfileBuilderMsgID.DB_ORACLE_HOME_LBL, "Database Oracle Home" },
    { ProfileBuilderMsgID.GI_ORACLE_HOME_LBL, "Grid Infrastructure Oracle Home" },
    { ProfileBuilderMsgID.CONTENT_LBL, "Content" },
    { ProfileBuilderMsgID.HOST_CRED_LBL, "Host Credentials" },
    { ProfileBuilderMsgID.DB_CRED_LBL, "Database Credentials" },
    { ProfileBuilderMsgID.DB_OH_CRED_LBL, "Database Home Credentials" },
    { ProfileBuilderMsgID.GI_OH_CRED_LBL, "Grid Infrastructure Home Credentials" },
    { ProfileBuilderMsgID.ROOT_CRED, "Root Credentials" },

    // BUTTONS
    { ProfileBuilderMsgID.SUBMIT_BTN, "Submit" },
    { ProfileBuilderMsgID.CREATE_BTN, "Create" },
    { ProfileBuilderMsgID.CANCEL_BTN, "Cancel" },

    // EXCEPTION MESSAGES
    { ProfileBuilderMsgID.INVALID_FLOW_SYSTEM_EXCEPTION, "Unable to fetch the profile state and flow objects." },
    { ProfileBuilderMsgID.INVALID_PROCEDURE_EXCEPTION, "Unable to fetch the profile builder procedure." },
    { ProfileBuilderMsgID.INVALID_PROFILE_NAME, "The entity name cannot contain \"/\" character." },

    { ProfileBuilderMsgID.SELECTDATABASE_DETAIL_DESC,
      " The storage details for the selected database are shown below. Select 'Show Files' to view the layout of the database files in the volumes." },
    { ProfileBuilderMsgID.STORAGE_SNAPSHOT_NOT_ENABLED_TEXT,
      "Snap Clone is either not enabled or snapshot is not allowed for this target or sufficient privileges are not available for the user to access the storage." },

    { ProfileBuilderMsgID.MANAGE_SOFTWARE_TITLE, "Manage Software Images" },
    { ProfileBuilderMsgID.USE_CUST_VERSION_DESC,
      "Version the software images for simplifying maintenance and ensuring software compliance of new deployments." },

    { ProfileBuilderMsgID.IMAGE_NAME, "Image Name" },
    { ProfileBuilderMsgID.IMAGE_DESC, "Description" },
    { ProfileBuilderMsgID.VERSIN_NAME, "Version Name" },
    { ProfileBuilderMsgID.VERSION_NOTES, "Version Notes" },

    { ProfileBuilderMsgID.DB_IMAGE_TITLE, "Database Image" },
    { ProfileBuilderMsgID.GI_IMAGE_TITLE, "Grid Infrastructure Image" },
    { ProfileBuilderMsgID.CONTINUOUS_SYNC, "Continuous Sync Storage Snapshots" },
    { ProfileBuilderMsgID.SRCDEST_LAUNCH_CRED_SELECTOR_SHORT_DESC, "Launch Credentials Selector" },
    { ProfileBuilderMsgID.DB_GOLD_IMAGE_TITLE, "Database Gold Image" },
    { ProfileBuilderMsgID.GI_GOLD_IMAGE_TITLE, "Grid Infrastructure Gold Image" },

    { ProfileBuilderMsgID.FILE_EXECLUDE, "Files to exclude" },
    { ProfileBuilderMsgID.FILE_EXECLUDE_DESC, "Specify the list of files to be excluded from the Gold Image(s)" },
    { ProfileBuilderMsgID.FILE_EXECLUDE_TIP,
      "Enter a comma-separated list of files/patterns to exclude (for example *.dbf,*.log)." }
  };
}
