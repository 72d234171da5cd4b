package oracle.sysman.db.provisioning.ui.dbclient;

import java.util.ListResourceBundle;

/**
 * Texts of the database client provisioning wizard. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbClientUiMsg extends ListResourceBundle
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
    {"COMP_SELECT_PAGE_TITLE", "Select Components"},
    {"DBCLIENT_HEADER", "Provision Oracle Database Client"},
    {"DP_SUBMISSION_ERR", "DP submission error"},
    {"NOT_SPECIFIED", "Not specified"},
    {"REVIEW_IMMEDIATELY", "Review immediately"},
    {"REVIEW_LATER", "Review later"},
    {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review"},
    {"SCHEDULE_TRAINSTOP_DISPLAYNAME", "Schedule"},
    {"SRCDEST_TRAINSTOP_DISPLAYNAME", "Srcdest"},
    {"SWLIB_NOT_SETUP", "Software library not setup"},
  };
}
