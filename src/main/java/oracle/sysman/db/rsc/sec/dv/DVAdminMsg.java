/*
 * Supplies the display text for the realm, command rule, secure application role and rule set view
 * pages as a list resource bundle. Each row pairs a lookup key with its text, and ResourceBundle
 * lookups read the rows through getContents.
 */
package oracle.sysman.db.rsc.sec.dv;

import java.util.ListResourceBundle;

public class DVAdminMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when a key is first looked up and builds its key map from the
   * returned rows. It hands back the shared static array itself, not a copy.
   */
  public Object[][] getContents()
   { 
     return contents;
   }
  /**
   * Each row is {key, text}, and every key must match a DVAdminMsgID constant. A lookup for a key
   * that has no row makes getString throw MissingResourceException.
   */
  static final Object[][] contents = 
   {
        {"DV_VIEW_REALM_HEADER", "View Realm" },
        {"DV_VIEW_REALM_INS_TXT", "Realm acts as an envelope around database objects, there by securing them from un-authorized access.Only realm authorized users will be able to access these objects."},
        {"DV_VIEW_GENERAL_HEADER", "General" },
        {"DV_VIEW_NAME_TXT", "Name" },
        {"DV_VIEW_TYPE_TXT", "Type" },
        {"DV_VIEW_OWNER_TXT", "Owner" },
        {"DV_VIEW_DESC_TXT", "Description" },
        {"DV_VIEW_STATUS_TXT", "Status" },
        {"DV_VIEW_AUDIT_OPTION_TXT", "Audit Option" },
        {"DV_VIEW_USER_TXT", "User" },
        {"DV_VIEW_RULE_SET_TXT", "Rule Set" },
        {"DV_VIEW_REALM_SEC_OBJ_TXT", "Realm Secured Objects" },
        {"DV_VIEW_REALM_SEC_OBJ_INS_TXT", "List the objects which are protected by the realm." },
        {"DV_VIEW_REALM_AUTH_USR_TXT", "Realm Authorized Users" },
        {"DV_VIEW_REALM_AUTH_USR_INS_TXT", "List the users who are authorized to access secured objects in the realm."},
        {"DV_VIEW_REALM_AUTH_OPT_TXT", "Authorization Option" },
        {"DV_VIEW_COMMAND_HEADER", "View Command Rule" },
        {"DV_VIEW_COMMAND_INS_TXT", "The command can be executed on the applicable object only on successful evaluation of the rule set." },
        {"DV_VIEW_APPLICABLE_OBJ_OWNER_TXT", "Applicable Object Owner" },
        {"DV_VIEW_APPLICABLE_OBJ_NAME_TXT", "Applicable Object Name" },
        {"DV_VIEW_APPLICABLE_RULE_SET_TXT", "Applicable Rule Set" },
        {"DV_VIEW_SECURE_APPLICATION_ROLE_HEADER", "View Secure Application Role"},
        {"DV_RULESET_HEADER", "View Rule Set" },
        {"DV_RULESET_RULES_HEADER", "Rules" },
        {"DV_RULESET_RULES_EXP", "Rule Expression" },
        {"DV_VIEW_RULESET_INS_TXT", "Rule set acts as a collection of rules." }
    };  
}
