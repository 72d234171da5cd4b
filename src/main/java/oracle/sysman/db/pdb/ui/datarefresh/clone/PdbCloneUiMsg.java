package oracle.sysman.db.pdb.ui.datarefresh.clone;

import java.util.ListResourceBundle;

/**
 * Texts of the pluggable database clone and data refresh wizard. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class PdbCloneUiMsg extends ListResourceBundle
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
    {"CANCEL", "Cancel"},
    {"CDB_ROOT_CONTAINER_SELECTED", "CDB root container selected"},
    {"CDB_TARGET_SEARCH_INSTR", "CDB target search"},
    {"CLONE_PDB_FROM_ORACLE_CLOUD_HDR", "Clone Pluggable Database from Oracle Cloud"},
    {"CLONE_PDB_TO_ORACLE_CLOUD_HDR", "Clone Pluggable Database to Oracle Cloud"},
    {"CONFIG_FILESYSTEM_LIKE_LOGGING", "Configuration filesystem like logging"},
    {"CONFIG_FILESYSTEM_LIKE_LOGGING_DESC", "Configuration filesystem like logging description"},
    {"CONFIG_LIMITED", "Configuration limited"},
    {"CONFIG_LOGGING_TBLSPC", "Configuration logging tblspc"},
    {"CONFIG_LOGGING_TBLSPC_DESC", "Configuration logging tblspc description"},
    {"CONFIG_NO_LOGGING", "Configuration no logging"},
    {"CONFIG_NO_LOGGING_DESC", "Configuration no logging description"},
    {"CONFIG_TRAINSTOP_DISPLAYNAME", "Configuration"},
    {"CONFIG_UNLIMITED", "Configuration unlimited"},
    {"CONFIRM_CANCEL_DP", "Do you want to cancel DP?"},
    {"CREATE_FULL_CLONE_PDB_HDR", "Create Full Clone Pluggable Database"},
    {"CREATE_SNAPSHOT_CLONE_PDB_HDR", "Create Snapshot Clone Pluggable Database"},
    {"CREATE_TEST_MASTER_PDB_HDR", "Create Test Master Pluggable Database"},
    {"DP_SUBMISSION_ERR", "DP submission error"},
    {"EXIT_WIZARD", "Exit wizard"},
    {"HOST", "Host"},
    {"NO", "No"},
    {"NOT_SPECIFIED", "Not specified"},
    {"PDB_TARGET_DOWN", "PDB target down"},
    {"POSTPROCESS_TRAINSTOP_DISPLAYNAME", "Postprocess"},
    {"REVIEW_PDB_AUTO_REFRESH_FREQ", "Review PDB auto refresh freq"},
    {"REVIEW_PDB_MANUAL_REFRESH", "Review PDB manual refresh"},
    {"REVIEW_PREFERRED_CREDS", "Review preferred credentials"},
    {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review"},
    {"SCHEDULE_TRAINSTOP_DISPLAYNAME", "Schedule"},
    {"SRCDEST_AUTO_REFRESH", "Srcdest auto refresh"},
    {"SRCDEST_AUTO_REFRESH_DESC", "Srcdest auto refresh description"},
    {"SRCDEST_MANUAL_REFRESH", "Srcdest manual refresh"},
    {"SRCDEST_MANUAL_REFRESH_DESC", "Srcdest manual refresh description"},
    {"SRCDEST_REFRESH_DAYS_UNIT", "Srcdest refresh days unit"},
    {"SRCDEST_REFRESH_HOURS_UNIT", "Srcdest refresh hours unit"},
    {"SRCDEST_REFRESH_MINUTES_UNIT", "Srcdest refresh minutes unit"},
    {"SRCDEST_REFRESH_WEEKS_UNIT", "Srcdest refresh weeks unit"},
    {"SRCDEST_SELECT_CONT_DB", "Srcdest select container database"},
    {"SRCDEST_SELECT_HYBRID_CLOUD_GATEWAY_HOST", "Srcdest select hybrid cloud gateway host"},
    {"SRCDEST_TRAINSTOP_DISPLAYNAME", "Srcdest"},
    {"SWLIB_NOT_SETUP", "Software library not setup"},
    {"TARGET_CDB_SEARCH_LABEL_DISPLAY_NAME", "Target CDB search display name"},
    {"TARGET_HYBRID_CLOUD_GATEWAY_DISPLAY_NAME", "Target hybrid cloud gateway display name"},
    {"TARGET_HYBRID_CLOUD_GATEWAY_INSTR", "Target hybrid cloud gateway"},
    {"VERSION", "Version"},
    {"WIZARD_INIT_ERR", "Wizard init error"},
    {"YES", "Yes"},
  };
}
