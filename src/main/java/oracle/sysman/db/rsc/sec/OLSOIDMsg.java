package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the Label Security pages that keep their policies in the directory (policies, data
 * labels, user profiles).
 */
public class OLSOIDMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"AUDIT_OPTIONS", "Audit Options"},
    {"AUTHORIZATION_TYPES", "Authorization Types"},
    {"COLUMN_NAME", "Column Name"},
    {"COMPARTMENTS", "Compartments"},
    {"CONFIRMATION_DELETE_POLICY", "Confirmation delete policy: {0}."},
    {"CONFIRMATION_REMOVE_POLICY_CREATORS", "Confirmation remove policy creators: {0}."},
    {"CREATE_DATA_LABEL_PAGE_TITLE", "Create Data Label Page: {0}"},
    {"CREATE_POLICY_PAGE_TITLE", "Create Policy Page"},
    {"CREATE_USER_PROFILE_PAGE_TITLE", "Create User Profile Page: {0}"},
    {"C_ORACLE_INTERNET_DIRECTORY_LOGIN", "C Oracle Internet Directory Login"},
    {"DATA_LABELS", "Data Labels"},
    {"DATA_LABEL_CONFIRMATION_ON_DELETE", "Data label confirmation on delete: {0}."},
    {"DATA_LABEL_CREATED_SUCCESSFULLY", "Data label created successfully: {0}."},
    {"DATA_LABEL_DELETED_SUCCESSFULLY", "Data label deleted successfully: {0}."},
    {"DATA_LABEL_PAGE_TITLE", "Data Label Page: {0}"},
    {"DATA_LABEL_UNABLE_TO_DELETE", "Data label unable to delete ({0}, {1})."},
    {"DATA_LABEL_UPDATED_SUCCESSFULLY", "Data label updated successfully: {0}."},
    {"DEF_READ", "Default Read"},
    {"DEF_ROW", "Default Row"},
    {"DOES_NOT_EXIST", "Does not exist."},
    {"EDIT_DATA_LABEL_PAGE_TITLE", "Edit Data Label Page: {0}"},
    {"EDIT_POLICY_PAGE_TITLE", "Edit Policy Page: {0}"},
    {"EDIT_USER_PROFILE_PAGE_TITLE", "Edit User Profile Page: {0}"},
    {"ENT_DB_SEC_EXCEPTION", "Ent database sec exception."},
    {"ERROR", "Error"},
    {"EXAMINE_AND_CORRECT", "Examine and correct the following errors, then retry the operation:"},
    {"EXAMPLE_COLON", "Example Colon"},
    {"GROUPS", "Groups"},
    {"HOST", "Host"},
    {"INFORMATION", "Information"},
    {"LABELS", "Labels"},
    {"LEVEL", "Level"},
    {"LONG_NAME", "Long Name"},
    {"MAXIMUM_READ_LABEL", "Maximum Read"},
    {"MAX_READ", "Maximum Read"},
    {"MAX_WRITE", "Maximum Write"},
    {"MIN_WRITE", "Minimum Write"},
    {"NO_ITEMS_FOUND", "No items Found"},
    {"NUM_TAG", "Number Tag"},
    {"PASSWORD", "Password"},
    {"POLICY_ADMINISTRATORS", "Policy Administrators"},
    {"POLICY_CREATED_SUCCESSFULLY", "Policy created successfully: {0}."},
    {"POLICY_CREATORS", "Policy Creators"},
    {"POLICY_CREATORS_ADDED_SUCCESSFULLY", "Policy creators added successfully: {0}."},
    {"POLICY_CREATORS_REMOVED_SUCCESSFULLY", "Policy creators removed successfully: {0}."},
    {"POLICY_DELETED_SUCCESSFULLY", "Policy deleted successfully: {0}."},
    {"POLICY_DETAILS", "Policy Details"},
    {"POLICY_HEADER_TEXT", "Policy"},
    {"POLICY_NAME", "Policy Name"},
    {"POLICY_NAME_NOT_FOUND", "Policy name is not found."},
    {"POLICY_PAGE_TITILE", "Policy Page Titile"},
    {"POLICY_UPDATED_SUCCESSFULLY", "Policy updated successfully: {0}."},
    {"PORT", "Port"},
    {"PRIVILEGES", "Privileges"},
    {"PROFILE_NAME", "SQL Profile Name"},
    {"REALM", "Realm"},
    {"REVIEW", "Review"},
    {"SELECT_VALUE", "Select value: {0}."},
    {"SHORT_NAME", "Short Name"},
    {"SHOW_USERS", "Show Audited Users"},
    {"UNABLE_TO_ADD_POLICY_CREATOR", "Unable to add policy creator."},
    {"UNABLE_TO_CONNECT_PROVIDE_HOST_PORT", "Unable to connect provide host port."},
    {"UNABLE_TO_CONNECT_PROVIDE_HOST_PORT_REALM", "Unable to connect provide host port realm."},
    {"UNABLE_TO_CONNECT_TO_OID", "Unable to connect to OID."},
    {"UNABLE_TO_DELETE_POLICY", "Unable to delete policy."},
    {"UNABLE_TO_GET_LDAP_DETAILS", "Unable to get LDAP details."},
    {"UNABLE_TO_REMOVE_POLICY_CREATOR", "Unable to remove policy creator."},
    {"USER", "User"},
    {"USERS", "Users"},
    {"USER_PROFILES", "User Profiles"},
    {"USER_PROFILE_CONFIRMATION_ON_DELETE", "User profile confirmation on delete: {0}."},
    {"USER_PROFILE_CREATED_SUCCESSFULLY", "User profile created successfully: {0}."},
    {"USER_PROFILE_DELETED_SUCCESSFULLY", "User profile deleted successfully: {0}."},
    {"USER_PROFILE_PAGE_TITLE", "User Profile Page: {0}"},
    {"USER_PROFILE_UNABLE_TO_DELETE", "User profile unable to delete ({0}, {1})."},
    {"USER_PROFILE_UPDATED_SUCCESSFULLY", "User profile updated successfully: {0}."},
    {"VALIDATION_ERROR", "Validation error"},
    {"VIEW_DATA_LABEL_PAGE_TITLE", "View Data Label Page: {0}"},
    {"VIEW_POLICY_PAGE_TITLE", "View Policy Page: {0}"},
    {"VIEW_USER_PROFILE_PAGE_TITLE", "View User Profile Page: {0}"},
    {"V_CANNOT_BE_EMPTY", "Specify a valid cannot be empty."},
    {"V_ENFORCEMENT_OPTION", "No enforcement options selected. Select NO_CONTROL option if no enforcement are to be applied."},
    {"V_HAS_TO_BE_UNIQUE", "Specify a valid HAS to be unique."},
    {"V_INVALID_CREDENTIALS", "Specify a valid invalid credentials."},
    {"V_IS_REQUIRED", "{0} is required."},
    {"V_LEVEL_IS_REQUIRED", "Specify a valid level is required."},
    {"V_NOT_A_NUMBER", "Specify a valid not a number."},
    {"V_NO_ACTION_PERFORMED", "Specify a valid no action performed."},
    {"V_NUM_TAG_LIMIT", "Specify a valid number tag limit."},
    {"V_PRIVILEGES", "Specify a valid privileges."},
    {"defaultRead", "Default Read"},
    {"defaultRow", "Default Row"},
    {"maxRead", "Maximum Read"},
    {"maxWrite", "Maximum Write"},
    {"minWrite", "Minimum Write"},
  };
}
