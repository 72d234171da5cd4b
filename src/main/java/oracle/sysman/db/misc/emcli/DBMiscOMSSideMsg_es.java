/*
 * Supplies Spanish text for the four message keys: a Flash UI setting label, an incorrect-input
 * notice, and execution success or failure.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_es extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",        "Valor de interfaz de usuario de Flash:- "},
      {"INCORRECT_INPUT_DET", "Entrada incorrecta"},
      {"DB_FLASH_UI_SUCCESS",         "Se ha ejecutado correctamente"},
      {"DB_FLASH_UI_FAILURE",         "Error de ejecución"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
