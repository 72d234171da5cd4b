/*
 * Italian texts for the DB service message keys, chosen by getBundle through the _it class suffix.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Values are stored as given and getString returns them unchanged, so the {0} in the last row
   * stays literal unless the caller formats it.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "Impossibile trovare un sistema di database corrispondente"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "Impossibile trovare la destinazione servizio DB mediante il nome DB univoco fornito"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "Creazione della destinazione del servizio database riuscita"},
    {"RENAME_PDB_SUCCESS", "Ridenominazione del pluggable database riuscita"},
    {"RENAME_PDB_FAILURE", "Ridenominazione del pluggable database non riuscita"},
    {"INCORRECT_INPUT_DET","Input errato"},
	{"RENAME_PDB_CDB_ERR","Eccezione durante la ridenominazione del pluggable database nel container database: {0}"}
  };

  public Object[][] getContents() { return contents; }

}
