/*
 * French (fr) help texts for the emcli create_clone verb: a help group title, a one-line summary
 * and a multi-line usage text. ResourceBundle.getBundle resolves this class for a French locale,
 * and keys it lacks fall back to the parent bundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_fr extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "Verbes de travail de la base de données clone de régénération des données"},
          {"DBCREATECLONE_SUMMARY", "-- Cloner une base de données"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"Fichier contenant les propriétés requises pour cloner une base de données.\"\n\t"+
	     "Description :\n\t\t" +
	     "Crée une base de données clonée.\n\t" +
	     "Options :\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "Emplacement du fichier contenant les propriétés requises pour cloner une base de données" +".\n\n"+
	     "\t Exemples :\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself. ListResourceBundle turns its key column into the
    // lookup keys.
    return contents;
  }
}
