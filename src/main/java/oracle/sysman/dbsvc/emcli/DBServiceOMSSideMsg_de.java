/*
 * German texts for the seven DB service message keys, supplied as a ListResourceBundle that
 * getBundle picks by the _de suffix.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Umlauts are literal characters, so javac must read the file in a matching source encoding. The
   * {0} in the last entry is a MessageFormat placeholder, which getString leaves as it is.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "Übereinstimmendes DB-System konnte nicht gefunden werden"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "Das DB-Serviceziel konnte mit dem angegebenen eindeutigen DB-Namen nicht gefunden werden"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "DB-Serviceziel wurde erfolgreich erstellt"},
    {"RENAME_PDB_SUCCESS", "Integrierbare Datenbank wurde erfolgreich umbenannt"},
    {"RENAME_PDB_FAILURE", "Integrierbare Datenbank konnte nicht umbenannt werden"},
    {"INCORRECT_INPUT_DET","Falsche Eingabe"},
  	{"RENAME_PDB_CDB_ERR","Ausnahme bei Umbenennung von integrierbarer Datenbank in Containerdatenbank: {0}"}
  };

  public Object[][] getContents() { return contents; }

}
