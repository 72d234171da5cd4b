/*
 * Provides the Spanish masking messages for EMCLI as a ListResourceBundle. The base class calls
 * getContents once, turns the returned key/text rows into a lookup map, and answers
 * handleGetObject from that map. A key absent here is looked up next in the parent bundles that
 * ResourceBundle.getBundle links in for less specific locales. Several texts hold numbered slots
 * such as {0} and {1}, for values the caller fills in, like a PDP name and a target.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Rows are key/text pairs, and a key must match the caller's key character for character. A null
   * entry makes the base class throw NullPointerException when it builds its map, and with a
   * duplicate key the last row would be kept. Trailing spaces after some colons are part of the
   * stored value and are returned exactly as written. Embedded \n characters split the two syntax
   * messages onto a second line.
   */
  private static final Object[][] contents =
        {
                {"DEFINITION_NOT_FOUND","Error: No se ha encontrado ninguna definición de enmascaramiento."},
        {"TARGET_NOT_FOUND", "Error: El destino de la base de datos no es válido. El motivo puede ser uno de los siguientes: El destino no es un destino válido controlado por Enterprise Manager; no tiene acceso de visualización al destino o la base de datos no tiene licencia para utilizar esta función."},
           {"NOT_AN_ADM_ASSOCIATED_DB","Error: el destino de base de datos no es una base de datos asociada del modelo de datos de aplicación de la definición de enmascaramiento."},
           {"ERR_FETCHING_CREDENTIALS","Error: Las credenciales del nombre de credencial especificado no se han podido recuperar. Asegúrese de que el nombre de credencial existe y que las credenciales se han definido."},
    {"INVALID_COLUMNS", "Error: La base de datos no tiene las columnas presentes en la definición de enmascaramiento"},
    {"INVALID_PARAMETERS", "Error de Sintaxis: Los parámetros se deben especificar de la siguiente forma:\ndb_username:<valor>;db_password:<valor>;db_role:<valor>"},
    {"INVALID_JOB_PARAMETERS","Error de Sintaxis: los parámetros se deben especificar de la siguiente forma: \ndb_username:<valor>;db_password:<valor>;db_role:<valor>;db_cred_name:<valor>;host_username:<valor>;host_password:<valor>;host_cred_name:<valor>"},
        {"INVALID_CREDENTIALS","Error: Nombre de usuario/contraseña no válidos. Conexión denegada."},
        {"REASSOCIATION_SUCCESS", "La definición de enmascaramiento se ha reasociado correctamente."},
        {"PRINTING_IMPACT_REPORT","Imprimiendo el Informe de Impacto..."},
    {"RETRIEVE_DATA_FAILED", "Error: Fallo al recuperar datos de la definición de enmascaramiento especificada: "},
    {"IMPORT_SUCCESS", "Importación de definición de enmascaramiento terminada correctamente."},
    {"EXPORT_SUCCESS", "Exportación de definición de enmascaramiento terminada correctamente "},
    {"FILE_READ_ERROR", "Error: No se ha podido leer el archivo especificado :"},
    {"FILE_WRITE_EROR", "Error: No se ha podido escribir en el archivo especificado: "},
    {"EXPORT_FAILED", "Error: Fallo de exportación de definición de enmascaramiento: "},
    {"IMPORT_FAILED", "Error: Fallo de importación de definición de enmascaramiento: "},
    {"SCRIPT_NOT_GENERATED", "Error: No se ha generado el script de enmascaramiento para la definición de enmascaramiento especificada."},
    {"SAVE_SCRIPT_SUCCESS", "El script de enmascaramiento se ha guardado correctamente."},
    {"IMPROPER_COLUMN_FORMAT_ERR", "Error: Valor con formato erróneo para {0}"},
    {"INVALID_PDP_FMT","Error: PDP {0} no es válido para el destino {1}."},
    {"MALFORMED_PDP_ERR","Error: Falta uno o más parámetros pdp necesarios"},
    {"PROFILE_SPECIFIED_IN_SUDO","Error: El perfil no es una opción válida para Sudo."},
    {"INVALID_PDP_TYPE_FMT","Error: Valor no válido de la opción PDP. Los valores válidos son {0}."},
    {"CREDENTIAL_COL_COUNT_ERR","Error: El número de columnas especificadas debe coincidir con el número de columnas del juego de credenciales"}
        };

  /**
   * Hands back the same static array on every call, without copying; the base class caches the
   * lookup it builds from the array after the first call.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
