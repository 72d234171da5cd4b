/*
 * Italian (it) help texts for the emcli create_clone verb. ResourceBundle.getBundle selects this
 * class from its _it suffix, and it answers the three keys that name the help group, summary and
 * usage text.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_it extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "Verbi del job di aggiornamento dati copia del database"},
          {"DBCREATECLONE_SUMMARY", "-- Duplica un database"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"File contenente le proprietà necessarie per la copia di un database.\"\n\t"+
	     "Descrizione:\n\t\t" +
	     "Crea un nuovo database duplicato.\n\t" +
	     "Opzioni:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "Posizione del file contenente le proprietà necessarie per la copia di un database" +".\n\n"+
	     "\t Esempi:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Each row is {key, value}, and the keys must match those used by callers or lookups fall
    // through to the parent bundle.
    return contents;
  }
}
