/*
 * Supplies English text for the temporary tablespace group screens as a
 * java.util.ListResourceBundle, which answers lookups by key from the two-column array that
 * getContents returns. Each row pairs a key with its display text, and rows containing {0} are
 * patterns that expect one argument.
 */
package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

/**
 * Keys must stay unique across rows, since ListResourceBundle loads the rows into a map and a
 * repeated key would leave only one of its texts reachable.
 */
public class TmptbsgrpMsg extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so the rows the bundle serves are exactly those
    // listed below.
    return (contents);
  }

  //Translators should localize these strings!
  static final Object[][] contents =
    { {"CHECK_DEFAULT_TEMP_GRP","Set as default temporary group"},
      {"ADD_DEL_BTN", "Add/Remove"},
      {"TMPTBS", "Temporary Tablespaces"},
      {"TBSNAME_COLUMN", "Name"},
      {"AVAILTBS", "Available Tablespaces"},
      { "CONFIRMATION_MSG"," Are you sure you want to do this?"},
      { "SELTBS","Selected Tablespaces"},
      {"SIZE","Size (MB)"},
      { "CONFIRMATION_TITLE","Confirmation"},
      {"ADD_TBS_TITLE","Oracle Enterprise Manager - Add/Remove Temporary Tablespaces"},
      {"ADD_TBS_HEADER","Add/Remove Temporary Tablespaces"},
      {"NO_TBS_SELECTED","No tablespaces selected"},
      { "TBSLIST_EMPTY_ERROR","To create a temporary tablespace group, at least one temporary tablespace must be assigned to that group."},
      {"OBJECT_CREATED_MSG",". A group might have been implicitly deleted if all tablespaces assigned to that group have been moved to this new group."},
      {"FAILED_TO_CREATELIKE","Default temporary tablespace group cannot be selected for the \"create like\" operation as the newly created group will implicitly delete the default group which is not permissible."},
      {"IMPLICIT_DELETE","Tablespace group {0} does not contain any temporary tablespaces and will be implicitly deleted."},
      {"SUCCESS_IMPLICIT_DELETE","Temporary Tablespace group {0} has been successfully deleted."}
    };
}
