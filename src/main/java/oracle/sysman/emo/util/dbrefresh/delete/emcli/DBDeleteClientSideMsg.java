/*
 * Supplies the help group title, summary and usage text for the delete_database verb as a list
 * resource bundle, which DBDeleteClientSideInventory finds by this class's full name.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

/**
 * The DBDeleteClientSideMsg contains the messages that are used for 
 * doing the inventory.
 *
 */
public class DBDeleteClientSideMsg extends ListResourceBundle
{
  /**
   * Overrides getContents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, on every call.
    return contents;
  }

  /**
   * Keys come from DBDeleteClientSideMsgID, the same constants DBDeleteClientSideInventory passes
   * to NLSKey, so both sides stay in step without retyping the key strings.
   */
  final static Object[][] contents = {
    {DBDeleteClientSideMsgID.DBDELETE_HELP_GROUP, "Delete Database Job Verbs" },
    {DBDeleteClientSideMsgID.DBDELETE_SUMMARY, "-- Delete a database"}, 
    {DBDeleteClientSideMsgID.DBDELETE_USAGE, 
     "emcli delete_database\n" +
     "\t-inputFile=\"File containing properties required for deleting a database.\"\n" +
     "\tDescription:\n" +
     "\t\tDelete a database and target from enterprise manager.\n" +
     "\tOptions:\n" +
     "\t\t-inputFile\n" +
     "\t\t\tLocation of file containing properties required for deleting a database.\n\n" +
     "\t Examples:\n"+
     "\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"
    }
     };
}
