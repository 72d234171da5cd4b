package oracle.sysman.db.rsc.sec.dv;

import java.util.ListResourceBundle;

/**
 * Texts for the Database Vault pages.
 */
public class DVMsg extends ListResourceBundle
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
    {"DATABASE_VAULT_ALERTS", "Database Vault Alerts"},
    {"DATES", "Dates"},
    {"DATE_TIME", "Date And Time"},
    {"DETAILED", "Detailed"},
    {"DISCLAIMER_TEXT", "Disclaimer"},
    {"FAILED_TO_RETRIVE", "Failed to retrive."},
    {"FROM_AM_PM", "From Recovery Appliance Protection Mode"},
    {"FROM_DATE", "From Date"},
    {"FROM_HRS", "From Hrs"},
    {"FROM_MIN", "From Minimum"},
    {"INVALID_HRS", "Invalid hrs."},
    {"INVALID_MIN", "Invalid minimum."},
    {"INVALID_SEARCH_QUERY_MSG", "Invalid search query: {0}."},
    {"LAST_HRS", "Last Hrs"},
    {"MSG_FOR_DV_NOT_INSTALLED", "For Database Vault is not installed."},
    {"MSG_FOR_USERS_WITHOUT_DV_ROLES", "For Users Without Database Vault Roles"},
    {"MSG_FOR_USERS_WITH_DV_ROLES", "For Users with Database Vault Roles"},
    {"NEGATIVE_VALUE_NOT_ALLOWED", "Negative value is not allowed."},
    {"NOT_GREATER_THAN_24", "Not greater than 24."},
    {"NOT_VALID_VALUE", "Not valid value."},
    {"NO_VIOLATIONS_IN", "No violations in."},
    {"NO_VIOLATORS_IN", "No violators in."},
    {"OEM", "Logged in as {0}"},
    {"OVERVIEW", "Overview"},
    {"PATCH_7329736", "Patch 7329736"},
    {"POLICY_CHANGES_COUNT", "Policy Changes Count"},
    {"REQUIRED_VALIDATION", "Required validation: {0}."},
    {"SELECT_AM_PM", "Select Recovery Appliance protection mode."},
    {"TOP5VIOLATIONS", "Top 5 Violations"},
    {"TOP5VIOLATORS", "Top 5 Violators"},
    {"TO_AM_PM", "To Recovery Appliance Protection Mode"},
    {"TO_DATE", "To Date"},
    {"TO_DATETIME_NOT_LESS_THAN_FROMDATETIME", "To datetime not less than fromdatetime."},
    {"TO_DATE_LESS_THAN_FROM", "To Date Less than from"},
    {"TO_HRS", "To Hrs"},
    {"TO_MIN", "To Minimum"},
    {"UNKNOWN", "Unknown"},
    {"VIOLATIONS_COUNT", "Violations Count"},
    {"VIOLATIONS_IN_LAST_1_HR", "Violations in Last 1 Hr"},
    {"VIOLATION_COLUMN_HEADER_CLIENT_HOST", "Violation Column Header Client Host"},
    {"VIOLATION_COLUMN_HEADER_DB_USER_NAME", "Violation Column Header Database User Name"},
    {"VIOLATION_REPORT_PROMPT_NAME", "Violation report prompt name."},
  };
}
