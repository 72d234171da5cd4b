/*
 * Spanish texts for the DB service messages, held in a ListResourceBundle that getBundle loads for
 * es locales by class name.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_es extends ListResourceBundle
{
  /**
   * The seven keys match the other DBServiceOMSSideMsg tables, and a key dropped here fails only
   * at lookup time, after parent bundles are tried. Accented letters are literal, so they depend
   * on the compiler's source encoding.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "No se ha encontrado ningún sistema de base de datos que coincida"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "No se ha podido encontrar el destino de servicio de BD basado en el nombre único de BD proporcionado"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "El destino de servicio de base de datos se ha creado correctamente"},
    {"RENAME_PDB_SUCCESS", "El nombre de la base de datos de conexión se ha cambiado correctamente"},
    {"RENAME_PDB_FAILURE", "Fallo al cambiar el nombre de la base de datos de conexión"},
    {"INCORRECT_INPUT_DET","Entrada incorrecta"},
	{"RENAME_PDB_CDB_ERR","Excepción al cambiar el nombre de la base de datos de conexión en la base de datos de contenedor: {0}"}
  };

  public Object[][] getContents() { return contents; }


}
