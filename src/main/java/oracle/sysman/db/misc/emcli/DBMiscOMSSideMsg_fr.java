/*
 * Supplies French text for the four message keys: a Flash UI setting label, an incorrect-input
 * notice, and execution success or failure.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_fr extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",        "Paramètre d'interface utilisateur Flash :- "},
      {"INCORRECT_INPUT_DET", "Entrée incorrecte"},
      {"DB_FLASH_UI_SUCCESS",         "Succès de l'exécution"},
      {"DB_FLASH_UI_FAILURE",         "Echec de l'exécution"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
