package oracle.sysman.db.dv.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the Database Vault administration pages (realms, rules, rule sets, command rules, policies). Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDvUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"ADD_AUTH_TEXT", "Add authentication text"},
    {"ADD_SEC_OBJ_DIALOG_HEADER", "Add security object dialog"},
    {"CMDRULE_CONFIG_CHANGES_REPORT_DESC", "Cmdrule configuration changes report description"},
    {"CMDRULE_CONFIG_CHANGES_REPORT_HEADER", "Cmdrule configuration changes report"},
    {"CMDRULE_DISABLED_LIST_INFO", "Cmdrule disabled list information"},
    {"CMDRULE_ENABLED_LIST_INFO", "Cmdrule enabled list information"},
    {"CMDRULE_REALM_ASSOCIATED_WITH_PARENT", "Cmdrule realm associated with parent"},
    {"COMMANDRULE_MULTI_DELETED_CONFIRMATION", "Do you want to commandrule multi deleted?"},
    {"COMMANDRULE_MULTI_DELETE_CONFIRMATION", "Do you want to commandrule multi delete?"},
    {"COMMANDRULE_MULTI_DELETE_CONFIRMATION_DETAILS", "Commandrule multi delete confirmation details"},
    {"COMMANDRULE_SINGLE_DELETED_CONFIRMATION", "Do you want to commandrule single deleted?"},
    {"COMMANDRULE_SINGLE_DELETE_CONFIRMATION", "Do you want to commandrule single delete?"},
    {"COMMANDRULE_SINGLE_DELETE_CONFIRMATION_DETAILS", "Commandrule single delete confirmation details"},
    {"EDIT_AUTH_TEXT", "Edit authentication text"},
    {"EDIT_ORACLE_DEFINED_COMPONENT_MSG", "This component is defined by the database; changes to it may affect Database Vault."},
    {"EDIT_SEC_OBJ_DIALOG_HEADER", "Edit security object dialog"},
    {"FACTOR_CONFIG_CHANGES_REPORT_DESC", "Factor configuration changes report description"},
    {"FACTOR_CONFIG_CHANGES_REPORT_HEADER", "Factor configuration changes report"},
    {"FACTOR_TYPE_CONFIG_CHANGES_REPORT_DESC", "Factor type configuration changes report description"},
    {"FACTOR_TYPE_CONFIG_CHANGES_REPORT_HEADER", "Factor type configuration changes report"},
    {"NO_RULESETE_DELETED_CONFIRMATION", "Do you want to no rulesete deleted?"},
    {"NO_RULES_DELETED", "No rules deleted"},
    {"POLICY_SINGLE_DELETED_CONFIRMATION_1", "Policy single deleted confirmation 1"},
    {"POLICY_SINGLE_DELETE_CONFIRMATION", "Do you want to policy single delete?"},
    {"POLICY_SINGLE_DELETE_CONFIRMATION_DETAILS", "Policy single delete confirmation details"},
    {"REALM_AUTH_ADD_AUTHS_BUTTON_TEXT", "Realm authentication add auths button text"},
    {"REALM_AUTH_EDIT_AUTHS_BUTTON_TEXT", "Realm authentication edit auths button text"},
    {"REALM_CONFIG_CHANGES_REPORT_DESC", "Realm configuration changes report description"},
    {"REALM_CONFIG_CHANGES_REPORT_HEADER", "Realm configuration changes report"},
    {"REALM_CREATED_MSG", "Realm created"},
    {"REALM_CREATE_HEADER", "Realm create"},
    {"REALM_DELETE_CASCADE_MSG", "Realm delete cascade"},
    {"REALM_DISABLED_LIST_INFO", "Realm disabled list information"},
    {"REALM_DUPLICATE_NAME_MSG", "Realm duplicate name"},
    {"REALM_EDITED_MSG", "Realm edited"},
    {"REALM_EDIT_HEADER", "Realm edit"},
    {"REALM_ENABLED_LIST_INFO", "Realm enabled list information"},
    {"REALM_MULTI_DELETED_CONFIRMATION", "Do you want to realm multi deleted?"},
    {"REALM_MULTI_DELETE_CONFIRMATION", "Do you want to realm multi delete?"},
    {"REALM_MULTI_DELETE_CONFIRMATION_DETAILS", "Realm multi delete confirmation details"},
    {"REALM_NAME_INVALID_ERR", "Realm name invalid error"},
    {"REALM_SINGLE_DELETED_CONFIRMATION", "Do you want to realm single deleted?"},
    {"REALM_SINGLE_DELETE_CONFIRMATION", "Do you want to realm single delete?"},
    {"REALM_SINGLE_DELETE_CONFIRMATION_DETAILS", "Realm single delete confirmation details"},
    {"ROLE_NOT_GRANTED_DIRECTLY", "Role not granted directly"},
    {"RULESET_CONFIG_CHANGES_REPORT_DESC", "Ruleset configuration changes report description"},
    {"RULESET_CONFIG_CHANGES_REPORT_HEADER", "Ruleset configuration changes report"},
    {"RULESET_MULTI_DELETED_CONFIRMATION", "Do you want to ruleset multi deleted?"},
    {"RULESET_MULTI_DELETE_CONFIRMATION", "Do you want to ruleset multi delete?"},
    {"RULESET_MULTI_DELETE_CONFIRMATION_DETAILS", "Ruleset multi delete confirmation details"},
    {"RULESET_SINGLE_DELETED_CONFIRMATION", "Do you want to ruleset single deleted?"},
    {"RULESET_SINGLE_DELETE_CONFIRMATION", "Do you want to ruleset single delete?"},
    {"RULESET_SINGLE_DELETE_CONFIRMATION_DETAILS", "Ruleset single delete confirmation details"},
    {"RULE_CONFIG_CHANGES_REPORT_DESC", "Rule configuration changes report description"},
    {"RULE_CONFIG_CHANGES_REPORT_HEADER", "Rule configuration changes report"},
    {"RULE_MULTI_DELETED_CONFIRMATION", "Do you want to rule multi deleted?"},
    {"RULE_MULTI_DELETE_CONFIRMATION", "Do you want to rule multi delete?"},
    {"RULE_MULTI_DELETE_CONFIRMATION_DETAILS", "Rule multi delete confirmation details"},
    {"RULE_SINGLE_DELETED_CONFIRMATION", "Do you want to rule single deleted?"},
    {"RULE_SINGLE_DELETE_CONFIRMATION", "Do you want to rule single delete?"},
    {"RULE_SINGLE_DELETE_CONFIRMATION_DETAILS", "Rule single delete confirmation details"},
    {"SAP_CONFIG_CHANGES_REPORT_DESC", "SAP configuration changes report description"},
    {"SAP_CONFIG_CHANGES_REPORT_HEADER", "SAP configuration changes report"},
  };
}
