/*
 * Supplies the English display text for the recovery catalog pages as a Java resource bundle that
 * maps string keys to messages. ResourceBundle.getBundle looks the class up by its fully qualified
 * name and calls getContents the first time any key is requested. It then loads the key and value
 * pairs into a lookup table, and every later getString or getObject call reads from that table.
 * Some messages are plain labels. Others carry numbered placeholders such as {0} that a caller
 * fills in when building error, confirmation or instruction text.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only thing the class must supply is the two-column array. Key
 * lookup, caching and parent fallback all come from the JDK base class. The name carries no locale
 * suffix, so ResourceBundle treats it as the base bundle. A locale-specific bundle with the same
 * base name and a language suffix would fall back to this class for any key it does not define. A
 * key missing here and in every parent makes getString throw MissingResourceException rather than
 * return null.
 */
public class CatalogMsg
  extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when the bundle is first queried, not on every lookup. The base
   * class walks the returned rows once and puts each key and value into a map. A row whose key or
   * value is null makes that load fail with a NullPointerException. If the same key appears twice,
   * the later row replaces the earlier one, because each put overwrites.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than building a new one. The table is
    // created once, when the class is initialised, no matter how many bundle instances or calls
    // there are. The base class reads it only during its one-time load, so later edits to the
    // array would not reach keys already cached.
    return contents;
  }

  /**
   * Each inner array must have exactly two elements: the lookup key first, then the message. The
   * base class reads only those two positions, so the order of rows does not change any lookup
   * result. The field is static final with package access, so code in the same package can read
   * the array without going through a bundle. Values that contain {0}, {1} or {2} follow
   * java.text.MessageFormat pattern syntax, where a doubled apostrophe yields one literal
   * apostrophe. For example, formatting UPGRADE_VERSION_VPC_USE_ERROR with {0} = "H" and {1} = "U"
   * gives the text 'H/rdbms/admin/dbmsrmanvpc.sql U' inside single quotes. A single unescaped
   * apostrophe would instead start a quoted section and stop the placeholders after it from being
   * replaced. Some values, such as the RECOVERY_CATALOG_OWNER role and the CREATE TYPE privilege,
   * are database identifiers rather than prose. Changing their text changes what the user sees,
   * not any SQL built elsewhere.
   */
  final static Object[][] contents =
   {{"RECOVERY_CATALOG", "Recovery Catalog Settings"}
  , {"CATALOG_INFO", "Catalog Information"}
  , {"SCHEDULE", "Schedule"}
  , {"STATUS", "Status"}
  , {"RC_ERROR_TITLE", "Incorrect Recovery Catalog Information"}          
  , {"NO_DB_KEY_ERROR", "Unable to obtain target DB_KEY from recovery catalog."}
  , {"UNREGISTER_SUCCESS", "The target database has been unregistered from the recovery catalog."}
  , {"REGISTER_SUCCESS", "The target database has been registered in the recovery catalog."}
  , {"RESYNC_SUCCESS", "The recovery catalog has been resynchronized with the target database."}
  , {"CONNECT_STR", "TNS Descriptor"}
  , {"VALIDATE_CATALOG", "Validate Recovery Catalog"}
  , {"REGISTER","Register Database"}
  , {"UNREGISTER","Unregister Database"}
  , {"RESYNC","Resynchronize Catalog"}
  , {"CLEAR_SETTINGS","Clear Recovery Catalog Settings"}
  , {"REPOS_INTRO1", "The Recovery Manager (RMAN) repository is a collection of metadata about the target database that is used by backup and recovery operations. The information can be stored in the control file or in a recovery catalog - a schema in a separate database that can hold information for one or more databases."}
  , {"REPOS_INTRO2", "If you select a recovery catalog for which this database is not registered, the database will automatically be registered when you click OK."}
  , {"REPOS_OPTION1_LABEL", "Use Control File"}
  , {"RMAN_RECORDS_LABEL", "Keep RMAN Records (days)"}
  , {"RMAN_RECORDS_TIP", "Specify how long to keep RMAN records in the control file before they can be reused."}
  , {"REPOS_OPTION2_LABEL", "Use Recovery Catalog"}
  , {"RECOVERY_CATALOG_LABEL","Recovery Catalog"}
  , {"RECOVERY_CATALOG_ADD","Add Recovery Catalog"}
  , {"CREDS_TIP","Host username and password is required if your database is not registered with the selected catalog."}
  , {"REPOS_OPTION1_CONFIRM1", "Are you sure you want to use recovery catalog {0}?"}
  , {"REPOS_OPTION1_CONFIRM_AUTO", "Database {0} will be automatically registered with {1} catalog."}
  , {"REPOS_OPTION1_CONFIRM_REG", "Database {0} is already registered with {1} catalog."}
  , {"REPOS_OPTION2_CONFIRM1", "Are you sure you want to use the control file rather than the recovery catalog for recovery and backup operations?"}
  , {"REPOS_OPTION2_CONFIRM2",  "Enterprise Manager will retain the recovery catalog information for later use should you choose to re-enable use of the recovery catalog."}
  , {"OPERATION_NOCAT_ERROR","The operation cannot be performed because there are no recovery catalogs configured. If you have an existing catalog or would like to create a new catalog to use with this database, click Recovery Catalogs below."}
  , {"REGISTER_ERROR","An error has occurred while trying to register the database."}
  , {"UNREGISTER_ERROR","An error has occurred while trying to unregister the database."}
  , {"RESYNC_ERROR","An error has occurred while trying to resynchronize the recovery catalog."}
  , {"NO_CATALOGS_DROPLIST","(No recovery catalogs configured.)"}
  , {"SCHEMA_AND_VERSION_ERROR","An error has occurred while trying to verify the recovery catalog schema and version in the recovery catalog database."}
  , {"REGISTER_INTRO","Register the database target in the recovery catalog."}
  , {"UNREGISTER_INTRO","Unregister the database target from the recovery catalog."}
  , {"RESYNC_INTRO","Resynchronize the RMAN metadata for the database target in the recovery catalog."} 
  , {"CATALOG_LIST","Recovery Catalogs"}
  , {"LIST_INTRO","The following table lists the recovery catalogs configured for use by Enterprise Manager."}
  , {"NO_CATALOGS_ITEMS","No recovery catalogs configured."}
  , {"NO_CATALOGS_INFO","There are no recovery catalogs configured. Click on Add to configure and create a recovery catalog."}
  , {"TABLE_COL_NAME","Name"}
  , {"TABLE_COL_TYPE","Type"}
  , {"TABLE_COL_VERSION","Version"}
  , {"TABLE_COL_HOST","Host"}
  , {"TABLE_COL_HOST_CLUSTER","Host/Cluster"}
  , {"TABLE_COL_REC_USER","Recovery Catalog Username"}
  , {"TABLE_COL_REC_VER","Recovery Catalog Version"}
  , {"TABLE_COL_REG_COUNT","Registered Databases"}
  , {"TABLE_ACTION_ADD","Add"}
  , {"TABLE_ACTION_REMOVE","Remove"}
  , {"TABLE_ACTION_UPGRADE","Upgrade"}
  , {"TABLE_ACTION_EDIT","Edit"}
  , {"ADD_SUCCESS","The recovery catalog database has been successfully configured."}
  , {"ADD_ERROR","An error has occurred while trying to add a recovery catalog."}
  , {"EDIT_SUCCESS", "The recovery catalog information has been successfully updated."}
  , {"EDIT_ERROR", "An error has occurred while trying to edit the recovery catalog."}
  , {"REMOVE_SUCCESS","The recovery catalog has been successfully removed."}
  , {"REMOVE_ERROR","An error has occurred while trying to remove the recovery catalog."}
  , {"UPGRADE_SUCCESS","The recovery catalog has been successfully upgraded."}
  , {"UPGRADE_ERROR","An error has occurred while trying to upgrade the recovery catalog."}
  , {"ADD_DATABASE_TITLE","Add Recovery Catalog: Database"}
  , {"ADD_DATABASE_INTRODB","Specify the host, port, and SID of a database with an existing recovery catalog along with the recovery catalog username and password."}
  , {"ADD_DATABASE_INTROGC","Select a database target for a new or existing recovery catalog or specify the host, port, and SID or service name of a database with an existing recovery catalog along with the recovery catalog username and password."}
  , {"ADD_DATABASE_INTRO2","The recovery catalog should be stored in a dedicated database that is on a different disk than the target database. Protect the recovery catalog by backing it up."}
  , {"ADD_DATABASE_SEL_TARGET","Select a database target"}
  , {"ADD_DATABASE_TARGET","Database Target"}
  , {"ADD_DATABASE_SEL_NONTARGET","Specify a database that is not an Enterprise Manager target"}
  , {"ADD_CREDS_TITLE","Add Recovery Catalog: Credentials"}
  , {"ADD_CREDS_FUNC","Credentials"}
  , {"ADD_CREDS_INTRO","Specify the Host and Database credentials for the recovery catalog database."}
  , {"ADD_CREDS_HOST_INTRO","Specify the operating system username and password to log into the recovery catalog database machine."}
  , {"ADD_CREDS_HOST_TIP","The host must be an Enterprise Manager target."}
  , {"ADD_CREDS_DB_INTRO","Specify credentials for a database administration user that has the privileges required to manage the recovery catalog."}
  , {"ADD_USER_TITLE","Add Recovery Catalog: User"}
  , {"ADD_USER_FUNC","User"}
  , {"ADD_USER_INTRO","Specify an existing recovery catalog user that will be used to connect to the recovery catalog database during backup and recovery operations. The recovery catalog user will be granted the necessary roles and privileges, if needed, to create and access the recovery catalog."}
  , {"ADD_REVIEW_TITLE","Add Recovery Catalog: Review"}
  , {"ADD_REVIEW_FUNC","Review"}
  , {"ADD_REVIEW_INTRO1","An existing recovery catalog has been detected. The recovery catalog database will be configured in Enterprise Manager."}
  , {"ADD_REVIEW_INTRO2","The recovery catalog schema will be created and the database will be configured in Enterprise Manager."}
  , {"ADD_REVIEW_DATABASE","Recovery Catalog Database"}
  , {"ADD_REVIEW_USER","Recovery Catalog User"}
  , {"ADD_REVIEW_ADD_ROLE","Role to Add to Recovery Catalog User"}
  , {"ADD_REVIEW_ADD_PRIV","Privilege to Add to Recovery Catalog User"}
  , {"ROLE_RECOVERY_CATALOG_OWNER", "RECOVERY_CATALOG_OWNER"}
  , {"PRIV_CREATE_TYPE", "CREATE TYPE"}
  , {"ADD_REVIEW_CREATE_CATALOG", "Create Recovery Catalog Schema"}
  , {"ADD_FINISH","Finish"}
  , {"EDIT_DATABASE_TITLE","Edit Recovery Catalog: Database"}
  , {"EDIT_CREDS_TITLE","Edit Recovery Catalog: Credentials"}
  , {"EDIT_USER_TITLE","Edit Recovery Catalog: User"}
  , {"EDIT_REVIEW_TITLE","Edit Recovery Catalog: Review"}
  , {"REMOVE_TITLE","Remove Recovery Catalog"}
  , {"REMOVE_INTRO","The recovery catalog database will be removed from Enterprise Manager. The recovery catalog schema will also be dropped from the recovery catalog database unless you choose to keep the recovery catalog."}
  , {"REMOVE_DROP_CATALOG_CHECK","Drop the recovery catalog schema"}
  , {"REMOVE_DROP_CATALOG_TIP","All registered databases will be impacted by this operation."}
  , {"REMOVE_CREDS_HOST_INTRO","To drop the recovery catalog schema, specify the recovery catalog credentials and the operating system credentials for a user that can run RMAN from the above Oracle Home."}
  , {"UPGRADE_TITLE","Upgrade Recovery Catalog"}
  , {"UPGRADE_INTRO","If necessary, the existing recovery catalog will be upgraded to the latest version of the recovery catalog schema. Any currently registered databases will continue to work with the latest version of the recovery catalog."}
  , {"UPGRADE_CREDS_HOST_INTRO","To upgrade the recovery catalog schema, specify the recovery catalog credentials and the operating system credentials for a user that can run RMAN from the above Oracle Home."}
  , {"SELECT_USER_TITLE","Search And Select: User"}
  , {"SELECT_USER_OBJECT","User"}
  , {"SELECT_USER_SEARCH_ITEM","To find your item, enter a word in the text field, then select the \"Go\" button. To see a list of all items, clear the search box and click the \"Go\" button."}
  , {"MSG_NO_ITEMS_FOUND","No items found."}
  , {"PP_TITLE_ADD","Configuring Catalog"}
  , {"PP_HEADER_ADD","Configure Catalog"}
  , {"PP_MESSAGE_ADD","Configuring catalog"}
  , {"PP_TITLE_REMOVE","Dropping Catalog"}
  , {"PP_HEADER_REMOVE","Drop Catalog"}
  , {"PP_MESSAGE_REMOVE","Dropping catalog"}
  , {"PP_TITLE_UPGRADE","Upgrading Catalog"}
  , {"PP_HEADER_UPGRADE","Upgrade Catalog"}
  , {"PP_MESSAGE_UPGRADE","Upgrading catalog"}
  , {"NOT_AVAILABLE","n/a"}
  , {"WARNING_MAIN_TEXT","The target database is already registered in a recovery catalog.  Are you sure you want to register it in another recovery catalog?"}
  , {"WARNING_HEADER", "Warning"}
  , {"RC_SETTINGS_ERROR_FOR_PHY_STBY","You cannot configure the recovery catalog settings for a physical standby database. Instead, you must configure the recovery catalog settings for the primary database."}  
  , {"APPLY", "Apply"}
  , {"DATABASE", "Database"}
  , {"VIRTUAL_CATALOG", "Virtual Catalog"}
  , {"VIRTUAL_PRIVATE_CATALOG", "Virtual Private Catalog"}
  , {"THE_OPERATION_IS_SUCCESSFUL", "The operation completed successfully."}
  , {"THE_OPERATION_FAILED", "The operation failed."}
  , {"PRIV_REGISTER_NONE", "Current Privilege: None"}
  , {"PRIV_REGISTER_DATABASE", "Current Privilege: REGISTER DATABASE"}
  , {"PRIV_CATALOG_FOR_DATABASE", "Current Privilege: CATALOG FOR DATABASE"}
  , {"PRIV_REGISTER_BOTH", "Current Privilege: REGISTER DATABASE and CATALOG FOR DATABASE"}
  , {"ADD_VIRTUAL_CATALOG", "Add Virtual Catalog"}
  , {"BUT_ADD_BASE_CATALOG", "Add Base Catalog"} 
  , {"BUT_ADD_VPC", "Manage Virtual Private Catalogs"} 
  , {"BUT_MANAGE_VPC", "Manage Virtual Private Catalog"} 
  , {"BUT_MORE", "More" }
  , {"BUT_DELETE", "Delete"}
  , {"COL_USERNAME", "Catalog Owner Username"}
  , {"COL_CATALOG_USERNAME", "Catalog Username"}
  , {"COL_TYPE", "Catalog Type"}
  , {"COL_DATABASE", "Catalog Database"}
  , {"COL_VERSION", "Catalog Version"}
  , {"COL_AVAILABILITY", "Availability"}
  , {"CATALOGS_TABLE_SUMMARY", "Recovery Catalogs Table"}
  , {"VPC_YES", "Virtual Private Catalog"}
  , {"VPC_NO", "Base Catalog"}
  , {"VPC_TAB_MANAGE_CATALOG_OWNER", "Manage Catalog Owner Role"}
  , {"VPC_TAB_MANAGE_REGISTER", "Manage Register Database Privilege"}
  , {"VPC_TAB_CREATE_VPC", "Create Virtual Catalog"}
  , {"VPC_DBINFO_COL_NAME", "Name"}
  , {"VPC_DBINFO_COL_TYPE", "Type"}
  , {"VPC_DBINFO_COL_HOST", "Host"}
  , {"VPC_HDR_GRANT_PRIV", "Manage Virtual Private Catalog: Grant Catalog Metadata Access"}
  , {"VPC_HDR_GRANT_ROLE", "Manage Virtual Private Catalog: Grant RECOVERY_CATALOG_OWNER Role"}
  , {"VPC_HDR_ADD_VPC", "Manage Virtual Private Catalog"}
  , {"VPC_HDR_EDIT_VPC", "Manage Virtual Private Catalog"}
  , {"VPC_SHDR_VPC_USER", "Specify Virtual Private Catalog Owner"}
  , {"VPC_SHDR_CATA_DB_CREDS", "Catalog Database Credentials"}
  , {"VPC_SHDR_REGISTER_PRIVILEGE", "Catalog Metadata Access"}
  , {"VPC_SHDR_EDIT_CATALOG_OWNER_ROLE", "Manage Recovery Catalog Owner Role"}
  , {"VPC_SHDR_EDIT_REGISTER_PRIVILEGE", "Manage Register Database Privilege"}
  , {"VPC_SUB_TITLE_CREATE_VPC", "Create Virtual Private Catalog"}
  , {"VPC_SUB_TITLE_SAVE_VPC", "Configure Virtual Private Catalog"}
  , {"VPC_INST_SPECIFY_VPC_USER", "Specify a virtual private catalog owner."}
  , {"VPC_INST_CATA_DB_CREDS", "Specify credentials for a base catalog database user with the ability to grant the RECOVERY_CATALOG_OWNER role."}
  , {"VPC_INST_CATA_DB_OWNER_CREDS", "Specify base catalog owner credentials."}
  , {"VPC_INST_SPECIFY_PRIVILEGE", "Grant the virtual catalog owner access to catalog metadata for specific databases. In addition, the virtual catalog owner can be granted the ability to register new target databases in the recovery catalog."}
  , {"VPC_INST_SELECT_ROLE", "A virtual private catalog is a subset of the metadata in a base recovery catalog to which a database user is granted access. By creating a virtual private catalog, the owner of a base recovery catalog can grant restricted recovery catalog access to other database users. A virtual private catalog owner has full read/write access to his/her virtual private catalog."}
  , {"VPC_INST_CREATE_VPC", "Creating a virtual private catalog involves performing the following three steps, in order."}
  , {"VPC_OPT_REGISTER_ALL", "Register any database"}
  , {"VPC_OPT_REGISTER_SELECT", "Register selected database"}
  , {"VPC_OPT_EDIT_GRANT_REGISTER_ALL", "Grant REGISTER DATABASE privilege to this user"}
  , {"VPC_OPT_EDIT_REVOKE_REGISTER_ALL", "Revoke REGISTER DATABASE privilege from this user"}
  , {"VPC_OPT_EDIT_REGISTER_SELECT", "Allow register selected database"}
  , {"VPC_OPT_GRANT_CATALOG_FOR_DATABASE", "Grant CATALOG FOR DATABASE privilege to this user"}
  , {"VPC_OPT_REVOKE_CATALOG_FOR_DATABASE", "Revoke CATALOG FOR DATABASE privilege to this user"}
  , {"VPC_OPT_GRANT_CATALOG_OWNER_ROLE", "Grant RECOVERY_CATALOG_OWNER role to this user"}
  , {"VPC_OPT_REVOKE_CATALOG_OWNER_ROLE", "Revoke RECOVERY_CATALOG_OWNER role from this user"}
  , {"VPC_OPT_PRIV_USER", "Grant RECOVERY_CATALOG_OWNER role to user that will own virtual catalog"}
  , {"VPC_OPT_CATA_OWNER", "Grant catalog metadata access to virtual catalog owner"}
  , {"VPC_OPT_VPC_USER", "Create virtual private catalog"}
  , {"VPC_OPT_SAVE_USER", "Manage an existing virtual private catalog with Enterprise Manager"}
  , {"VPC_PROM_VPC_USERNAME", "Virtual Private Catalog Username"}
  , {"VPC_PROM_VPC_PASSWORD", "Virtual Private Catalog Password"}
  , {"VPC_PROM_CATALOG_OWNER_USERNAME", "Base Catalog Owner Username"}
  , {"VPC_PROM_CATALOG_OWNER_PASSWORD", "Base Catalog Owner Password"}
  , {"VPC_PROM_CATALOG_DATABASE", "Catalog Database"}
  , {"VPC_PROM_BASE_CATALOG_DATABASE", "Base Catalog Database"}
  , {"VPC_ERR_CAN_ONLY_ADD_BASE", "Create Virtual Private Catalog only applies to base catalog."}
  , {"VPC_ERR_CONNECT_CATALOG_DB", "Connect catalog database error"}
  , {"VPC_ACT_GRANT_OWNER", "Grant RECOVERY_CATALOG_OWNER role"}
  , {"VPC_ACT_REVOKE_OWNER", "Revoke RECOVERY_CATALOG_OWNER role"}
  , {"VPC_ACT_GRANT_REGISTER", "Grant REGISTER DATABASE privilege"}
  , {"VPC_ACT_GRANT_REGISTER_SELECT", "Grant register selected database privilege"}
  , {"VPC_ACT_GRANT_CATALOG", "Grant CATALOG privilege"}
  , {"VPC_ACT_REGISTERDB_AND_CATALOG", "Grant REGISTER DATABASE and CATALOG privilege"}
  , {"VPC_ACT_REVOKE_REGISTER", "Revoke REGISTER DATABASE privilege"}
  , {"VPC_ACT_REVOKE_REGISTER_SELECT", "Revoke register selected database privilege"}
  , {"VPC_ACT_REVOKE_CATALOG", "Revoke CATALOG privilege"}
  , {"VPC_ACT_REVOKE_ALL", "Revoke all register database privileges"}
  , {"VPC_ACT_CREATE_VPC", "Create virtual private catalog"}
  , {"VPC_ACT_REMOVE_VPC", "Drop virtual private catalog"}
  , {"VPC_ACT_SAVE_VPCC", "Configure virtual private catalog"}
  , {"VPC_MSG_GRANT_OWNER", "Grant RECOVERY_CATALOG_OWNER role {0}."}
  , {"VPC_MSG_REVOKE_OWNER", "Revoke RECOVERY_CATALOG_OWNER role {0}."}
  , {"VPC_MSG_GRANT_REGISTER", "Grant register database privilege {0}."}
  , {"VPC_MSG_REVOKE_REGISTER", "Revoke register database privilege {0}."}
  , {"VPC_MSG_CREATE_VPC", "Create virtual private catalog {0}."}
  , {"VPC_MSG_REMOVE_VPC", "Remove virtual private catalog {0}."}
  , {"VPC_MSG_SUCCESS", "succeeded"}
  , {"VPC_MSG_FAILED", "failed"}
  , {"VPC_MSG_ERROR", "error"}
  , {"VPC_TIP_REGISTER_DATABASE", "REGISTER DATABASE: The ability to register new databases with this recovery catalog."}
  , {"VPC_TIP_CATALOG_FOR_DATABASE", "CATALOG FOR DATABASE: The ability to access to the recovery catalog to the specified user."}
  , {"VPC_TIP_DROP_VPC", "This will remove virtual private user. It does not remove the privileges that have been granted to the user, and it does not drop the base catalog."}
  , {"TIP_ADD_VPC", "Create Virtual Private Catalog only applies to base catalog."}
  , {"VPC_TIP_ADD_NEW_DB", "The user will be granted REGISTER DATABASE privilege."}
  , {"VPC_TIP_PRIV_USER", "This function requires connecting to the catalog database as a user with the ability to grant the RECOVERY_CATALOG_OWNER role."}
  , {"VPC_TIP_CATA_OWNER", "This function requires connecting to the catalog database as the base catalog owner."}
  , {"VPC_TIP_VPC_USER", "This function requires connecting to the catalog database as the virtual catalog owner."}
  , {"VPC_TIP_SAVE_USER", "This function requires a virtual private catalog username and password."}
  , {"VPC_TAB_CREDS", "Credentials"}
  , {"VPC_CURRENT_REGISTER_PRIV", "Current Privilege"}
  , {"VPC_REGISTER_DATABASE_PRIV", "REGISTER DATABASE"}
  , {"VPC_CATALOG_FOR_DATABASE_PRIV", "CATALOG FOR DATABASE"}
  , {"VPC_BOTH_PRIV", "REGISTER DATABASE and CATALOG FOR DATABASE"}
  , {"VPC_NONE_PRIV", "None"}
  , {"VPC_OPT_EDIT_MANAGE_SELECT", "Manage the privilege to register select database"}
  , {"VPC_OPT_EDIT_GRANT_CATALOG", "Grant CATALOG to this user"}
  , {"VPC_OPT_EDIT_REVOKE_CATALOG", "Revoke CATALOG from this user"}
  , {"VPC_ERR_NO_OWNER_ROLE", "The user does not have RECOVERY_CATALOG_OWNER role."}
  , {"VPC_INST_EDIT_SELECT", "Specify a target database and the credentials."}
  , {"VPC_INST_REMOVE_VPC", "The virtual private catalog will be dropped. The base catalog will not be dropped."}
  , {"VPC_HDR_REMOVE_VPC", "Drop Virtual Private Catalog"}
  , {"VPC_ERR_GET_CATALOG_INFO", "Get catalog database information error"}
  , {"VPC_CURRENT_CATALOG_OWNER_ROLE", "RECOVERY CATALOG OWNER role"}
  , {"VPC_CATALOG_OWNER_ROLE_YES", "Yes"}
  , {"VPC_CATALOG_OWNER_ROLE_NO", "No"}
  , {"VPC_ERR_NO_PRIV_REGISTER_DB", "The user does not have the privilege to register the database."}
  , {"VPC_NOT_SUPPORT_IN_PRE_11_SCHEMA", "An 11.1 or later recovery catalog schema is required in order to create a virtual private catalog."}
  , {"VPC_GRANT_ROLE_SUCCESSFUL", "The RECOVERY_CATALOG_OWNER role has been successfully granted to the virtual catalog owner.  You can proceed with granting metadata access to the virtual catalog owner."}
  , {"VPC_GRANT_METADATA_ACCESS_SUCCESSFUL", "Metadata access has been successfully changed for the virtual catalog owner.  If the virtual private catalog has not yet been created, you can proceed with creation now."}
  , {"VPC_CREATE_CATALOG_SUCCESSFUL", "The virtual private catalog has been successfully created."}
  , {"VPC_SAVE_VPC_SUCCESSFUL", "The virtual private catalog has been successfully configured in the Enterprise Manager."}
  , {"DATABASE_NAME", "Database Name"}
  , {"UNREGISTERED", "N/A"}
  , {"NO_ITEM_FOUND", "No item found."}
  , {"CATALOG_PRIV_TABLE", "Catalog privilege table"}
  , {"SELECT_ITEMS_AND", "Select items and ..."}
  , {"TEXT_ADD_NEW_DB", "Allow virtual catalog user to register new databases"}
  , {"TEXT_HAS_CATALOG_PRIVS", "Select the databases for which the virtual catalog owner will have catalog metadata access."}
  , {"CHECK_RMAN_VERSION_ERR", "The recovery catalog version is higher than the RMAN version. Use the RMAN command line to upgrade."}
  , {"INVALID_GRANT_OPER", "VPC user should have either the privilege of registering new databases or metadata access for at least a single database for this operation to proceed."}
  , {"VPCUSER_ERROR", "Specify a valid VPC username."}
  , {"INVALID_VPCUSER", "Please supply a valid VPC username and password."}
  , {"NOT_HAVE_GRANT_CATAOWNER_PRIV", "The user does not have the ability to grant RECOVERY_CATALOG_OWNER role."}
  , {"CONNECTION_NULL", "Connection error."}
  , {"SELECT_DESTINATION_INSTRUCTION_FOR_UPGRADE", "Specify the host and Oracle Home from which Recovery Manager (RMAN) will be run to upgrade the recovery catalog. The host must be a discovered Enterprise Manager target. The Oracle Home should exist on the specified host and should be the same version that the recovery catalog database schema will be upgraded to."}
  , {"SELECT_DESTINATION_INSTRUCTION_FOR_REMOVE", "Specify the host and Oracle Home from which Recovery Manager (RMAN) will be run to drop the recovery catalog. The host must be a discovered Enterprise Manager target. The Oracle Home should exist on the specified host and should be the same version or higher than the recovery catalog database schema."}
  , {"SELECT_ORACLE_HOME_HEADER", "Recovery Manager Oracle Home"}
  , {"RC_UPGRADE_TO_11G_WARNING", "In this version of Enterprise Manager, recovery catalog settings are now specific to each Enterprise Manager user.  Existing recovery catalog settings made prior to upgrading Enterprise Manager have been preserved in order to allow existing backup jobs to continue to work. However, if you change the recovery catalog setting for this database, all non-user-specific settings will be removed, and each Enterprise Manager user that manages this database will have to individually reset their recovery catalog settings for this database. Do you want to continue?"}
  , {"NO_ACTION", "No changes to the existing settings have been specified."}
  , {"INCORRECT_USERNAME_ERROR", "The specified username does not match the recovery catalog username configured for this database in Enterprise Manager."}
  , {"NO_RC_REGISTERED_IN_TARGET_DB", "This target DB is not registered with recovery catalog."}
  , {"NOT_BASE_CATALOG_USER_ERROR", "The supplied credentials are not for a base recovery catalog.  Please supply base catalog credentials. To configure a virtual private catalog, click Manage Virtual Private Catalog on the Recovery Catalogs page."}
  , {"NOT_VPC_USER_ERROR", "The supplied credentials are not for a virtual private catalog.  Please supply virtual private catalog credentials. To configure a base recovery catalog, click Add Recovery Catalog on the Recovery Catalog Settings page."}
  , {"NORMAL_ROLE", "Normal"}
  , {"SYSDBA_ROLE", "SYSDBA"}
  , {"DB_CONNECTION_STRING_IS_EMPTY", "The connection string to the database is null or an empty string.  Please check the connection parameters."}
  , {"RC_CREDENTIALS", "Recovery Catalog User Credentials"}
  , {"ADD_CREDS_RC_INTRO", "Specify the recovery catalog user credentials." }
  , {"VPC_SHDR_VPC_USER2", "Virtual Private Catalog Owner"}
  , {"VPC_INST_SPECIFY_VPC_USER2", "Specify the database credentials for the user that will own the virtual private catalog that will be created." }
  , {"RC_OBSOLETE_ERROR", "This database is using recovery catalog {0}. The Cloud Control metadata for this recovery catalog is obsolete and must be updated to use this functionality. Please edit the catalog in Recovery Catalogs and update the recovery catalog database credentials." }
  , {"RC_OBSOLETE_TIP", "Obsolete recovery catalogs must be edited and their credentials updated before use." }
  , {"VPC_RC_USER_ERROR", "Specify credentials for the current virtual private catalog owner." }
  , {"VPC_RC_USER_UPDATE", "Update the Virtual Private Catalog Owner" }
  , {"ADD_CREDS_HOST_INTRO2", "Specify the operating system credentials for a user that can run RMAN from the above Oracle Home."}
  , {"RC_CREDS_ERROR", "The credentials for the selected recovery catalog could not be found. Either the current user does not have the necessary access privileges, or the credentials are no longer available and must be recreated by editing the recovery catalog."}
  , {"RC_CREDS_GRANT_INFO", "All Enterprise Manager users utilizing this recovery catalog will be granted access to the new recovery catalog credentials created as part of this edit operation."}
  , {"RC_CREDS_GRANT_INFO2", "After the edit operation is complete, all Enterprise Manager users utilizing this recovery catalog must be granted access to the new recovery catalog credentials created as part of the edit operation.  Credential access can be managed by going to Setup, Security, Administrators."}
  , {"RC_CREDS_OWNER_ERROR", "Enterprise Manager user does not have the necessary privileges to access the credentials for the selected recovery catalog."}
  , {"RC_CREDS_ERROR2", "This database is using recovery catalog {0}. The recovery catalog database credentials could not be found. Either the current user does not have the necessary access privileges, or the credentials are no longer available and must be recreated. Edit the catalog in Recovery Catalogs and update the recovery catalog database credentials."}
  , {"RC_CREDS_INIT_ERROR", "Recovery Catalog Credentials error: {0}."}
  , {"REFER_MGMT_SERVER_LOG", "Refer to Management Server Logs for more information."}
  , {"OVERRIDE_SHARED_SETTINGS_ERROR", "Validation failed. Select a radio option to override shared settings."}
  , {"SELECT_REC_CATALOG_ERROR", "Validation failed. Please select a recovery catalog."}
  , {"SELECT_HOST_CRED_ERROR", "Validation failed. Please select a host credential."}
  , {"SELECT_DIFFERENT_HOST_CRED_ERROR", "Validation failed. Host credential access check failed. Please select a different host credential."}
  , {"RCS_UNKNOWN_ERROR", "Recovery catalog settings did not get saved because of an internal error." }
  , {"SAME_DB_AS_RC_ERROR", "The recovery catalog for a database cannot exist in the same database itself. Please select a different recovery catalog." }
  , {"RC_AM_WARNING", "This database is configured to backup to a Recovery Appliance, and is therefore automatically configured to use the Recovery Appliance recovery catalog. Recovery catalog settings should not be configured directly from this page. Go to Backup Settings to change the Recovery Appliance configuration for this database."}
  , {"SHARED_RCS_NO_ACCESS_WARNING", "The current Enterprise Manager user doesn't have access to the recovery catalog specified in the shared catalog settings."}
  , {"SHARED_RCS_CRED_NO_ACCESS_WARNING", "The current Enterprise Manager user does not have access to the named credential for the recovery catalog user specified in the shared catalog settings."}
  , {"RC_OBSOLETE_REMOVE_ERROR", "To drop the recovery catalog schema of an obsolete recovery catalog, first edit the catalog in Recovery Catalogs and update the recovery catalog database credentials."}
  , {"VPC_INST_SPECIFY_VPC_USER_EXISTING", "Specify the database credentials for the user that owns the virtual private catalog that will be managed."} 
  , {"ADD_CREDS_INTRO2", "Specify the Recovery Catalog User, Host, and Database credentials for the recovery catalog database. The Recovery Catalog User will be used to connect to the recovery catalog database during backup and recovery operations."}
  , {"ADD_CREDS_RC_INTRO2", "The Recovery Catalog User will be granted the necessary roles and privileges, if needed, to create and access the recovery catalog."}
  , {"UPGRADE_VERSION_ERROR", "The recovery catalog user does not have the privileges required to upgrade the catalog schema. To grant the required privileges, connect to the catalog database as SYSDBA and execute ''{0}/rdbms/admin/dbmsrmansys.sql'', then perform the upgrade. Virtual private catalogs associated with this or any other upgraded base catalog must themselves be upgraded by connecting to the catalog database as SYSDBA and executing ''{0}/rdbms/admin/dbmsrmanvpc.sql <RC_OWNER>''"}
  , {"UPGRADE_VERSION_VPC_ERROR", "The recovery catalog and virtual private catalog users do not have the privileges required to upgrade the catalog schema. To upgrade, connect to the catalog database as SYSDBA and execute ''{0}/rdbms/admin/dbmsrmansys.sql'', perform the upgrade, then connect to the catalog database as SYSDBA and execute ''{1}/rdbms/admin/dbmsrmanvpc.sql {2}''."}
  , {"UPGRADE_VERSION_VPC_USE_ERROR", "The virtual private catalog must be upgraded. To upgrade, connect to the catalog database as SYSDBA and execute ''{0}/rdbms/admin/dbmsrmanvpc.sql {1}''."}
  , {"ORACLE_PUBLIC_CLOUD_SETTING", "Oracle Cloud Backup Service Settings"}
  , {"RC_DB_USER_PRIVS_ERROR", "The selected user does not have the privileges required to access the recovery catalog"}
  , {"VPC_INST_CREATE_VPC_122", "Creating a virtual private catalog involves performing the following two steps, in order."}
  , {"VPC_GRANT_ERROR_122", "The recovery catalog has not been configured to support virtual private catalogs. To configure, connect to the catalog database as SYSDBA and execute ''{0}/rdbms/admin/dbmsrmanvpc.sql -vpd {1}'', then upgrade the recovery catalog."}
  , {"VPC_ERR_USER_PRIVS", "The virtual catalog owner has not been granted catalog metadata access. Grant catalog metadata access to the virtual catalog owner before attempting to create the virtual private catalog."}
  , {"ZDLRA_DELETE_RC_ERROR", "Removing a base recovery catalog of a Recovery Appliance is not supported."}
  , {"ZDLRA_REMOVE_INTRO", "The recovery catalog database will be removed from Enterprise Manager. Since the recovery catalog database is no longer an Enterprise Manager target, the recovery catalog schema will be unaffected."}
  };

}
