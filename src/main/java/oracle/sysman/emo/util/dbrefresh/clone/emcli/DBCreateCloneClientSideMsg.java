/*
 * Supplies the help group title, summary and usage text for the create_clone verb as a list
 * resource bundle, which DBCreateCloneClientSideInventory finds by this class's full name.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * The DBCreateCloneClientSideMsg contains the messages that are used for 
 * doing the inventory.
 *
 */
public class DBCreateCloneClientSideMsg extends ListResourceBundle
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
   * These literal keys must match the ones DBCreateCloneClientSideInventory passes to NLSKey, or
   * the lookup finds nothing.
   */
  final static Object[][] contents = {
    {"DBCREATECLONE_HELP_GROUP", "Data Refresh Clone Database Job Verbs" },
    {"DBCREATECLONE_SUMMARY", "-- Clone a database"}, 
    {"DBCREATECLONE_USAGE", 
     "emcli create_clone\n" +
     "\t-inputFile=\"File containing properties required for cloning a database.\"\n" +
     "\tDescription:\n" +
     "\t\tCreate a new cloned database.\n" +
     "\tOptions:\n" +
     "\t\t-inputFile\n" +
     "\t\t\tLocation of file containing properties required for cloning a database.\n\n" +
     "\t Examples:\n"+
     "\t\t emcli create_clone -input_file=data:/u01/files/create_clone.props"
    }
     };
}
