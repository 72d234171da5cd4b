package oracle.sysman.db.pdb.ui.relocate;

import java.util.ListResourceBundle;

/**
 * Texts of the pluggable database relocation wizard. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class PdbRelocateUiMsg extends ListResourceBundle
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
    {"DP_SUBMISSION_ERR", "DP submission error"},
    {"EXIT_WIZARD", "Exit wizard"},
    {"NOT_SPECIFIED", "Not specified"},
    {"PDB_TARGET_DOWN", "PDB target down"},
    {"POST_PROCESS_TRAINSTOP_DISPLAYNAME", "Post process"},
    {"RELOCATE_PDB_HDR", "Relocate PDB header"},
    {"REVIEW_IMMEDIATELY", "Review immediately"},
    {"REVIEW_LATER", "Review later"},
    {"REVIEW_PREFERRED_CREDS", "Review preferred credentials"},
    {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review"},
    {"SCHEDULE_TRAINSTOP_DISPLAYNAME", "Schedule"},
    {"SRCDEST_AVAILABILITY_MAX_OPT", "Srcdest availability maximum option"},
    {"SRCDEST_AVAILABILITY_NORMAL_OPT", "Srcdest availability normal option"},
    {"SRCDEST_TRAINSTOP_DISPLAYNAME", "Srcdest"},
    {"SWLIB_NOT_SETUP", "Software library not setup"},
    {"VERSION", "Version"},
    {"WIZARD_INIT_ERR", "Wizard init error"},
  };
}
