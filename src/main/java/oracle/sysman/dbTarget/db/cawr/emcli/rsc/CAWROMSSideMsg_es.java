/*
 * Supplies Spanish texts for the AWR Warehouse command verbs through java.util.ListResourceBundle,
 * with the same keys in the same order as the German bundle. getContents gives the m_contents
 * table to the base class, which converts it into a lookup map on the first request and serves
 * every later getString call from that map. When a key is absent here, ResourceBundle consults the
 * parent bundle chosen by getBundle, and a key absent everywhere raises MissingResourceException.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle locates this class by its name, the base name plus _es, so a rename or
 * a package move would leave Spanish requests with a fallback bundle instead.
 */
public class CAWROMSSideMsg_es extends ListResourceBundle
{
  /**
   * Each row is a {key, text} pair, and neither element may be null, or the base class throws
   * NullPointerException while building its map. INVALID_DB_CREDS, INVALID_HOST_CREDS, DEL_SUCCESS
   * and ADD_SUCCESS hold a {0} that the bundle returns untouched; a caller substituting db1 into
   * ADD_SUCCESS gets El destino db1 se ha agregado correctamente al almacén de AWR. Key spellings,
   * including the space in INVALID TARGET, must match requests exactly.
   */
  static final Object[][] m_contents = 
  {
      {"HELP_GROUP", "Verbos de Almacén de AWR"}, 
      {"CAWR_NOT_CONFIGURED", "Error: El almacén de AWR no está configurado."}, 
      {"INVALID TARGET", "Error: No se ha encontrado el destino en EM."},
      {"DB_NOT_UPLOADING", "Error: El destino especificado no se está cargando en el almacén de AWR."},
      {"NO_DEL_PRIV", "Error: El usuario de EM registrado no puede eliminar el destino especificado del almacén de AWR."},
      {"DB_ALREADY_UPLOADING", "Error: El destino especificado ya se está cargando en el almacén de AWR."},
      {"UNKNOWN_ERROR", "Error: Se ha producido un error desconocido. Consulte el log para obtener más información."},
      {"PREF_CREDS_MISSING", "Error: No se han encontrado las credenciales preferidas."}, 
      {"INVALID_DB_CREDS", "Error: Error al validar las credenciales de la base de datos: {0}."}, 
      {"INVALID_HOST_CREDS", "Error: Error al validar las credenciales del host de la base de datos: {0}"},
      {"DB_USER_NOT_DBA", "Error: El usuario de la base de datos debe ser un DBA."},
      {"AWR_PKG_PRIV_MISSING", "Error: El usuario de la base de datos debe tener el privilegio de ejecución en SYS.DBMS_SWRF_INTERNAL."},
      {"DB_VER_INVALID", "Error: Fallo en la comprobación de versión de la base de datos. La versión de la base de datos debe ser mayor que 10.2 y menor o igual que la versión del almacén de AWR."},
      {"DB_TYPE_INVALID", "Error: El destino especificado no se puede agregar al almacén de AWR. Consulte la ayuda sobre verbos para ver los destinos soportados."},
      {"TARGET_IS_CAWR", "Error: El destino especificado se ha configurado como el almacén de AWR."},
      {"TARGET_IS_NOT_CAWR", "Error: El destino especificado no es un almacén de AWR."},
      {"DEL_SUCCESS", "El destino {0} se ha eliminado correctamente del almacén de AWR."},
      {"ADD_SUCCESS", "El destino {0} se ha agregado correctamente al almacén de AWR."},
      {"RECONFIG_SUCCESS", "El almacén de AWR se ha vuelto a configurar correctamente"},
      {"RECONFIG_SRC_SUCCESS", "El origen de almacén de AWR se ha vuelto a configurar correctamente"},
      {"NO_DATA", "No se ha encontrado ningún dato."},
      {"MSG_LIST_ALL_DBS", "Bases de datos que se cargan en el almacén de AWR:"},
      {"MSG_LIST_DBS_NO_UPLOADS", "Bases de datos que se cargan en el almacén de AWR sin cargas recientes:"},
      {"HEADER_TARGET_NAME", "Nombre de Destino"},
      {"HEADER_TAREGT_TYPE", "tipo de objetivo"},
      {"HEADER_OWNER", "Propietario"},
      {"HEADER_VERSION", "Versión"},
      {"HEADER_ETL_STATUS", "Estado de Carga de la Instantánea"},
      {"HEADER_SNAPSHOT_COUNT", "Instantáneas Cargadas"},
      {"HEADER_TIME_SINCE_LAST_UPLOAD", "Tiempo desde Última Carga"},
      {"AWR_CRED_NOT_UPDATED", "No se han actualizado las credenciales de AWR."},
      {"AWR_CRED_UPDATED_SUCCESSFULLY", "Las credenciales de AWR se han actualizado correctamente."},
      {"STARTING_AWR_WAREHOUSE_DIAGNOSIS", "Iniciando diagnóstico de almacén de AWR..."},
      {"AWR_DIAGNOSIS_COMPLETED", "Diagnóstico de AWR completado."},
      {"RETENTION_PERIOD_INVALID", "El período de retención debe ser superior a 1 día."},
      {"RETENTION_NOT_INTEGER", "La retención debe ser un entero."},
      {"STARTING_AWR_SOURCE_DIAGNOSIS", "Iniciando diagnóstico de origen de AWR..."},
      {"TARGET_NOT_SRC_AWR", "El destino proporcionado no es ni un almacén de AWR ni un origen de AWR"},
      {"UPLOAD_INTERVAL_INVALID", "El intervalo de carga máximo es de 48 horas"},
      {"STARTING_AWR_PACKAGE_UPDATE", "Iniciando actualización de paquete de almacén de AWR..."},
      {"AWR_PACKAGE_UPDATE_COMPLETED", "El trabajo de actualización del almacén de AWR se ha ejecutado correctamente"},
      {"SUBMITTED_AWR_UPDATE_JOB", "Trabajo de actualización del almacén de AWR ejecutado:"},
      {"UNABLE_TO_UPDATE_AWR_PACKAGES", "No se ha podido ejecutar el trabajo de actualización del almacén de AWR"},
      {"RAC_PDB_SRC_DIR_EMPTY", "Para las bases de datos conectables del cluster, el directorio de origen no puede estar vacío y debe ser una ubicación accesible desde todos los nodos"},
    };

  /**
   * Hands back the shared static array rather than a copy, so all instances of this bundle read
   * one table.
   */
  @Override
  public Object[][] getContents()
  {
    return m_contents;
  }
}
