/*
 * Defines a flat set of public string constants for database security areas, with no methods and
 * no state beyond the constants themselves, so callers only read the fields. Every constant's
 * value is spelled letter for letter like its own field name. Most areas get a pair for viewing
 * and a pair for administering, each pair being a plain entry and its DESC counterpart. A final
 * group covers security as a whole rather than one area.
 */
package oracle.sysman.db.rsc.auth;

/**
 * Every field is static final with a literal initializer, which makes each one a compile-time
 * constant that the Java compiler copies into any class reading it. A changed value here therefore
 * reaches other classes only once they are recompiled as well.
 */
public class SecurityMsgID {

  /**
   * Entries come in pairs: a plain constant and one whose name adds DESC before the suffix, as in
   * DB_SECURITY_HOME_VIEW_NLSID and DB_SECURITY_HOME_VIEW_DESC_NLSID. The home and report entries
   * have only a VIEW pair.
   */
  public final static String DB_SECURITY_HOME_VIEW_NLSID = "DB_SECURITY_HOME_VIEW_NLSID"; 
  public final static String DB_SECURITY_HOME_VIEW_DESC_NLSID = "DB_SECURITY_HOME_VIEW_DESC_NLSID"; 
  public final static String DB_SECURITY_REPORT_VIEW_NLSID = "DB_SECURITY_REPORT_VIEW_NLSID"; 
  public final static String DB_SECURITY_REPORT_VIEW_DESC_NLSID = "DB_SECURITY_REPORT_VIEW_DESC_NLSID"; 
  /**
   * From here on, each area has two pairs, giving four constants per area. For DB_DV the pairs are
   * MONITORING and ADMIN; for every later area up to auditing they are VIEW and ADMIN. A field
   * renamed without editing its literal would no longer have a value equal to its name, breaking
   * the pattern the rest of the class keeps.
   */
  public final static String DB_DV_MONITORING_NLSID = "DB_DV_MONITORING_NLSID"; 
  public final static String DB_DV_MONITORING_DESC_NLSID = "DB_DV_MONITORING_DESC_NLSID"; 
  public final static String DB_DV_ADMIN_NLSID = "DB_DV_ADMIN_NLSID"; 
  public final static String DB_DV_ADMIN_DESC_NLSID = "DB_DV_ADMIN_DESC_NLSID"; 
  public final static String DB_PA_VIEW_NLSID = "DB_PA_VIEW_NLSID"; 
  public final static String DB_PA_VIEW_DESC_NLSID = "DB_PA_VIEW_DESC_NLSID"; 
  public final static String DB_PA_ADMIN_NLSID = "DB_PA_ADMIN_NLSID"; 
  public final static String DB_PA_ADMIN_DESC_NLSID = "DB_PA_ADMIN_DESC_NLSID"; 
  public final static String DB_SCHEDULER_VIEW_NLSID = "DB_SCHEDULER_VIEW_NLSID"; 
  public final static String DB_SCHEDULER_VIEW_DESC_NLSID = "DB_SCHEDULER_VIEW_DESC_NLSID"; 
  public final static String DB_SCHEDULER_ADMIN_NLSID = "DB_SCHEDULER_ADMIN_NLSID"; 
  public final static String DB_SCHEDULER_ADMIN_DESC_NLSID = "DB_SCHEDULER_ADMIN_DESC_NLSID"; 
  public final static String DB_USER_VIEW_NLSID = "DB_USER_VIEW_NLSID"; 
  public final static String DB_USER_VIEW_DESC_NLSID = "DB_USER_VIEW_DESC_NLSID"; 
  public final static String DB_USER_ADMIN_NLSID = "DB_USER_ADMIN_NLSID"; 
  public final static String DB_USER_ADMIN_DESC_NLSID = "DB_USER_ADMIN_DESC_NLSID"; 
  public final static String DB_ROLE_VIEW_NLSID = "DB_ROLE_VIEW_NLSID"; 
  public final static String DB_ROLE_VIEW_DESC_NLSID = "DB_ROLE_VIEW_DESC_NLSID"; 
  public final static String DB_ROLE_ADMIN_NLSID = "DB_ROLE_ADMIN_NLSID"; 
  public final static String DB_ROLE_ADMIN_DESC_NLSID = "DB_ROLE_ADMIN_DESC_NLSID"; 
  public final static String DB_PROFILE_VIEW_NLSID = "DB_PROFILE_VIEW_NLSID"; 
  public final static String DB_PROFILE_VIEW_DESC_NLSID = "DB_PROFILE_VIEW_DESC_NLSID"; 
  public final static String DB_PROFILE_ADMIN_NLSID = "DB_PROFILE_ADMIN_NLSID"; 
  public final static String DB_PROFILE_ADMIN_DESC_NLSID = "DB_PROFILE_ADMIN_DESC_NLSID"; 
  public final static String DB_TDE_SETTING_VIEW_NLSID = "DB_TDE_SETTING_VIEW_NLSID"; 
  public final static String DB_TDE_SETTING_VIEW_DESC_NLSID = "DB_TDE_SETTING_VIEW_DESC_NLSID"; 
  public final static String DB_TDE_SETTING_ADMIN_NLSID = "DB_TDE_SETTING_ADMIN_NLSID"; 
  public final static String DB_TDE_SETTING_ADMIN_DESC_NLSID = "DB_TDE_SETTING_ADMIN_DESC_NLSID"; 
  public final static String DB_REDACTION_VIEW_NLSID = "DB_REDACTION_VIEW_NLSID"; 
  public final static String DB_REDACTION_VIEW_DESC_NLSID = "DB_REDACTION_VIEW_DESC_NLSID"; 
  public final static String DB_REDACTION_ADMIN_NLSID = "DB_REDACTION_ADMIN_NLSID"; 
  public final static String DB_REDACTION_ADMIN_DESC_NLSID = "DB_REDACTION_ADMIN_DESC_NLSID"; 
  public final static String DB_OLS_VIEW_NLSID = "DB_OLS_VIEW_NLSID"; 
  public final static String DB_OLS_VIEW_DESC_NLSID = "DB_OLS_VIEW_DESC_NLSID"; 
  public final static String DB_OLS_ADMIN_NLSID = "DB_OLS_ADMIN_NLSID"; 
  public final static String DB_OLS_ADMIN_DESC_NLSID = "DB_OLS_ADMIN_DESC_NLSID"; 
  public final static String DB_VPD_VIEW_NLSID = "DB_VPD_VIEW_NLSID"; 
  public final static String DB_VPD_VIEW_DESC_NLSID = "DB_VPD_VIEW_DESC_NLSID"; 
  public final static String DB_VPD_ADMIN_NLSID = "DB_VPD_ADMIN_NLSID"; 
  public final static String DB_VPD_ADMIN_DESC_NLSID = "DB_VPD_ADMIN_DESC_NLSID"; 
  public final static String DB_AUDIT_SETTING_VIEW_NLSID = "DB_AUDIT_SETTING_VIEW_NLSID"; 
  public final static String DB_AUDIT_SETTING_VIEW_DESC_NLSID = "DB_AUDIT_SETTING_VIEW_DESC_NLSID"; 
  public final static String DB_AUDIT_SETTING_ADMIN_NLSID = "DB_AUDIT_SETTING_ADMIN_NLSID"; 
  public final static String DB_AUDIT_SETTING_ADMIN_DESC_NLSID = "DB_AUDIT_SETTING_ADMIN_DESC_NLSID"; 
  public final static String DB_AUDIT_TRAIL_VIEW_NLSID = "DB_AUDIT_TRAIL_VIEW_NLSID"; 
  public final static String DB_AUDIT_TRAIL_VIEW_DESC_NLSID = "DB_AUDIT_TRAIL_VIEW_DESC_NLSID"; 
  public final static String DB_AUDIT_TRAIL_ADMIN_NLSID = "DB_AUDIT_TRAIL_ADMIN_NLSID"; 
  public final static String DB_AUDIT_TRAIL_ADMIN_DESC_NLSID = "DB_AUDIT_TRAIL_ADMIN_DESC_NLSID"; 
  /**
   * Feature usage has only a VIEW pair; this class declares no ADMIN constant for it.
   */
  public final static String DB_FEATURE_USAGE_VIEW_NLSID = "DB_FEATURE_USAGE_VIEW_NLSID"; 
  public final static String DB_FEATURE_USAGE_VIEW_DESC_NLSID = "DB_FEATURE_USAGE_VIEW_DESC_NLSID"; 
  
  /**
   * The last group, set apart by a blank line, holds VIEW, ADMIN and OFFICER pairs, six constants
   * in total. These cover security in general rather than one area.
   */
  public final static String DB_SECURITY_VIEW_NLSID = "DB_SECURITY_VIEW_NLSID"; 
  public final static String DB_SECURITY_VIEW_DESC_NLSID = "DB_SECURITY_VIEW_DESC_NLSID"; 
  public final static String DB_SECURITY_ADMIN_NLSID = "DB_SECURITY_ADMIN_NLSID"; 
  public final static String DB_SECURITY_ADMIN_DESC_NLSID = "DB_SECURITY_ADMIN_DESC_NLSID";
  public final static String DB_SECURITY_OFFICER_NLSID = "DB_SECURITY_OFFICER_NLSID";
  public final static String DB_SECURITY_OFFICER_DESC_NLSID = "DB_SECURITY_OFFICER_DESC_NLSID"; 
}
