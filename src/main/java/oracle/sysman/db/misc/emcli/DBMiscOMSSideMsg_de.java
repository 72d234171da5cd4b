/*
 * Supplies German text for four message keys (a Flash UI setting label, a bad-input notice, and
 * execution success or failure) as a list resource bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_de extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",          "Flash-UI-Einstellung: - "},
      {"INCORRECT_INPUT_DET", "Falsche Eingabe"},
      {"DB_FLASH_UI_SUCCESS",           "Erfolgreich ausgef\u00fchrt"},
      {"DB_FLASH_UI_FAILURE",           "Fehler bei Ausf\u00fchrung"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
