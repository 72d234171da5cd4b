/*
 * Supplies English text for security privilege labels and descriptions as a java.util
 * ListResourceBundle, whose inherited lookup calls getContents and answers getString or getObject
 * from the key/value rows. Each row is a two-element array, key first and text second. Keys come
 * in NLSID and DESC_NLSID pairs, with VIEW and ADMIN variants for most security features. The
 * class keeps one shared static table and adds no other state, and the base class builds its
 * lookup map from that table the first time a key is requested.
 */
package oracle.sysman.db.rsc.auth;

import java.util.ListResourceBundle;

/**
 * This class contains Security related ListResourceBundle privilege keywords
 *
 */
public class SecurityMsg extends ListResourceBundle
{
  /**
   * get the contents for ListResourceBundle
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so every instance sees the same rows;
    // ListResourceBundle reads it when it builds its lookup map.
    return contents;
  }

  /**
   * Rows are {String key, String text}. ListResourceBundle throws NullPointerException while
   * loading if a key or value is null, and getString throws MissingResourceException for a key not
   * present here unless a parent bundle supplies it. The last description is split across two
   * literals joined with +, which the compiler folds into one constant string, so the space at the
   * end of the first part is what separates "key" from the word before it.
   */
  static final Object[][] contents = {
      {"DB_SECURITY_HOME_VIEW_NLSID",
       "View Database Security Home"},
      {"DB_SECURITY_HOME_VIEW_DESC_NLSID",
       "View Database Security Home"},
      {"DB_SECURITY_REPORT_VIEW_NLSID",
       "View Database Security Reports"},
      {"DB_SECURITY_REPORT_VIEW_DESC_NLSID",
       "View Database Security Reports"},
      {"DB_DV_MONITORING_NLSID", "Monitor Database Vault"},
      {"DB_DV_MONITORING_DESC_NLSID",
       "Monitor Database Vault"},
      {"DB_DV_ADMIN_NLSID", "Manage Database Vault"},
      {"DB_DV_ADMIN_DESC_NLSID",
       "Manage and administer Database Vault."},
      {"DB_PA_VIEW_NLSID", "View Privilege Analysis"},
      {"DB_PA_VIEW_DESC_NLSID",
       "Ability to view Privilege Analysis Policies in EM. "},
      {"DB_PA_ADMIN_NLSID", "Manage Privilege Analysis"},
      {"DB_PA_ADMIN_DESC_NLSID",
       "Manage and administer Privilege Analysis"},
      {"DB_SCHEDULER_VIEW_NLSID",
       "View Database Scheduler"},
      {"DB_SCHEDULER_VIEW_DESC_NLSID",
       "View all Database Scheduler Jobs"},
      {"DB_SCHEDULER_ADMIN_NLSID",
       "Manage Database Scheduler"},
      {"DB_SCHEDULER_ADMIN_DESC_NLSID",
       "Manage all Database Scheduler Jobs"},
      {"DB_USER_VIEW_NLSID", "View Database Users"},
      {"DB_USER_VIEW_DESC_NLSID", "View Database Users"},
      {"DB_USER_ADMIN_NLSID", "Manage Database Users"},
      {"DB_USER_ADMIN_DESC_NLSID", "Manage Database Users"},
      {"DB_ROLE_VIEW_NLSID", "View Database Roles"},
      {"DB_ROLE_VIEW_DESC_NLSID", "View Database Roles"},
      {"DB_ROLE_ADMIN_NLSID", "Manage Database Roles"},
      {"DB_ROLE_ADMIN_DESC_NLSID", "Manage Database Roles"},
      {"DB_PROFILE_VIEW_NLSID", "View Database Profiles"},
      {"DB_PROFILE_VIEW_DESC_NLSID",
       "View Database Profiles"},
      {"DB_PROFILE_ADMIN_NLSID", "Manage Database Profiles"},
      {"DB_PROFILE_ADMIN_DESC_NLSID",
       "Manage Database Profiles"},
      {"DB_TDE_SETTING_VIEW_NLSID",
       "View Database Transparent Data Encryption Settings"},
      {"DB_TDE_SETTING_VIEW_DESC_NLSID",
       "Ability to view Database Transparent Database Encryption keystore and master key setting."},
      {"DB_TDE_SETTING_ADMIN_NLSID",
       "Manage Database Transparent Data Encryption Settings"},
      {"DB_TDE_SETTING_ADMIN_DESC_NLSID",
       "Manage Database TDE Settings, Configure Keys, Master Keys and encrypted data."},
      {"DB_REDACTION_VIEW_NLSID", "View Database Redaction"},
      {"DB_REDACTION_VIEW_DESC_NLSID",
       "View Redaction Policies on the Database"},
      {"DB_REDACTION_ADMIN_NLSID",
       "Database Redaction Administration"},
      {"DB_REDACTION_ADMIN_DESC_NLSID",
       "Manage Redaction Policies on the Database"},
      {"DB_OLS_VIEW_NLSID",
       "View Database Oracle Label Security"},
      {"DB_OLS_VIEW_DESC_NLSID",
       "View Oracle Label Security Settings on the Database"},
      {"DB_OLS_ADMIN_NLSID",
       "Manage Database Oracle Label Security"},
      {"DB_OLS_ADMIN_DESC_NLSID",
       "Manage Database Oracle Label Security"},
      {"DB_VPD_VIEW_NLSID",
       "View Database Virtual Private Database Policies"},
      {"DB_VPD_VIEW_DESC_NLSID",
       "View Database Virtual Private Database Policies and Application Contexts"},
      {"DB_VPD_ADMIN_NLSID",
       "Manage Database Virtual Private Database Policies"},
      {"DB_VPD_ADMIN_DESC_NLSID",
       "Manage Database Virtual Private Database Policies and Application Contexts"},
      {"DB_AUDIT_SETTING_VIEW_NLSID",
       "View Database Audit Settings"},
      {"DB_AUDIT_SETTING_VIEW_DESC_NLSID",
       "View Database Audit Settings"},
      {"DB_AUDIT_SETTING_ADMIN_NLSID",
       "Manage Database Audit Settings"},
      {"DB_AUDIT_SETTING_ADMIN_DESC_NLSID",
       "Manage Database Audit Settings"},
      {"DB_AUDIT_TRAIL_VIEW_NLSID",
       "View Database Audit Trail"},
      {"DB_AUDIT_TRAIL_VIEW_DESC_NLSID",
       "View Database Audit Trail"},
      {"DB_AUDIT_TRAIL_ADMIN_NLSID",
       "Manage Database Audit Trail"},
      {"DB_AUDIT_TRAIL_ADMIN_DESC_NLSID",
       "Manage Database Audit Trail"},
      {"DB_FEATURE_USAGE_VIEW_NLSID",
       "View Database Feature Usage"},
      {"DB_FEATURE_USAGE_VIEW_DESC_NLSID",
       "View Database Feature Usage"},
      {"DB_SECURITY_VIEW_NLSID",
       "View Database Security Privilege Group"},
      {"DB_SECURITY_VIEW_DESC_NLSID",
       "Ability to view all database security features like Users, Roles, Profiles, Data Encryption, Data Vault, Audit Vault etc."},
      {"DB_SECURITY_ADMIN_NLSID",
       "Manage Database Security Privilege Group"},
      {"DB_SECURITY_ADMIN_DESC_NLSID",
       "Ability to manage all database security features like Users, Roles, Profiles, Data Encryption, Data Vault, Audit Vault etc."},
      {"DB_SECURITY_OFFICER_NLSID",
       "Database Security Officer"},
      {"DB_SECURITY_OFFICER_DESC_NLSID",
       "Database Security Officer manages database security in the enterprise. Database Security Officer performs user, role, audit, key " +
       "and compliance management of the database."}
  };
}
