/*
 * Supplies Brazilian Portuguese text for the four message keys: a Flash UI setting label, an
 * incorrect-input notice, and execution success or failure.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_pt_BR extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",        "Definição da Interface de Usuário Flash:- "},
      {"INCORRECT_INPUT_DET", "Entrada incorreta"},
      {"DB_FLASH_UI_SUCCESS",         "Executado com sucesso"},
      {"DB_FLASH_UI_FAILURE",         "Falha ao executar"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
