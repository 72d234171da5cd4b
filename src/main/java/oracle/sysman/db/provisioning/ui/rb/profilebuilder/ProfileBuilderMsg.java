/*
 * Supplies the English display text for a multi-page wizard that builds a database provisioning
 * profile, covering the reference host, Oracle home, database, credential, profile detail and
 * review pages, plus validation error pairs and profile configuration labels. The class is a
 * java.util.ListResourceBundle, so callers do not read the table directly: they ask the bundle for
 * a key, and the base class builds a key-to-text map from getContents on the first lookup and
 * answers later lookups from that map. If the bundle is loaded through ResourceBundle.getBundle by
 * this base name, it is the fallback for any locale that has no more specific subclass.
 */
package oracle.sysman.db.provisioning.ui.rb.profilebuilder;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for Profile Builder
 */
public class ProfileBuilderMsg extends ListResourceBundle
{

  /**
   * Called by ListResourceBundle when it first needs to resolve a key, not on each getString call.
   * Every row must be a two-element array with a String key first and a non-null value second, or
   * the base class throws a NullPointerException or ClassCastException when it builds its lookup
   * map. If two rows share a key, the later row replaces the earlier one in that map.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, and reaches the static field through the
    // instance. Because the base class reads the array only once per bundle instance, any change
    // made to the array after the first lookup does not show up in that instance's answers.
    return this.contents;
  }

  /**
   * Each row pairs a case-sensitive lookup key with its text, and the rows are grouped under
   * comments by the wizard page that uses them. Asking for a key that is not listed here or in a
   * parent bundle throws MissingResourceException. Most validation messages come as a pair: a
   * _SUMM headline and a _DESC hint. CRED_NAMED_EMPTY_ERR_MSG_DESC is the one description shared
   * by the three named-credential empty summaries. Strings joined with + are compile-time
   * constants, so each one is stored as a single value. Texts such as "{0} Gold Image Component
   * Properties" are returned with the placeholder unchanged, and a caller must format them, for
   * example with java.text.MessageFormat, to fill it in. The 64-character limit is only message
   * text here; nothing in this class enforces it. Trailing spaces inside some values are kept as
   * written.
   */
  protected static final Object[][] contents = new Object[][]
   {
    {"CREATE_DBPROFILE_TEXT", "Create Database Provisioning Profile"},
    //DB Profile Builder
    {"DBPROFILE_APPLICATION_DESC", "Database Profile"},

    //Select Host Page
    {"SEL_HOST_PNL_HEADER", "Select Host"},
    {"SEL_OPER_PNL_HEADER", "Select Operations to include as part of Profile"},
    {"SELECTHOST_TITLE", "Select host"},
    {"SELECTHOST_TRAINSTOP_DISPLAYNAME", "Reference Host"},
    {"SELECTHOST_LBLREFNODEMETHOD_TEXT", "This process will create a provisioning profile consisting of the Database gold image, Grid Infrastructure gold image and the related configuration. You can use this profile as a single input to the provisioning process at a later time. "},
    {"SELECTHOST_TXTREFNODE_LABEL", "Select the reference host"},
    {"SELECTHOST_TXTLASTCOLLECTION_LABEL", "Last collection"},
    {"SELECTHOST_BTNTRIGGERCOLLECTION_TEXT", "Trigger a new collection"},
    {"SELHOST_GI_DETAILS_CHKBOX", "Oracle Grid Infrastructure Gold Image and its Configuration Properties"},
    {"SELHOST_DB_DETAILS_CHKBOX", "Oracle Database Gold Image"},
    {"SELHOST_GI_CONFIG_DETAILS_CHKBOX", "Oracle Grid Infrastructure Configuration Properties"},
    {"SELHOST_DB_DATA_DETAILS_CHKBOX", "Oracle Database Template"},
     {"REF_HOST_EMPTY_ERR_MSG_SUMM", "Reference Host field is empty"},
     {"REF_HOST_EMPTY_ERR_MSG_DESC", "Select the reference host by launching the target selector"},
     {"REF_HOST_OPERATIONS_EMPTY_ERR_MSG_SUMM", "None of the operations selected as part of profile creation."},
     {"REF_HOST_OPERATIONS_EMPTY_ERR_MSG_DESC", "Please select at least one operation as part of profile creation."},

    //SelectOracleHomes page
    {"SELECTORACLEHOMES_TITLE", "Create a database system profile: Select Oracle homes"},
    {"SELECTORACLEHOMES_TRAINSTOP_DISPLAYNAME", "Oracle Home Details"},
    {"SELORHOME_GI_PNL_HDR", "Select Oracle Grid Infrastructure Home"},
    {"SELORHOME_DB_PNL_HDR", "Select Oracle Database Home"},

    {"SELECTORACLEHOMES_CHKINCLUDEGIDETAILS_TEXT", "Include the Grid Infrastructure software in the profile"},
    {"SELECTORACLEHOMES_RDOCREATEGIGOLDIMAGE_TEXT", "Create a new gold image from the installed Grid Infrastructure home"},
    {"SELECTORACLEHOMES_RDOUSEGIGOLDIMAGE_TEXT", "Select a pre-existing gold image from the Software Library"},
    {"SELECTORACLEHOMES_TXTGIGOLDIMAGEPATH_LABEL", "Component location"},

    {"SELECTORACLEHOMES_CHKINCLUDEDBDETAILS_TEXT", "Include the database software in the profile"},
    {"SELECTORACLEHOMES_RDOCREATEDBGOLDIMAGE_TEXT", "Create a new gold image from the installed database home"},
    {"SELECTORACLEHOMES_RDOUSEDBGOLDIMAGE_TEXT", "Select a pre-existing gold image from the Software Library"},
    {"SELECTORACLEHOMES_TXTDBGOLDIMAGEPATH_LABEL", "Component location"},

    {"SELECTORACLEHOMES_TBLGIHOME_SUMMARY",  "This table shows the list of Oracle Grid Infrastructure homes available on the selected managed node."},
    {"SELECTORACLEHOMES_TBLGIHOME_COLUMN_PATH_HEADERTEXT",  "Oracle Home"},
    {"SELECTORACLEHOMES_TBLGIHOME_COLUMN_RELEASEVERSION_HEADERTEXT",  "Version"},
    {"SELECTORACLEHOMES_TBLGIHOME_COLUMN_NAMEDCREDENTIAL_HEADERTEXT",  "Named credentials"},
    {"SELECTORACLEHOMES_TBLDBHOME_SUMMARY",  "This table shows the list of Oracle Database homes available on the selected managed node."},

    {"SELECTORACLEHOMES_TBLDBHOME_COLUMN_PATH_HEADERTEXT",  "Oracle Home"},
    {"SELECTORACLEHOMES_TBLDBHOME_COLUMN_RELEASEVERSION_HEADERTEXT",  "Version"},
    {"SELECTORACLEHOMES_TBLDBSHOME_COLUMN_NAMEDCREDENTIAL_HEADERTEXT",  "Named credentials"},

	{"SELORHOME_WORK_DIR_PNL_HDR", "Specify Working Directory"},
	{"SELECTORACLEHOMES_WORKING_DIR", "Working Directory"},
	{"SELECTORACLEHOMES_WORKING_DIR_SHORT_DESC", "Enter a working directory on the host in which you have permissions to write. It will be used for creation of gold images"},
	{"SELECTORACLEHOMES_WORKING_DIR_ERR_MSG_SUMM", "Working Directory field is empty"},
	{"SELECTORACLEHOMES_WORKING_DIR_ERR_MSG_DESC", "Please specify Working Directory"},
	{"VERSION_MISMATCH_ERR_MSG_SUMM", "The Grid Infrastructure software version is not compatible with Database software version"},
	{"VERSION_MISMATCH_ERR_MSG_DESC", "Choose a Database Software home which version should be equal to Grid Infrastructure software version"},
	{"SELECTORACLEHOMES_DATABASE_EMPTY_ERR_MSG_SUMM", "No database instance available for the selected database Oracle Home "},
	{"SELECTORACLEHOMES_DATABASE_EMPTY_ERR_MSG_DESC", "The selected database Oracle Home has no database instance available. Select a different database Oracle Home or do not select Oracle Database Template on the Reference Host page. "},

   //Select Database page
    {"SELECTDATABASE_TITLE", "Create a database system profile: Select database"},
    {"SELECTDATABASE_TRAINSTOP_DISPLAYNAME", "Database Details"},
    {"SELECTDATABASE_PNL_HDR", "Select database"},
    {"SELECTDATABASE_CHKINCLUDEDBINSTANCEDETAILS", "Include Database Configuration in the profile"},
    {"SELECTDATABASE_RDOCREATEDBTEMPLATE", "Create a new Database Template"},
    {"SELECTDATABASE_LBLTEMPLATETYPE_TEXT", "Template Type"},
    {"SELECTDATABASE_RDOSTRUCTUREWITHDATA_TEXT", "Structure and Data"},
    {"SELECTDATABASE_LBLSTRUCTUREWITHDATA_TEXT", "User defined schemas and their data will be part of the template. " + "Source database will be shutdown during template creation."},
    {"SELECTDATABASE_TIPSTRUCTUREWITHDATA_TEXT", "The source database will be shutdown during the template creation."},
    {"SELECTDATABASE_RDOSTRUCTUREONLY_TEXT", "Structure Only"},
    {"SELECTDATABASE_LBLSTRUCTUREONLY_TEXT", "User defined schemas and their data will not be part of the template."},
    {"SELECTDATABASE_CHKUSEOFA_TEXT", "Convert the file locations to use Oracle Flexible Architecture (OFA) structure"},
    {"SELECTDATABASE_LBLUSEOFA_TEXT", "The location of the files in the template will be converted to Oracle Flexible Architecture (OFA). " +
      "Converting the file locations to Oracle Flexible Architecture (OFA) is recommended if the machine where you will be creating a database using this template may not have same directory structure."},
    {"SELECTDATABASE_RDOUSEDBTEMPLATE", "Select a pre-existing template from the Software Library"},
    {"SELECTDATABASE_TXTDBTEMPLATEPATH_LABEL", "Database Template Component Location"},
    {"SELECTDATABASE_TABLE_HOST", "Host"},
    {"SELECTDATABASE_TABLE_ORACLEHOMELOC", "Oracle Home Location"},
    {"SELECTDATABASE_TABLE_VERSION", "Version"},
    {"SELECTDATABASE_TABLE_DATABASE", "Database"},
    {"SELECTDATABASE_TABLE_STATUS", "Status"},
    {"SELECTDATABASE_BLACKOUT", "Blackout"},
    {"SELECTDATABASE_BLACKOUT_DESC", "Database will be shut down during template creation. " + "Choose blackout option to suspend monitoring of selected database target for the duration of template creation job."},
    {"SELECTDATABASE_BLACKOUT_OPTION", "Blackout the database target during template creation"},
    {"SELECTDATABASE_EMPTY_ERR_MSG_SUMM", "No Database instance available for Database template creation. "},
    {"SELECTDATABASE_EMPTY_ERR_MSG_DESC", "No Database instance available for Database template creation. " + "Either select a different Database Oracle Home on Oracle Home Details page or deselect the Database Template creation " +
      "operation on Reference Host page. "},
    {"SELECTDATABASE_STATUS_ERR_MSG_SUMM", "Selected Database Instance is not up. "},
    {"SELECTDATABASE_STATUS_ERR_MSG_DESC", "The selected database instance is not running. Start the database instance and try again or select a different database. "},

   //Credentials Details page
    {"CRED_DET_TRAINSTOP_DISPLAYNAME", "Credentials"},     
    {"CRED_DET_ORACLE_HOME_CRED_PNL_HDR", "Operating System Credentials for the Database Home"},
    {"CRED_DET_GI_CRED_PNL_HDR", "Operating System Credentials for the Grid Infrastructure Home"},
    {"CRED_DET_DB_CRED_PNL_HDR", "Database Credentials"},
    
    {"CRED_PREFERRED", "Preferred Credentials"},
    {"CRED_NAMED", "Named Credentials"},
       
    {"GRID_HOME_CRED_NAMED_EMPTY_ERR_MSG_SUMM", "Named Credential to access the Grid Infrastructure Home is not specified"},
    {"DB_HOME_CRED_NAMED_EMPTY_ERR_MSG_SUMM", "Named Credential to access the Database Home is not specified"},
    {"DB_CRED_NAMED_EMPTY_ERR_MSG_SUMM", "Named Credential to access the database instance is not specified"},
    
    {"GRID_HOME_CRED_PREF_EMPTY_ERR_MSG_SUMM", "Preferred Credential to access the Grid Infrastructure Home is not set"},
    {"DB_HOME_CRED_PREF_EMPTY_ERR_MSG_SUMM", "Preferred Credential to access the Database Home is not set"},
    {"DB_CRED_PREF_EMPTY_ERR_MSG_SUMM", "Preferred Credential to access the database instance is not set"},
    
    {"GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM", "Invalid Named credential to access the Grid Infrastructure Home"},
    {"DB_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM", "Invalid Named credentials to access the Database Home"},
    {"DB_CRED_NAMED_INVAL_ERR_MSG_SUMM", "Invalid Named credentials to access the database instance"},
    
    {"GRID_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM", "Invalid Named credential to access the Grid Infrastructure Home"},
    {"DB_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM", "Invalid Named credentials to access the Database Home"},
    {"DB_CRED_PREF_INVAL_ERR_MSG_SUMM", "Invalid Named credentials to access the database instance"},
    
    {"CRED_NAMED_EMPTY_ERR_MSG_DESC",   //Applies to all the above Named credential empty error messages
    "Choose a Named Credential from the dropdown. You may create the Named credentials by launching the Add Credentials button"},
    {"GRID_HOME_CRED_PREF_EMPTY_ERR_MSG_DESC", "Please set the Preferred Credential to access the Grid Infrastructure Home"},
    {"DB_HOME_CRED_PREF_EMPTY_ERR_MSG_DESC", "Please set the Preferred Credential to access the Database Home"},
    {"DB_CRED_PREF_EMPTY_ERR_MSG_DESC", "Please set the Preferred Credential to access the database instance"},
    
    {"GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC", "Selected Named Credential to access the Grid Infrastructure Home " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    {"DB_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC", "Selected Named Credential to access the Database Home " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    {"DB_CRED_NAMED_INVAL_ERR_MSG_DESC", "Selected Named Credential to access the database instance " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    
    {"GRID_HOME_CRED_PREF_INVAL_ERR_MSG_DESC", "Selected Preferred Credential to access the Grid Infrastructure Home " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    {"DB_HOME_CRED_PREF_INVAL_ERR_MSG_DESC", "Selected Preferred Credential  to access the Database Home " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    {"DB_CRED_PREF_INVAL_ERR_MSG_DESC", "Selected Preferred Credential to access the database instance " + 
    "contains invalid values. Ensure a valid username and password is provided"},
    
    //Specify Profile details Page
    {"SPECIFYPROFILEDETAILS_TITLE", "Create a database system profile: Specify profile details"},
    {"SPECIFYPROFILEDETAILS_TRAINSTOP_DISPLAYNAME", "Profile Details"},
    {"SPECIFYPROFILEDETAILS_PNL_HDR", "Specify Profile Details"},
    {"SPECIFYPROFILEDETAILS_TXTPROFILELOCATION_LABEL", "Profile Location"},
    {"SPECIFYPROFILEDETAILS_TXTPROFILENAME_LABEL", "Name"},
    {"SPECIFYPROFILEDETAILS_TXTDESCRIPTION_LABEL", "Description"},
    {"SPECIFYPROFILEDETAILS_TXTVERSION_LABEL", "Version"},
    {"SPECIFYPROFILEDETAILS_TXTVENDOR_LABEL", "Vendor"},
    {"SPECIFYPROFILEDETAILS_TXTNOTES_LABEL", "Notes"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_LABEL", "The profile will include the following "},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_COMPONENTTYPE_LABEL", "Component type"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_NAME_LABEL", "Name"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_DESCRIPTION_LABEL", "Description"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_VERSION_LABEL", "Version"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_VENDOR_LABEL", "Vendor"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_COLUMN_NOTES_LABEL", "Notes"},
    {"SPECIFYPROFILEDETAILS_TBLCOMPREFS_TIP",
     "The same folder(Profile Location) will be used to save the individual components " +
     "created as part of this process."},
     	
    {"GRID_INFRASTRUCTURE_GOLD_IMAGE", "Oracle Grid Infrastructure Gold Image Component"},
    {"DATABASE_GOLD_IMAGE", "Oracle Database Gold Image Component"},
    {"DATABASE_TEMPLATE", "Oracle Database Template Component"},
    {"SOFTWARE_LIBRARY_STORAGE", "Software Library Storage"},
    {"SOFTWARE_LIBRARY_LOCATION_TYPE", "Software Library Location Type"},
    {"SOFTWARE_LIBRARY_LOCATION_NAME", "Software Library Location Name"},
    {"SOFTWARE_LIBRARY_STORAGE_LOCATION", "Software Library Storage Location"},
    {"SOFTWARE_LIBRARY_TOTAL_SPACE", "Total Space"},
    {"SOFTWARE_LIBRARY_AVAILABLE_SPACE", "Available Space"},    
    {"SELECTDATABASE_DETAIL_DESC", " The storage details for the selected database are shown below. Select 'Show Files' to view the layout of the database files in the volumes."},
    {"PROFILE_LOCATION_EMPTY_ERR_MSG_SUMM", "Profile Location field is empty"},
    {"PROFILE_NAME_EMPTY_ERR_SUMM", "Profile Name field is empty"},
    {"GRID_GI_COMP_NAME_EMPTY_ERR_MSG_SUMM", "Grid Infrastructure Gold Image Component Name is empty"},
    {"DB_GI_COMP_NAME_EMPTY_ERR_MSG_SUMM", "Database Gold Image Component Name is empty"},
    {"DB_TEMPLATE_COMP_NAME_EMPTY_ERR_MSG_SUMM", "Database Template Component Name is empty"},
    {"DUPLICATE_PROFILE_COMP_ERR_MSG_SUMM", "There is already Component with the name same as the given Profile Name " +
                                             "at the given Profile Location present in the Software Library"},
    {"DUPLICATE_GRID_GI_COMP_ERR_MSG_SUMM", "There is already Component with the name same as the given Grid Infrastructure Gold Image Component Name " +
                                             "at the given Profile Location present in the Software Library"},
    {"DUPLICATE_DB_GI_COMP_ERR_MSG_SUMM", "There is already Component with the name same as the given Database Gold Image Component Name " +
                                           "at the given Profile Location present in the Software Library"},                                         
    {"DUPLICATE_DB_TEMPLATE_COMP_ERR_MSG_SUMM", "There is already Component with the name same as the given Database Template Name " +
                                             "at the given Profile Location present in the Software Library"},  
    {"PROFILE_LOCATION_PROFILE_LENGTH_ERR_MSG_SUMM", "The length of the profile name is more than 64 char."},   
    {"PROFILE_LOCATION_GRID_GI_LENGTH_ERR_MSG_SUMM", "The length of the grid gold image component name is more than 64 char."} ,
    {"PROFILE_LOCATION_DB_GI_LENGTH_ERR_MSG_SUMM", "The length of the database gold image component name is more than 64 char."} ,
    {"PROFILE_LOCATION_DB_TEMPLATE_LENGTH_ERR_MSG_SUMM", "The length of the database template component name is more than 64 char."} ,
    {"SWLIB_SPACE_ERR_MSG_SUMM", "Available Space in Software Library is not sufficient"},  
    {"PROFILE_LOCATION_EMPTY_ERR_MSG_DESC", "Please specify Profile Location"},
    {"PROFILE_NAME_EMPTY_ERR_DESC", "Please specify Profile Name"},
    {"GRID_GI_COMP_NAME_EMPTY_ERR_MSG_DESC", "Please specify Grid Infrastructure Gold Image Component Name"},
    {"DB_GI_COMP_NAME_EMPTY_ERR_MSG_DESC", "Please specify Database Gold Image Component Name"},
    {"DB_TEMPLATE_COMP_NAME_EMPTY_ERR_MSG_DESC", "Please specify Database Template Component Name"},
    {"DUPLICATE_PROFILE_COMP_ERR_MSG_DESC", "Please specify a different Profile Name or Profile Location"},
    {"DUPLICATE_GRID_GI_COMP_ERR_MSG_DESC", "Please specify a different Grid Infrastructure Gold Image Component Name or Profile Location"},
    {"DUPLICATE_DB_GI_COMP_ERR_MSG_DESC", "Please specify a different Database Gold Image Component Name or Profile Location"},    
    {"DUPLICATE_DB_TEMPLATE_COMP_ERR_MSG_DESC", "Please specify a different Database Template Component Name or Profile Location"},  
    {"PROFILE_LOCATION_PROFILE_LENGTH_ERR_MSG_DESC", "Please reduce the length of the specified Profile Name to 64 char or less."},   
    {"PROFILE_LOCATION_GRID_GI_LENGTH_ERR_MSG_DESC", "Please reduce the length of the specified Grid Infrastructure Gold Image Component Name to 64 char or less."} ,
    {"PROFILE_LOCATION_DB_GI_LENGTH_ERR_MSG_DESC", "Please reduce the length of the specified Database Gold Image Component Name to 64 char or less."} ,
    {"PROFILE_LOCATION_DB_TEMPLATE_LENGTH_ERR_MSG_DESC", "Please reduce the length of the specified Database Template Component Name to 64 char or less."} ,
    {"SWLIB_SPACE_ERR_MSG_DESC", "Available Space in Software Library is not sufficient for Profile's Constituent Gold Image Components. " + 
     "Please provide more space in Software Library Storage Location."},
    
     //Review Page
     {"REVIEW_TITLE" , "Review"},
     {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review"},
     {"REF_HOST_NAME", "Reference Host Name"},
     {"GRID_HOME", "Oracle Grid Infrastructure Software Home"},
     {"DATABASE_HOME", "Oracle Database Software Home"},
     {"DB_TEMPLATE_DETAILS", "Details for creation of Database Template"},
     {"HOME_TYPE_CLUSTER_GI", "Grid Infrastructure (for Cluster)"},
     {"HOME_TYPE_STANDALONE_GI", "Grid Infrastructure (for Standalone Server)"},
     {"HOME_TYPE_SIDB", "Single Instance Database"},
     {"HOME_TYPE_RACDB", "RAC Database"},
     {"REVIEW_GOLD_IMAGE_SECTION_DETAILS", "{0} Gold Image Component Properties"},
     {"REVIEW_PROVISIONING_SECTION_DETAILS", "{0} Provisioning Properties"},
     {"REVIEW_PROFILE_PROPERTIES_SECTION_DETAILS", "Profile Component Properties"},
     {"REVIEW_DBTEMPLATE_SECTION_DETAILS", "Database Template Component Properties"},
     {"SUBMIT", "Submit"},
     {"BLACKOUT_MSG", "will be in blackout state during template creation"},
     {"BLACKOUT_NOT_MSG", "will not be in blackout state during template creation"},

    //----DBCloneProfile Builder
     {"DBPROF_CRED_PREF_OPT", "Preferred Credentials"},
     {"DBPROF_CRED_NAME_OPT", "Named Credentials"},
     {"DBPROF_SELECT_CRED_SET", "Credential Set"},
     {"DBPROF_COL_HOST_NAME", "Host Name"},
     {"DBPROF_COL_TARGET_NAME", "Target Name"},
     {"DBPROF_COL_CREDENTIALS", "Credentials"},
     {"DBPROF_CRED_POPUP_TITLE", "Add Credentials"},
    
    //self-update strings
    {"selfUpdate_profile", "Database Provisioning Profiles"},
    {"selfUpdate_profile_desc", "A collection of provisioning profiles consisting of the Database gold image, Grid Infrastructure gold image and the related configuration. It can be used as a single input to the provisioning process."},
    {"selfUpdate_platform", "Platform"},
    {"TIP_TXT", "TIP"},
    {"PROFILE_CONFIG_PROPERTIES", "Database Provisioning Profile Configuration Properties"},
    {"PROFILE_PLATFORM", "Platform"},
    {"LISTENER_PORT", "Listener Port"},
    {"NO_GRID_SOFT", "Configuration Properties of Oracle Grid Infrastructure are not captured in this Profile."},
    {"CRS_CONFIG_PROPERTIES", "Configuration Properties of Oracle Grid Infrastructure (Cluster)"},
    {"SIHA_CONFIG_PROPERTIES", "Configuration Properties of Oracle Grid Infrastructure (Standalone Server)"},
    {"NO_DB_SOFT", "Configuration Properties of Oracle Database Home are not captured in this Profile."},
    {"DATABASE_CONFIG_PROPERTIES", "Configuration Properties of Oracle Database"},
    {"STORAGE_OPTION", "Storage Option"},
    {"NO_ASM", "Automatic Storage Management (ASM) Details are not captured in this Profile."},
    {"ASM_PROPERTIES", "Automatic Storage Management (ASM) Details"},
    {"DISK_GROUP_NAMES", "Disk Group Names"},
    {"REDUNDANCYS", "Redundancies"},
    {"ASM_DISK_LISTS", "ASM Disk Lists"},
    {"ASM_DISK_STRING", "ASM Disk String"},
    {"GRID_DBA_GROUP", "ASM Database Administrator (OSDBA) Group"},
    {"GRID_OPER_GROUP", "ASM Instance Administrator Operator (OSOPER) Group"},
    {"GRID_ASM_GROUP", "ASM Instance Administrator (OSASM) Group"},
    {"OCR_LOCS", "Oracle Cluster Registry (OCR) Locations"},
    {"FILE_SYSTEM_REDUNDANCY", "File System Redundancy"},
    {"VOTING_DISK_LOCS", "Voting Disk Locations"},
    {"OCR_VDSK_DISK_GROUP", "OCR/Voting Disk Group Name"},
    {"PUBLIC_INTERFACE_NAME", "Public Interface Name"},
    {"PRIVATE_INTERFACE_NAME", "Private Interface Name"},
    {"SCAN_PORT", "SCAN Port"},
    {"GNS_ENABLED", "Is Grid Naming Service (GNS) Enabled"},
    {"OSDBA_GROUP", "Database Administrator (OSDBA) Group"},
    {"OSOPER_GROUP", "Database Administrator Operator (OSOPER) Group"},
    {"DB_LISTENER_PORT", "Database Listener Port"},
    {"GRID_ORACLE_BASE", "Oracle Base for Grid Infrastructure Home"},
    {"DB_ORACLE_BASE", "Oracle Base for Database Home"},
    {"GRID_ORACLE_HOME", "Oracle Grid Infrastructure Home"},
    {"DB_ORACLE_HOME", "Oracle Database Home"},
    {"SELECT_TARGET", "Select Target"},
    {"SELECT_TARGET_EMPTY_ERR_MSG_SUMM", "Select Target field is empty."},
    {"SELECT_TARGET_EMPTY_ERR_MSG_DESC", "Please select the target by launching the target selector"},
    {"DB_ORACLE_HOME_EMPTY_ERR_MSG_SUMM", "Oracle Home is not a managed target for the selected database instance"},
    {"DB_ORACLE_HOME_EMPTY_ERR_MSG_DESC", "Oracle Home is not a managed target for the selected database instance. Please add the Oracle Home as a managed target or deselect Oracle Database Gold Image."},

   };

}
