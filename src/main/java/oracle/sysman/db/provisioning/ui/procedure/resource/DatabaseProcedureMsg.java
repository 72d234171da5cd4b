/*
 * Supplies the default English display text for the database provisioning procedure pages as a
 * key-to-string resource bundle. The table covers the procedure and profile lists, the
 * getting-started panel, role and credential notices, error texts, and the dialog that uploads
 * prerequisite utilities to the software library. Because the class name has no locale suffix,
 * ResourceBundle uses it as the base bundle and falls back to it for any locale that has no more
 * specific bundle.
 */
package oracle.sysman.db.provisioning.ui.procedure.resource;

import java.util.ListResourceBundle;

/**
 * Inherits its lookup logic from ListResourceBundle, so the only contract here is getContents.
 * Asking for a key that is not in the table throws MissingResourceException instead of returning
 * null.
 */
public class DatabaseProcedureMsg extends ListResourceBundle
{

  /**
   * Each row is a pair: key first, display text second. A null key or value makes loading fail
   * with NullPointerException. A repeated key would silently keep only its last value. Long texts
   * such as NO_ROLE_DESC are joined from literals at compile time. Some texts embed "\n" line
   * breaks and escaped quotes, which are shown as written. In CVU_JOB_START, the {1} placeholder
   * refers to the second argument when the text is passed through MessageFormat.
   */
  protected static final Object contents[][] =
  {
      { "DATABASE_SYSTEM_PROFILE", "Database Provisioning Profiles" }, 
      { "DATABASE_PROVISIONING_DEPLOYMENT_PROCEDURES", "Database Provisioning Deployment Procedures" }, 
      { "GETTING_STARTED","Getting Started" },
      { "CURRENT_STATUS","Current Status" },
      { "DATABASE_PROCEDURES","Database Provisioning" },
      { "PROFILE_NAME", "Profile Name" },   
      { "PROFILE_STATUS", "Profile Status" },
      { "VERSION", "Version" },
      { "NOTES", "Notes" },
      { "DESCRIPTION", "Description" },
      { "PROCEDURE_NAME", "Procedure Name" },
      { "LAST_USED", "Last Used" },
      { "OWNER", "Owner" },
      { "PACK_LICENSES", "Pack Licenses" },
      { "SOFTWARE_LIBRARY_SETUP", "Software Library Setup" }, 
      { "PDP_SETUP", "Sudo/Power broker setup" },
      { "PATCH_DOWNLOADED", "Patch Downloaded" }, 
      { "DEPLOYMENT_IN_PROGRESS", "Deployment in Progress" }, 
      { "VERIFIED", "Verified" },
      { "DONE", "Done" },
      { "NOT_DONE", "Not Done" },
      { "RECHECK", "Recheck" },
      { "DOWNLOAD_PROFILE", "Download Profile..." },
      { "DELETE", "Delete" },
      { "DEPLOY", "Provision" },
      { "CREATE", "Create..." },
      { "CREATE_LIKE", "Create Like..."},
      { "BROKEN_DP_DESC", "This Procedure is broken post upgrade. It can be fixed by editing it." },
      { "EDIT", "Edit" },
      { "EDIT_PERMISSION", "Edit Permission" },
      { "LAUNCH", "Launch" },
      { "TABLE_EMPTY_TEXT", "No Database Provisioning Procedures registered." },
      { "TABLE_SUMMARY_TEXT", "List of Procedures related to Database Provisioning" },
      { "SETUP", "Setup" },
      { "NOTIFICATIONS", "Notifications" },
      { "ROLES", "Roles" },
      { "RELATED_LINKS", "Related Links" },
      { "INCIDENT_MANAGER", "Incident Manager" },
      { "KEY_CONCEPTS", "Key Concepts" },
      { "DESIGNER_VS_OPERATOR", "Designer vs Operator" },
      { "PROVISIONING_PROFILES", "Provisioning Profiles" },
      { "DATABASE_GOLD_IMAGES", "Database Gold Images" },
      { "VARIABLE_LOCKDOWN", "Variable Lockdown" },
      { "PROCEDURE_PRIVILEGES", "Procedures Privileges" },
      { "NEW_FEATURES", "New Features" },
      { "DATABASE_UPGRADE", "Database Upgrade" },
      { "WS_BASED_APIS", "Web Services Based APIs" },
      { "SIMPLIFIED_EMCLI_VERBS", "Simplified EMCLI Verbs" },
      { "COMMON_TASKS", "Common Tasks" },
      { "SETUP_SW_LIBRARY", "Setup Software Library" },
      { "TRACK_PROCEDURE_ACTIVITY", "Track Procedure Activity" },
      { "LINK_TO_PROCEDURE_ACTIVITY", "Procedure Activity" },
      { "ENABLE_STATUS_EVENTS", "Enable Status Events" },
      { "SETUP_NOTIF_W_RULES", "Setup Notifications with Rules" },
      { "CHANGE_USER_PRIVILEGES", "Change User Privileges" },
      { "EXEC_PROCEDURES_VIA_EMCLI", "Execute Procedures via EMCLI" },
      { "SAVE_PROCEDURES_W_VAR_LOCKDOWN", "Save Procedures with Variable Lockdown" },
      { "CREATE_PROVISIONING_PROFILE", "Create Provisioning Profile" },
      { "DEPLOY_LINK", "Deploy single instance database v9.2" },
      { "NOTE_TEXT_1", " for " },
      { "NOTE_LINK", "Note 737939.1" },
      { "NOTE_TEXT_2", "TIP Names starting with an icon indicates that they are configured deployment procedures" },
      { "SELF_UPDATE_LINK", "Self Update" },
      { "PROFILE_TABLE_EMPTY", "No profile available. To create new profile, use \"Create...\" option."},
      { "PROFILE_TABLE_SUMMARY", "The available Profiles that can be used for Provisioning"},
      { "PARENT","Parent" },
      { "PARENT_NONE","None" },
      { "DELETE_PROC","Delete Procedure: " },
      { "CONFIRMATION_DELETE","Confirmation" },
      { "QUESTION_MARK","?" },
      { "ERROR_DELETE","Error when deleting a procedure." },
      { "DESIGNER_ROLE", "Designer" },
      { "OPERATOR_ROLE", "Operator" },
      { "NO_ROLE", "Not Available" },
      { "NO_ROLE_DESC", "Require either provisioning designer or provisioning operator role to perform any provisioning activity." 
                        + " Request your system administrator to grant the roles. " 
                        + "\n" + "To learn more about the roles, refer to Designer vs Operator in the Getting Started section below." },
      { "ROLE", "Role" },
      { "MOS_CRED", "My Oracle Support Credentials" },
      { "MANDATORY_AST", "*" },
      { "OPERATORS", "Operators" },
      { "CREATE_GRANT_OP", "Create/Grant" },
      { "CREDENTIALS", "Credentials" },
      { "CHECK", "Check" },
      { "TARGET_HOST_SETUP", "Target Host Setup" },
      { "ADD_HOST", "Add Host" },
      { "EDIT_PERMISSIONS", "Edit Permissions" },
      { "CDP_TIP", "Some user input has been prefilled" },
      { "LOGGED_IN_AS","Logged in as" }, 
      { "PRIVILEGE_DELEGATION", "Privilege Delegation"},
      { "PROFILES","Profiles" },
      { "DEPLOYMENT_PROCEDURES","Deployment Procedures" },
      { "FAILED_TO_SELECT_DP", "Failed to select the Deployment Procedure. Please reload the page." },
      { "FAILED_TO_DELETE_DP", "Failed while trying to delete the selected Deployment Procedure." },
      { "FAILED_TO_LAUNCH_DP_INTERVIEW_UNLAUNCHABLE", "Failed to launch the Deployment Procedure Interview due to lack of permissions." },
      { "FAILED_TO_FIND_DP_TO_LAUNCH", "Failed to find the specified Deployment Procedure or the interview associated with it." },
      { "CVU_PERFORM_DOWNLOAD", "Perform CVU Download" },
      { "CVU_CHOOSE_OPTION", "Choose upload option" },
      { "CVU_DOWNLOAD_VIEWLET", "Download the binaries for Cluster Verification Utility,ASM Disk Discovery Utility and RAC Check from " +
                                "My Oracle Support using the patch 16766985,22756696 and 17302090 respectively." +
                                "Specify the patch file location below to upload to the Software Library." },
      { "CVU_CHOOSE_OK", "Upload" },
      { "CVU_CHOOSE_CANCEL", "Cancel" },
      { "CVU_OPTION_LOCAL", "Local Machine" },
      { "CVU_OPTION_AGENT", "Agent Machine" },
      {"CVU_TITLE_FILE", "File" },
      {"CVU_TITLE_HOST", "Host" },
      { "CVU_CHOOSE_HOST", "Choose Host" },
      { "CVU_CHOOSE_FILE", "Choose File" },
      { "CVU_PERFORM_SEARCH", "Search and Select: Hosts" },
      { "CVU_TOP_TITLE", "Upload Prerequisites to Software Library" },
      { "CVU_CHOOSE_OS", "Choose a platform" },
      { "CVU_CHOOSE_OS_TITLE", "Platform" },
      { "CVU_FILE_NOT_EXIST", "A valid filename was not provided. Choose an upload option and ensure that a valid filename is provided." },
      { "CVU_JOB_START", "Started job named {1}. This job will update the software library, replacing existing Cluster Verification Utility (CVU) component with CVU component from your chosen file." },
      { "PDB_PROVISION_LAUNCH_WIZARD", "Provision Pluggable Databases" },
      { "DELETE_PROFILES_TITLE", "Delete Profile"}, 
      { "DELETE_PROFILES_CONFIRM", "Are you sure that you want to delete the selected Profile?\nThis operation cannot be undone."},
      { "DELETE_PROFILES_SUBMIT_DP_CONFIRM", "Delete profile procedure submitted successfully." },
      { "CHOOSE_UPLOAD_TYPE","Choose upload type" },
      { "UPLOAD_TYPE_CVU", "CVU" },
      { "UPLOAD_TYPE_KFOD", "ASM Discovery" },
      { "UPLOAD_TYPE_RACCHECK", "RACCheck" },
      { "LAUNCH_UPGRADE_REPORT", "Launch Upgradability Report" }
  };

  /**
   * ListResourceBundle calls this once, lazily, and copies the pairs into its own lookup table, so
   * later changes to the array do not reach a bundle that is already loaded.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance and any subclass sees
    // the same rows.
    return contents;
  }

}
