/*
 * Spanish texts for the TDE command-line operation messages: ResourceBundle.getBundle picks this
 * class for a Spanish locale and looks up each message key in the table below. Keys absent here
 * fall through to the parent bundle that getBundle attaches, so a missing row shows up in that
 * parent's wording rather than as an error. Placeholders such as {0}, {1} and {2} are positional.
 * Callers must therefore pass their arguments in the order each Spanish sentence expects, which is
 * the same order the other locale tables use for the same key.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; the inherited ListResourceBundle code turns it into a key-to-text
 * map and answers getString, getKeys and parent fallback from that map.
 */
public class TDEOperationOMSSideMsg_es extends ListResourceBundle implements TDEOperationOMSSideMsgID
{
  /**
   * Keys must stay identical to those in the German and base tables, since callers use a single
   * key for every locale. In the _ERROR rows for tablespace jobs, {0} is the failure reason and
   * {1} the tablespace: ENCRYPT_TS_ONLINE_ERROR with a reason text and USERS yields a sentence
   * naming that reason in quotes and then tablespace "USERS". In the matching _SUCCESS rows, {0}
   * is the unquoted job id. TARGET_DOES_NOT_EXIST_ERR takes the target name as {0} and the type as
   * {1}. A repeated key here keeps its last text, and a null entry fails with a
   * NullPointerException when the map is built.
   */
  private static final Object[][] contents = {
    {"KEYSTORE_CHANGE_PASSWORD_SUCCESS", "El cambio de contraseña del almacén de claves se ha realizado correctamente"},
    {"KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR", "La operación de cambio de contraseña del almacén de claves está soportada a partir de la versión 12.1 de la base de datos."},
    {"KEYSTORE_BACKUP_DB_VERSION_ERROR", "La operación de copia de seguridad del almacén de claves está soportada a partir de la versión 12.1 de la base de datos."},
    {"KEYSTORE_BACKUP_SUCCESS", "Se ha realizado una copia de seguridad del almacén de claves correctamente"},
    {"KEYSTORE_BACKUP_ERROR", "Se ha producido un error al crear la copia de seguridad del almacén de claves"},
    {"KEYSTORE_BACKUP_ERROR_WITH_LOCATION", "Se ha producido un error al crear la copia de seguridad del almacén de claves en una ubicación de copia de seguridad determinada \"{0}\""},
    {"INVALID_TARGET_FOR_WALLET_BACKUP","La copia de seguridad del almacén de claves solo se permite en el contenedor raíz o en una instancia autónoma "},
    {"NO_DETAILS_AVAILABLE","No se han encontrado entradas"},
    {"TARGET_NAME","TARGET_NAME"},
    {"TARGET_TYPE","TARGET_TYPE"},
    {"KEYSTORE_STATUS","KEYSTORE_STATUS"},
    {"KEYSTORE_TYPE","KEYSTORE_TYPE"},
    {"KEYSTORE_LOCATION","KEYSTORE_LOCATION"},
    {"TABLESPACE_NAME","Nombre"},
    {"TABLESPACE_STATUS","Estado"},
    {"TABLESPACE_ENC_ALGO","Algoritmo"},
    {"INVALID_TARGET_NAME", "Nombre de destino \"{0}\" no válido."},
    {"INVALID_TARGET_TYPE", "Tipo de objetivo \"{0}\" no válido."},
    {"INVALID_TDE_OPERATION", "Operación de TDE \"{0}\" no válida."},
    {"INVALIDE_TABLESPACE_NAME", "Nombre de tablespace \"{0}\" no válido."},
    {"INVALIDE_ALGORITHM_NAME", "Valor de algoritmo \"{0}\" no válido."},
    {"INVALIDE_KEEP_OPTION_VALUE", "Valor de la opción para mantener no válido. Las opciones válidas son: 'yes' o 'no'"},
    {"INVALIDE_TS_ENCRYPTED_OPTION_VALUE", "Valor de la opción de cifrado no válido. Las opciones válidas son: 'yes' o 'no'"},
    {"NO_ENCRYPTED_TS_MSG", "No se ha encontrado ningún tablespace cifrado en la base de datos de destino especificada"}, 
    {"NO_UNENCRYPTED_TS_MSG", "No se ha encontrado ningún tablespace no cifrado en la base de datos de destino especificada"},
    {"INVALID_WALLET_PASSWORD", "Contraseña de cartera no válida."},
    
    {"ENCRYPT_TS_ONLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para cifrar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"DECRYPT_TS_ONLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para descifrar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"REKEY_TS_ONLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para volver a generar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"FINISH_TS_ONLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para finalizar la operación previamente ejecutada en el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"ENCRYPT_TS_OFFLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para cifrar el tablespace \"{1}\" mediante la función fuera de línea de TDE."},
    {"DECRYPT_TS_OFFLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para descifrar el tablespace \"{1}\" mediante la función fuera de línea de TDE."},
    {"MAKE_TS_OFFLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para poner el tablespace \"{1}\" fuera de línea."},
    {"MAKE_TS_ONLINE_SUCCESS", "El trabajo de DBMS {0} se ha ejecutado correctamente para poner el tablespace \"{1}\" en línea."},
    {"FETCH_KEYSTORE_DETAILS_SUCCESS", "Los detalles del almacén de claves son los siguientes: \n Estado: {0} \n Tipo: \"{1}\" \n Ubicación: \"{2}\" "},
    {"OPEN_KEYSTORE_SUCCESS", "El almacén de claves se ha abierto correctamente."},
    {"CLOSE_KEYSTORE_SUCCESS", "El almacén de claves se ha cerrado correctamente."},
    {"REKEY_MASTER_KEY_SUCCESS", "La operación de nueva generación se ha realizado correctamente."},
  
    {"ENCRYPT_TS_ONLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para cifrar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"DECRYPT_TS_ONLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para descifrar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"REKEY_TS_ONLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para volver a generar el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"FINISH_TS_ONLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS {0} para finalizar la operación previamente ejecutada en el tablespace \"{1}\" mediante la función en línea de TDE."},
    {"ENCRYPT_TS_OFFLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para cifrar el tablespace \"{1}\" mediante la función fuera de línea de TDE."},
    {"DECRYPT_TS_OFFLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para descifrar el tablespace \"{1}\" mediante la función fuera de línea de TDE."},
    {"MAKE_TS_OFFLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para poner el tablespace \"{1}\" fuera de línea."},
    {"MAKE_TS_ONLINE_ERROR", "Fallo al ejecutar el trabajo de DBMS debido a \"{0}\" para poner el tablespace \"{1}\" en línea."},
    {"FETCH_KEYSTORE_DETAILS_ERROR", "Error al recuperar los detalles del almacén de claves."},
    {"OPEN_KEYSTORE_ERROR", "Error al abrir el almacén de claves."},
    {"CLOSE_KEYSTORE_ERROR", "Error al cerrar el almacén de claves."},
    {"REKEY_MASTER_KEY_ERROR", "La operación de nueva generación no se ha realizado correctamente."},
  
    {"NEED_PRIV_CONNECT_TARGET", "El usuario de EM necesita el privilegio {0} para poder conectarse al destino."},
    {"TARGET_DOES_NOT_EXIST_ERR", "Error: No existe ningún destino denominado \"{0}\" de tipo \"{1}\""},
    {"UNSUPPORTED_TARGET_TYPE", "Error: Actualmente no hay ningún soporte de EMCLI para el tipo de objetivo proporcionado."},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR", "Error: SYS se debería conectar como SYSDBA. Especifique el rol mediante el argumento -role."},
    {"INVALID_PARAMS_REASON_ERR", "Error: uno o más parámetros no son válidos: \"{0}\""},
  
    {"GENERIC_ERROR", "Error: \"{0}\""},
    {"INVALID_CONNECT_AS","Error: el argumento -connect_as proporcionado no es válido. Se debe proporcionar con uno de los siguientes formatos: DBUserName:***;DBPassword:***;DBRole:*** o DBUserName:***;DBPassword:*** o DBNamedCreds:*** o DBCredsOwner:***;DBNamedCreds:***"},
    {"VALIDATION_SUCCESS", "Todas las opciones que se han especificado son válidas y las acciones se pueden realizar sin fallos."},
    {"CONNECTAS_MUST_MSG","Error: se debe proporcionar el argumento -connect_as."},
    {"UNSUPPORTED_ACTION_MSG","Error: se ha especificado una acción no soportada."},
    {"USERNAME_NOT_SQLNAME","Error: el nombre de usuario especificado no es un nombre SQL simple."},
    
    {"RESOURCE_NAME","Nombre del Recurso"},
    {"RESOURCE_TYPE","Tipo de Recurso"}
  };

  /**
   * Hands back the shared static table; ListResourceBundle copies its rows into a map only once,
   * on the first lookup, so any later edit to the array is not seen by getString or getKeys.
   */
  public Object[][] getContents()
  {
    // No copy is made, so all instances and the superclass read one array.
    return contents;
  }
}
