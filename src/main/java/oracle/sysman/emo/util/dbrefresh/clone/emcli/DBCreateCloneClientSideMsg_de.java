/*
 * German (de) help texts for the emcli create_clone verb, stored as key/value pairs under three
 * keys: help group, one-line summary and full usage text. ResourceBundle.getBundle picks this
 * class for a German locale, and any key missing here is looked up in the parent bundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_de extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "Verben für Job zur Aktualisierung der Daten der Klondatenbank"},
          {"DBCREATECLONE_SUMMARY", "\t  -- Klont eine Datenbank"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"Datei mit den Eigenschaften, die für das Klonen einer Datenbank erforderlich sind.\"\n\t"+
	     "Beschreibung:\n\t\t" +
	     "Erstellt eine neue geklonte Datenbank.\n\t" +
	     "Optionen:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "Speicherort der Datei mit den Eigenschaften, die für das Klonen einer Datenbank erforderlich sind" +".\n\n"+
	     "\t Beispiele:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array to build its key map on the first lookup.
    return contents;
  }
}
