package oracle.sysman.db.pa.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the privilege analysis pages and reports. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbPrivilegeAnalysisMsg extends ListResourceBundle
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
    {"", "Text"},
    {"ALREADY_STARTED_WARN_MSG", "Already started warning"},
    {"ALREADY_STOPPED_WARN_MSG", "Already stopped warning"},
    {"DB_POLICY_ALREADY_STARTED_WARN_MSG", "Database policy already started warning"},
    {"DISABLED_AND_GENERATE_CONFIRMATION_MSG", "Do you want to disabled and generate?"},
    {"DISABLED_CONFIRMATION_MSG", "Do you want to disabled?"},
    {"DISABLE_POLICY_HEADER", "Disable policy"},
    {"DROP_CONFIRMATION_MSG", "Privilege capture policy {0} was dropped."},
    {"DROP_POLICY_HEADER", "Drop policy"},
    {"DROP_POLICY_WARN_MSG", "Do you want to drop the policy?"},
    {"ENABLED_CONFIRMATION_MSG", "Do you want to enabled?"},
    {"ENABLED_POLICY_DROP_ATTEMPT_WARN_MSG", "Enabled policy drop attempt warning"},
    {"ENABLED_POLICY_GENERATE_REPORT_ATTEMPT_WARN", "Enabled policy generate report attempt warning"},
    {"ENABLED_POLICY_GENERATE_REPORT_ATTEMPT_WARN_MSG", "Enabled policy generate report attempt warning"},
    {"ENABLE_POLICY_HEADER", "Enable policy"},
    {"GENERATE_REPORT_HEADER", "Generate report"},
    {"INSUFFICIENT_MODIFY_GENERATE_SCHEDULE_PRIVILEGES", "Insufficient modify generate schedule privileges"},
    {"INSUFFICIENT_MODIFY_START_SCHEDULE_PRIVILEGES", "Insufficient modify start schedule privileges"},
    {"INSUFFICIENT_MODIFY_STOP_SCHEDULE_PRIVILEGES", "Insufficient modify stop schedule privileges"},
    {"INSUFFICIENT_PRIVILEGES_GENERATE_SCHEDULE", "Insufficient privileges generate schedule"},
    {"INSUFFICIENT_PRIVILEGES_START_SCHEDULE", "Insufficient privileges start schedule"},
    {"INSUFFICIENT_PRIVILEGES_STOP_SCHEDULE", "Insufficient privileges stop schedule"},
    {"INVALID_SCHEDULE_DATE", "Invalid schedule date"},
    {"NEW_UNUSED_REVOKE_LIST_COMMAND", "New unused revoke list command"},
    {"NONDB_POLICY_ALREADY_STARTED_WARN_MSG", "Non-database policy already started warning"},
    {"PA_CREDENTIAL_INSTRUCTION", "PA credential instruction"},
    {"PA_DBSNMP_SCHEMA_DEPLOY_INSTRUCTION", "PA dbsnmp schema deploy instruction"},
    {"PA_WRONG_CREDENTIAL_INFO", "PA wrong credential information"},
    {"POLICY_DISABLE_NOW", "Policy disable now"},
    {"POLICY_ENABLE_NOW", "Policy enable now"},
    {"POLICY_GERARETE_REPORT_NOW", "Policy gerarete report now"},
    {"POLICY_SCHEDULE_DISABLE", "Policy schedule disable"},
    {"POLICY_SCHEDULE_ENABLE", "Policy schedule enable"},
    {"POLICY_SCHEDULE_GENERATE_REPORT", "Policy schedule generate report"},
    {"POLICY_SCHEDULE_RUN", "Policy schedule run"},
    {"POLICY_SCHEDULE_STOP", "Policy schedule stop"},
    {"REVOKE_SCRIPT_CONFIRM", "The revoke script {0} was created. See {1}."},
    {"SCHEDULE_DISABLE_AND_GENERATE_CONFIRMATION_MSG", "Do you want to schedule disable and generate?"},
    {"SCHEDULE_DISABLE_CONFIRMATION_MSG", "Do you want to schedule disable?"},
    {"SCHEDULE_ENABLE_CONFIRMATION_MSG", "Do you want to schedule enable?"},
    {"SCHEDULE_GENERATE_REPORT_CONFIRMATION_MSG", "Do you want to schedule generate report?"},
    {"SCHEDULE_GENERATE_REPORT_CONFIRMATION_MSG_NOW", "Schedule generate report confirmation now"},
    {"UNABLE_TO_DROP_SCHEDLED_JOBS_WARN", "User {1} could not drop the scheduled jobs of privilege capture policy {0}; the policy was not dropped."},
    {"UNUSED_REVOKE_LIST_COMMAND", "Unused revoke list command"},
    {"VALIDATION", "Validation"},
  };
}
