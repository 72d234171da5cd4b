package oracle.sysman.dbTarget.swb.console;

import java.util.ListResourceBundle;

/**
 * Texts for the support workbench pages of a database: task links, incident summary items and
 * checkers.
 */
public class SwbMsg extends ListResourceBundle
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
    {"ADVISOR_CENTRAL", "Advisor Central"},
    {"ALERT_LOG_CONTENTS", "Alert Log Contents"},
    {"CHANGE_HOST_CRED", "Change Host Credential"},
    {"CHECKER_CENTRAL", "Checker Central"},
    {"DESC_BLOCK_CHECK", "Block Check"},
    {"DESC_CF_BLOCK_INTEGRITY_CHECK", "Cf Block Integrity Check"},
    {"DESC_DATABASE_CROSS_CHECK", "Database Cross Check"},
    {"DESC_DATABASE_DICTIONARY_CHECK", "Database Dictionary Check"},
    {"DESC_REDO_CHECK", "Redo Check"},
    {"DESC_TRANSACTION_CHECK", "Transaction Check"},
    {"DESC_UNDO_CHECK", "Undo Check"},
    {"INCD_SUM_ACTION", "Incident Summary Action"},
    {"INCD_SUM_MODULE", "Incident Summary Module"},
    {"INCD_SUM_QLTEXT", "Incident Summary SQL Text"},
    {"INCD_SUM_SQLID", "Incident Summary Sqlid"},
    {"INCD_SUM_USER", "Incident Summary User"},
    {"LOGGED_IN_AS", "Logged in as {0}"},
    {"NAME_BLOCK_CHECK", "Block Check"},
    {"NAME_CF_BLOCK_INTEGRITY_CHECK", "Cf Block Integrity Check"},
    {"NAME_DATABASE_CROSS_CHECK", "Database Cross Check"},
    {"NAME_DATABASE_DICTIONARY_CHECK", "Database Dictionary Check"},
    {"NAME_REDO_CHECK", "Redo Check"},
    {"NAME_TRANSACTION_CHECK", "Transaction Check"},
    {"NAME_UNDO_CHECK", "Undo Check"},
    {"NO_MODULES_AVAILABLE", "No modules available."},
    {"PD_DATABASE_HEALTH", "Task Database Health"},
    {"PD_REPAIR", "Task Repair"},
    {"PD_RUN_FURTHER_ASSESS", "Task Run Further Assessment"},
    {"PD_SQLDIAGADV", "Task SQL Repair Advisor"},
    {"PD_VIEW_ALERT_LOG", "Task View Alert Log"},
    {"PD_VIEW_ASSESSMENT", "Task View Assessment"},
    {"RUN_REPORT_NOT_AVAILABLE", "Run report is not available."},
    {"SUPPORTWORKBENCH", "Supportworkbench"},
    {"TIP_LAUNCH_DRA_AS_SYSDBA", "Launch Data Recovery Advisor as SYSDBA."},
    {"UNKNOWN", "Unknown"},
  };
}
