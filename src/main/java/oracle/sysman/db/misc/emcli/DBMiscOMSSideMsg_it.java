/*
 * Supplies Italian text for the four message keys: a Flash UI setting label, an incorrect-input
 * notice, and execution success or failure.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_it extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",      "Impostazione interfaccia utente Flash: - "},
      {"INCORRECT_INPUT_DET", "Input errato"},
      {"DB_FLASH_UI_SUCCESS",       "Esecuzione riuscita"},
      {"DB_FLASH_UI_FAILURE",       "Impossibile terminare l'esecuzione"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
