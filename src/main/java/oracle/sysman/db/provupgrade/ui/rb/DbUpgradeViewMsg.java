package oracle.sysman.db.provupgrade.ui.rb;

import java.util.ListResourceBundle;

/**
 * Texts for the database upgrade pages.
 */
public class DbUpgradeViewMsg extends ListResourceBundle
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
    {"DBUPG_BACKUPDBA_GROUP_EMPTY_ERR_MSG_DESC", "Database upgrade backupdba group empty error message description."},
    {"DBUPG_BACKUPDBA_GROUP_EMPTY_ERR_MSG_SUMM", "Database upgrade backupdba group empty error message summary."},
    {"DBUPG_BASE_LOC_EMPTY_ERR_MSG_DESC", "Database upgrade base location empty error message description."},
    {"DBUPG_BASE_LOC_EMPTY_ERR_MSG_SUMM", "Database upgrade base location empty error message summary."},
    {"DBUPG_DGDBA_GROUP_EMPTY_ERR_MSG_DESC", "Database upgrade dgdba group empty error message description."},
    {"DBUPG_DGDBA_GROUP_EMPTY_ERR_MSG_SUMM", "Database upgrade dgdba group empty error message summary."},
    {"DBUPG_HOME_LOC_EMPTY_ERR_MSG_DESC", "Database upgrade home location empty error message description."},
    {"DBUPG_HOME_LOC_EMPTY_ERR_MSG_SUMM", "Database upgrade home location empty error message summary."},
    {"DBUPG_KMDBA_GROUP_EMPTY_ERR_MSG_DESC", "Database upgrade kmdba group empty error message description."},
    {"DBUPG_KMDBA_GROUP_EMPTY_ERR_MSG_SUMM", "Database upgrade kmdba group empty error message summary."},
    {"DBUPG_NO_COMP_SELECTED_ERR_MSG_DESC", "Database upgrade no component selected error message description."},
    {"DBUPG_NO_COMP_SELECTED_ERR_MSG_SUMM", "Database upgrade no component selected error message summary."},
    {"DBUPG_PATH_DET_DEPL_ORCL_OPT", "Database Upgrade Path Details Depl Orcl Option"},
    {"DBUPG_PATH_DET_MOS_TIP_TXT", "Database upgrade path details mos tip."},
    {"DBUPG_PATH_DET_ORCLBASE_NEW_VAL_OPTL", "Database Upgrade Path Details Orclbase New Value Optl"},
    {"DBUPG_PATH_DET_ORCLBASE_SAME_AS_SOURCE_OPT", "Database Upgrade Path Details Orclbase Same as Source Option"},
    {"DBUPG_PATH_DET_ORCLHOME_DIFF_FOR_EACH_OPT", "Database Upgrade Path Details Orclhome Different for Each Option"},
    {"DBUPG_PATH_DET_ORCLHOME_SAME_FOR_ALL_OPT", "Database Upgrade Path Details Orclhome Same for All Option"},
    {"DBUPG_PATH_DET_SEL_GI_SFTWARE_POPUP", "Database Upgrade Path Details Selected GI Software Popup"},
    {"DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP", "Database Upgrade Path Details Selected Oracle Database Software Popup"},
    {"DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP_ERR_MSG", "Database upgrade path details selected oracle database software popup error."},
    {"DBUPG_PATH_DET_USE_EXISTING_HOME", "Database Upgrade Path Details Use Existing Home"},
    {"DBUPG_PATH_UPG_NO_CLUSTER_AVAILABLE_EMPTY_TEXT", "Database upgrade path upgrade no cluster available cannot be empty."},
    {"DBUPG_PATH_UPG_NO_TARGETS_AVAILABLE_EMPTY_TEXT", "Database upgrade path upgrade no targets available cannot be empty."},
    {"DBUPG_PATH_UPG_SEL_CLUSTER_EMPTY_TEXT", "Database upgrade path upgrade selected cluster cannot be empty."},
    {"DBUPG_SEL_DB_DEP_TGT_INFO_MSG", "Database upgrade selected database dependent target information."},
    {"DBUPG_SEL_DB_NO_CLUSTER_MSG", "Database upgrade selected database no cluster."},
    {"DBUPG_SEL_DB_NO_CLUSTER_SEL_MSG", "Database upgrade selected database no cluster selected."},
    {"DBUPG_SEL_DB_NO_DEST_VER_MSG", "Database upgrade selected database no destination version."},
    {"DBUPG_SEL_DB_NO_PLATFORMS_MSG", "Database upgrade selected database no platforms."},
    {"DBUPG_SEL_DB_NO_VERSION_MSG", "Database upgrade selected database no version."},
    {"DBUPG_SEL_DB_NO_VERSION_SEL_MSG", "Database upgrade selected database no version selected."},
    {"DBUPG_SEL_DB_SELECT_CRS", "Database upgrade selected database select CRS."},
    {"DBUPG_SEL_DB_TBL_ORACLE_HOME_COL", "Database Upgrade Selected Database Table Oracle Home Column"},
    {"DBUPG_SEL_DB_TBL_VERSION_COL", "Database Upgrade Selected Database Table Version Column"},
    {"DBUPG_SEL_DB_TGT_TYPE_EMPTY_MSG", "Database upgrade selected database target type cannot be empty."},
    {"DBUPG_WRK_DIR_LOC_EMPTY_ERR_MSG", "Database upgrade wrk directory location empty error."},
    {"DBUPG_WRK_DIR_LOC_EMPTY_ERR_MSG_DESC", "Database upgrade wrk directory location empty error message description."},
    {"DB_PROV_VERSION_SELECTOR_TITLE", "Database Prov Version Selector"},
    {"DB_PROV_VERSION_WARNING", "Warning: database prov version: {0}."},
    {"TGT_SEL_ERROR", "Target selected error."},
    {"TGT_SEL_ERROR_MULT_LSNRS_OF_SAME_PORT", "Target selected error mult lsnrs of same port."},
    {"TGT_SEL_ERROR_NO_LSNR", "Target selected error no listener."},
    {"TGT_SEL_ERROR_NO_RAC_DB", "Target selected error no RAC database."},
    {"TGT_SEL_ERROR_NO_SIDB_ON_HAS", "Target selected error no sidb on HAS."},
    {"TGT_SEL_ERROR_WRONG_GREATER_VERSION", "Target selected error wrong greater version."},
    // titles and texts of the confirmation dialogs of the database selection page
    {"TGT_DEL_WARNING", "Remove Targets"},
    {"TGT_DEL_WARNING_DELETE_ALL", "All selected targets will be removed from the table. Do you want to continue?"},
    {"TGT_SEL_WARNING", "Warning"},
    {"TGT_SEL_WARNING_NO_LSNR",
     "No listener is selected for upgrade for a selected database. Do you want to continue without upgrading its listener?"},
  };
}
