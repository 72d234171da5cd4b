/*
 * Supplies the Spanish text for the emcli validate_server_generated_alerts command: field labels,
 * error and warning messages, the full help text and the patterns for CSV and per-record output.
 * The inherited ListResourceBundle machinery calls getContents to build its key-to-value table,
 * and callers then read entries by their English key. Under ResourceBundle.getBundle naming, the
 * _es suffix makes this class the choice for Spanish locales. Keys missing here are looked up in
 * the parent bundle, so every key the command reads should appear with the same spelling in each
 * locale bundle, including spellings such as WARING_THRESHOLD and CONSECUTIVE_OCCURANCES.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Spanish message bundle for the server generated alert metric commands.
 * 
 */
public class DBSvrGenAlertMetOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Each row is a pair of key and String value; only the values are translated, and a few (VALUE,
   * DO_NOT_CHECK, rac_database, oracle_database) keep their literal text. Numbered placeholders
   * such as {0} are filled by position when a caller formats an entry. CSV_FORMAT takes nine
   * arguments, {0} to {8}, one for each column named in COMMA_SEPARATED_FORMAT_TITLE; for example,
   * the arguments ProdDb, rac_database and so on produce "ProdDb,rac_database,..." with no
   * quoting, so a value that contains a comma adds a column. Both TABULAR_FORMAT entries take ten:
   * {0} is the record number and {1} to {9} are the fields. INSTANCE_NAME appears twice with
   * identical text; the lookup table keeps a single entry for each key, so a lookup returns that
   * text either way.
   */
  private static final Object[][] contents = 
    {
      {"TARGET_INFO", "target[nombre={0}, tipo={1}]"},
      {"METRIC_INFO", "metric[nombre={0}, columna={1}, clave={2}]"},
      {"METRIC_NAME", "Nombre de la Métrica"},
      {"WARNING_OPERATOR", "Operador de Advertencia"},
      {"WARING_THRESHOLD", "Umbral de Advertencia"},
      {"CRITICAL_OPERATOR", "Operador Crítico"},
      {"CRITICAL_THRESHOLD", "Umbral Crítico"},
      {"COLUMN_LABEL", "Etiqueta de Columna"},
      {"TARGET_METRIC", "Métrica de Destino"},
      {"INSTANCE_NAME", "Nombre de la Instancia"},
      {"OBSERVATION_PERIOD", "Período de Observación"},
      {"CONSECUTIVE_OCCURANCES", "Incidencias Consecutivas"},
      {"OBJECT_TYPE", "Tipo de Objeto"},
      {"REPOSITORY_METRIC", "Métrica de Repositorio"},
      {"METRIC_LABEL", "Etiqueta de Métrica"},
      {"TARGET_CONNECTION_FAILURE", "No se puede conectar a la base de datos destino"},
      {"TABLESPACE_MANUAL_REMOVAL_REQUEST", "Este tablespace no está sincronizado; intente eliminarlo manualmente"},
      {"STATUS", "estado"},
      {"TARGET_NAME", "Destino"},
      {"TARGET_TYPE", "Tipo"},
      {"INSTANCE_NAME", "Nombre de la Instancia"},
      {"REPOSITORY_METRIC_LIST", "Lista de Métricas de Repositorio"},
      {"TARGET_METRIC_LIST", "Lista de Métricas de Destinos"}, 
      {"MISMATCH_LIST", "Lista no Coincidente"},
      {"EMPTY_LIST", "Lista Vacía"},
      {"ELEMENT", "elemento"},
      {"EMPTY_MAP", "Asignación Vacía"},
      {"VALUE", "VALUE"},
      {"REMOVE_FROM_MAP_FAILED_REPO", "No se ha podido eliminar la clave {0} del repositorio"},
      {"FIX_FAILURE", "No se ha podido corregir"},
      {"TO_FIX_THRESHOLD", "corregir umbral"},
      {"RECORD_NUMBER", "Registro"},
      {"DATABASE_NAME", "Nombre de la Base de Datos"},
      {"DATABASE_TYPE", "Tipo de Base de Datos"},
      {"METRIC_GROUP", "Grupo de Métricas"},
      {"OBJECT_NAME", "Nombre del Objeto"},
      {"CRITICAL_THRESHOLD_TARGET", "Umbral Crítico en Base de Datos"},
      {"CRITICAL_THRESHOLD_REPOS", "Umbral Crítico en Repositorio"},
      {"WARNING_THRESHOLD_TARGET", "Umbral de Advertencia en Base de Datos"},
      {"WARNING_THRESHOLD_REPOS", "Umbral de Advertencia en Repositorio"},
      {"COMMAND_USAGE", " emcli validate_server_generated_alerts\n"
                        + "     [-group=\"group_name\" [-fix] [-verbose]]\n"
                        + "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n"
                        + "     [-help]\n\n"                 
                        + "  Versión: 1\n\n"
                        + "  Descripción:\n"
                        + "     Este verbo se puede utilizar para comparar y sincronizar umbrales de métricas de alertas generadas\n"
                        + "     por el servidor de base de datos entre Enterprise Manager y las bases de datos destino. Para\n"
                        + "     ejecutar el verbo, especifique uno o varios destinos de base de datos específicos o un\n"
                        + "     grupo de Enterprise Manager. Si se especifica un grupo, compare y sincronice las\n"
                        + "     operaciones que se van a ejecutar para todos los destinos de bases de datos del grupo y todos sus subgrupos.\n"
                        + "     El verbo genera una fila para cada umbral de métrica de alerta generado por el servidor\n"
                        + "     sin sincronización. Cada fila contendrá detalles, como el nombre de métrica, el nombre de objeto,\n"
                        + "     y los umbrales críticos y de advertencia en EM y en la base de datos destino. Cada uno de los valores\n"
                        + "     estará separado por una coma. Utilice la opción -verbose para obtener un informe detallado de los\n"
                        + "     umbrales sin sincronización.\n"
                        + "     El verbo se puede utilizar para sincronizar umbrales entre EM y la base de datos destino\n"
                        + "      mediante la especificación de la opción -fix. La sincronización utiliza EM como fuente única de datos. Los\n"
                        + "     umbrales de métrica de alerta generados por el servidor en EM se transfieren a las bases de datos destino\n"
                        + "     durante la operación de sincronización.\n\n"
                        + "  Opciones:\n"
                        + "     -fix: sincroniza los umbrales de métricas de alerta generados por el servidor entre Enterprise Manager y los destinos de base de datos especificados.\n"
                        + "     -group: nombre del grupo de Enterprise Manager.\n"
                        + "     -help: muestra el mensaje de ayuda.\n"
                        + "     -targets: pares de nombre de destino, tipo de objetivo. Esta opción se excluye mutuamente con la opción -group.\n"
                        + "     -verbose: proporciona un informe detallado de los umbrales sin sincronización.\n\n"
                        + "  Notas:\n"
                        + "     - Es posible que el verbo no pueda transferir algunas de las métricas a la base de datos destino debido a que un objeto no existe. Por ejemplo, un tablespace que no existe\n"
                        + "     - El formato de salida por defecto del comando es CSV (valores separados por comas)\n\n"
                        + "  Ejemplos:\n"
                        + "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n"
                        + "        Compara los umbrales de todos los destinos válidos en el grupo \"ProdGroup\"\n\n"
                        + "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n"
                        + "        Compara y corrige los umbrales de todos los destinos válidos en el grupo \"ProdGroup\"\n\n"
                        + "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n"
                        + "        Compara umbrales entre Enterprise Manager y \"ProdDb\" (incluidas las instancias de RAC) y \"TestDb\", de manera individual\n\n"
                        + "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n"
                        + "        Compara y corrige los umbrales entre Enterprise Manager y las bases de datos destino 'ProdDb' y 'TestDb', de manera individual\n\n"
                        + "     emcli validate_server_generated_alerts -help\n"
                        + "        Muestra este mensaje"},


      {"TOO_MANY_ARGUMENTS_ERROR", "Error: sintaxis de comando no válida; proporcione la lista target_names y el tipo de objetivo, o un nombre de grupo"},
      {"MISSING_TARGETTYPE", "Error: proporcione target_type"},
      {"MISSING_TARGETNAME", "Error: proporcione target_names"},
      {"MISSING_TARGETGROUP", "Error: proporcione group"},
      {"MISSING_TARGETTYPE_AND_TARGET_NAME", "Error: proporcione target_names y target_type"},
      {"METRICS_LABEL_MAP_ERROR", "Error: no se puede crear la asignación de etiquetas de métricas. Motivo: no se puede conectar con el repositorio de Enterprise Manager. Recomendación: compruebe la conectividad del repositorio"},
      {"UNEXPECTED_ERROR", "Se ha producido una excepción inesperada al intentar ejecutar emcli validate_server_generated_alerts."},
      {"NO_TARGETS_WERE_FOUND_ERROR", "No se han encontrado destinos"},
      {"RAC_INSTANCES_READING_ERROR", "Error: fallo al leer {0} instancias de RAC {1}\n"},
      {"NO_THRESHOLD", "NINGUNO"},
      {"GET_GROUP_MEMEBER_ERROR", "Fallo al obtener los miembros de la base de datos [nombre={0}] del grupo"},
      {"CANNOT_VERIFIY_TARGETS_EXISTANCE", "Error: no se puede verificar la existencia del destino\n"
					   + " destino [nombre={0}, tipo={1}]"},
      {"TARGET_DOESNT_EXIST", "Error: el destino [nombre={0}, tipo={1}] no existe\n"
                                   + "Motivo: no se ha encontrado el destino en los destinos de supervisión de Enterprise Manager\n"
				   + "Recomendación: compruebe la existencia del destino en Enterprise Manager y asegúrese de que tiene los privilegios adecuados"},
      {"COMMA_SEPARATED_FORMAT_TITLE", "Nombre de Base de Datos,Tipo de Base de Datos,Grupo de Métrica,Nombre de Métrica,Nombre de Objeto,Umbral Crítico en Base de Datos,Umbral Crítico en EM,Umbral de Advertencia en Base de Datos, Umbral de Advertencia en EM"},
      {"FAILED_CONNECT_FETCH_METRICS", "Error: fallo al conectar al destino [nombre={0}, tipo={1}] y recuperar las métricas"},
      {"TARGET_PROCESSING_FAILED", "Error: fallo al conectar y recuperar las métricas para el destino [nombre={0}, tipo={1}]"},
      {"GROUP_TYPE", "Fallo al conectar con la base de datos destino y recuperar las métricas"},
      {"RAC_DATABASE_TYPE", "rac_database"},
      {"SI_DATABASE_TYPE","oracle_database"},
      {"RAC_DATABASE_NAME", "Nombre de Base de Datos de RAC"},
      {"COMPARSION_UNEXPECTED_ERROR", "Se ha producido una excepción inesperada al comparar los umbrales"},
      {"REMOVE_THRESHOLD_ERROR", "No se puede eliminar la métrica"},
      {"SET_REMOVE_METRIC_ERROR", "Advertencia: no se puede definir la métrica en el destino ni eliminarla de Enterprise Manager"},
      {"TARGET_FIX_STATEMENT_ERROR", "Error: no se pueden ejecutar las sentencias en el destino. Compruebe los privilegios y la conectividad del destino"},
      {"PROCESSING_FOR","Procesando para destino [nombre={0}, tipo={1}]"}, 
      {"NONE", "Ninguno"},
      {"REPOS_READ_THRESHOLDS_FAILURE", "No se pueden obtener umbrales del repositorio. Compruebe los privilegios y la conexión al repositorio"},
      {"UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "Se ha producido una excepción inesperada al obtener los umbrales de métricas del repositorio"},
      {"TARGET_READ_THRESHOLDS_FAILURE", "No se pueden obtener umbrales del destino. Compruebe los privilegios y la conexión al repositorio"},
      {"UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE", "Se ha producido una excepción inesperada al obtener los umbrales de métricas del destino"},
      {"REPOS_CONNECTION_FAILURE", "Fallo al conectar al repositorio"},
      {"FIXING_THRESHOLDS_FAILURE", "No se han podido corregir los umbrales"},
      {"GET_INSTANCE_NAME_FAILURE", "No se puede obtener el nombre de la instancia de base de datos {0}"},
      {"GET_INSTANCE_NAME_EXCEPTION", "Se ha producido una excepción al intentar obtener el nombre de instancia de la base de datos {0}"},
      {"GET_INSTANCE_NAME_FAILURE_RAC", "No se pueden obtener los nombres de las instancias de la base de datos"},
      {"UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "Se ha producido una excepción inesperada al obtener las instancias de RAC"},
      {"SUCCESSFULLY_FIXED_THRESHOLDS", "Umbral corregido correctamente"},
      {"INSTANCE_CONNECTION_FAILURE", "No se puede obtener una conexión con la instancia de RAC"},
      {"UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS", "Se ha producido una excepción inesperada al intentar corregir los umbrales de RAC"},
      {"GET_RAC_INSTANCES_FAILURE", "No se pueden leer las instancias del repositorio"},
      {"UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES", "Se ha producido una excepción inesperada al intentar leer las instancias del repositorio "},
      {"PROCESS_THRESHOLDS_FAILURE","Fallo al procesar los umbrales"},
      {"TARGET_IS_IN_SYNC","Este destino [nombre={0}, tipo={1}] está sincronizado"},
      {"RAC_INSTANCE_IS_IN_SYNC","Este destino [nombre={0}, tipo={1}, instancia={2}] está sincronizado"},
      {"RAC_DATABASE_IS_IN_SYNC", "Este destino [nombre={0}, tipo={1}] está sincronizado, las instancias de RAC pueden o no estar sincronizadas" },
      {"SUCCESSFULLY_FIXED_DIFFERENCES","Umbrales no coincidentes corregidos correctamente"},

      {"UNAUTHORIZED_ACCESS", "Error: no se puede acceder al destino con las credenciales actuales [nombre={0}, tipo={1}]\n" 
                            + "Motivo: el usuario {2} no tiene los privilegios suficientes para acceder al destino\n"
                            + "Recomendación: compruebe los privilegios de acceso\n"},
      {"USER","usuario"},
      {"TABLESPACE", "tablespace"},
  
      {"INVALD_TARGET", "Destino no válido [targetName={0}, targetType={1}]"},
      {"UNEXISTING_TARGET", "El destino no existe [targetName={0}, targetType={1}]"},
      {"UNEXISTING_GROUP", "El grupo no existe [groupName={0}]"},
      {"DO_NOT_CHECK","DO_NOT_CHECK"},
      {"TABLESPACE_DEFAULT", "Valor por Defecto"},

      {"INVALID_TARGET_MESSAGE", "Error:   destino no válido "
                                        + "[nombre={0}, tipo={1}]\n"
                                 + "Motivo:   el destino especificado no existe\n"
                                 + "Recomendación:   compruebe la ortografía del nombre del destino y el tipo de objetivo. Los tipos de destino válidos son: oracle_database, rac_database"},

      {"MISSING_OBJECT_WARNING_MESSAGE", "Advertencia: fallo al transferir umbrales para\n"
                                                            + "Métrica [nombre={0}, columna={1}{2}]\n" 
									    + "destino [nombre={3}, tipo={4}]\n"
                                         + "Motivo: el objeto no existe en el destino de la base de datos\n"
                                         + "Recomendaciones:\n"
                                               + "- Se puede ignorar porque no afecta a las alertas actuales   O BIEN\n"
                                                + "- Corregir la configuración de las métricas de Enterprise Manager para eliminar el objeto de la configuración de métricas de destinos O BIEN\n"
                                                       + "- Agregar el objeto a la base de datos y volver a ejecutar CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) \n"
                                         + "- Además, si el objeto se va a agregar a la base de datos en el futuro, volver a ejecutar CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) con la opción de corrección una vez que el objeto se haya agregado."
                                },


      {"MISSING_TARGET_TYPE", "Error:  falta el tipo de objetivo\n"
                                    + "Motivo: no se ha encontrado ningún tipo de objetivo válido para el destino [nombre={0}]\n"
                                    + "Recomendación: compruebe los tipos de destino válidos en la ayuda del comando\n"},

      {"INVALID_TARGET_TYPE", "Error: comprobación de combinación de tipo y nombre de destino no válidos cerca de ({0})\n"
				 + "Recomendación: verifique los nombres y tipos de destinos\n"},
      {"INVALID_INSTANCE_FOR_RAC_DB", "No se ha procesado la instancia {0} ya que el destino correspondiente [nombre={1}, tipo={2}] no se ha detectado en EM."},

      {"STATEMENT_TIMEOUT", "Error: Timeout de SQL del destino [nombre={0}, tipo={1}], compruebe la conectividad/respuesta del destino"},
      {"THREHOLD_PUSH_WARNING","\nAdvertencia: algunos umbrales de métricas no se transferirán al destino y continuarán apareciendo en la salida validate_server_generated_alerts\n"
                    + "Motivo: el objeto no existe en el destino de la base de datos\n"
                    + "Recomendaciones:\n"
                         + "- Se puede ignorar porque no afecta a las alertas actuales   O BIEN\n"
                         + "- Corregir la configuración de las métricas de Enterprise Manager para eliminar el objeto de la configuración de métricas de destino O BIEN\n"
                         + "- Agregar el objeto a la base de datos y volver a ejecutar CLI "
                         + "validate_server_generated_alerts -fix con la opción de corrección." +
                           " Además, si el objeto se va a agregar a la base de datos en el futuro, volver a ejecutar CLI validate_server_generated_alerts -fix con la opción de corrección una vez que el objeto se haya agregado."},

      {"READ_WRITE_MODE_ERROR", "Error: no se pueden transferir los umbrales a la base de datos [nombre={0}, tipo={1}, modo={2}]\n"
                    + "Motivo: la base de datos no está en modo abierto para operaciones de lectura/escritura\n"
                    + "Recomendación: asegúrese de que la base de datos funciona en modo de lectura/escritura\n"},

      {"TABULAR_FORMAT_WITH_KEY", "[Registro={0}]\n"  
                                          + "Nombre de Base de Datos={1}\n"      
                                          + "Tipo de Base de Datos={2}\n"                 
                                          + "Grupo de Métricas={3}\n"  
                                          + "Nombre de Métrica={4}\n"   
					  + "Nombre de Objeto={5}\n"      
					  + "Umbral Crítico en Base de Datos={6}\n"
					  + "Umbral Crítico en Repositorio={7}\n"
					  + "Umbral de Advertencia en Base de Datos={8}\n"
                                            + "Umbral de Advertencia en Repositorio={9}\n" },
      {"TABULAR_FORMAT_WITHOUT_KEY", "[Registro={0}]\n"  
                                          + "Nombre de Base de Datos={1}\n"      
                                          + "Tipo de Base de Datos={2}\n"                 
                                          + "Grupo de Métricas={3}\n"  
                                          + "Nombre de Métrica={4}\n"   
					  + "Nombre de Objeto={5}\n"      
					  + "Umbral Crítico en Base de Datos={6}\n"
					  + "Umbral Crítico en Repositorio={7}\n"
					  + "Umbral de Advertencia en Base de Datos={8}\n"
                                            + "Umbral de Advertencia en Repositorio={9}\n" },    

      {"CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}"},        
      };




  /**
   * Returns the contents of this ResourceBundle.
   *
   * @return the contents of this ResourceBundle.
   */
  @Override
  public Object[][] getContents() 
  {
    // The shared static array is returned as is, with no copy. ListResourceBundle reads it when it
    // loads its lookup table, so an entry's key and value must already be in place in the static
    // initializer.
    return contents;
  }
}
