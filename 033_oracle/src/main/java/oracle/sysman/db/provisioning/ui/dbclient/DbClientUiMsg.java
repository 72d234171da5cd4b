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
    {"COMP_SELECT_PAGE_TITLE", "Comp select page: {0}"},
    {"DBCLIENT_HEADER", "Dbclient header: {0}"},
    {"DP_SUBMISSION_ERR", "DP submission error"},
    {"NOT_SPECIFIED", "Not specified"},
    {"REVIEW_IMMEDIATELY", "Review immediately"},
    {"REVIEW_LATER", "Review later"},
    {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review trainstop displayname"},
    {"SCHEDULE_TRAINSTOP_DISPLAYNAME", "Schedule trainstop displayname"},
    {"SRCDEST_TRAINSTOP_DISPLAYNAME", "Srcdest trainstop displayname"},
    {"SWLIB_NOT_SETUP", "Swlib not setup"},
  };
}
