/*
 * Supplies the Spanish wording for the server-generated alert metric emcli verb as a
 * ListResourceBundle keyed by the same three names as the other language bundles. When getBundle
 * is asked for a Spanish locale, it loads this class by its _es suffix, and getString then reads
 * from the table built from getContents. For example, getString("SVRGENMET_HELP_GROUP") returns
 * the group heading text. Any key not listed here is looked up in the parent bundles that
 * getBundle chains behind this one.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Only the _es suffix and the ListResourceBundle base tie this class to the bundle family. It
 * shares no code with the English class, which extends DBSvrGenAlertMetClientSideMsg.
 */
public class DBSvrGenAlertMetClientSideMsg_es extends ListResourceBundle
{
 
  /**
   * The key column must match the German, French and Italian bundles exactly so one lookup works
   * in every locale. Only the value column is translated. Within the usage text, the command name
   * and the flags -group, -targets, -fix, -verbose and -help stay literal because they are the
   * syntax a user types. The trailing comma after the last row is legal in a Java array
   * initializer and adds no empty row.
   */
  private static final Object[][] contents = 
    {
      {"SVRGENMET_HELP_GROUP",                     "Verbos de Métrica de Alertas Generadas por el Servidor"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY",   "\t\t Verbo de Métrica de Alertas Generadas por el Servidor"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", 
       " emcli validate_server_generated_alerts\n" +
       "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
       "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
       "     [-help]\n" + "\n" +
       "  Versión: 1\n" + "\n" +
       "  Descripción:\n" +
       "     Este verbo se puede utilizar para comparar y sincronizar umbrales de métrica de alerta generados\n" +
       "     por el servidor de base de datos entre Enterprise Manager y las bases de datos destino. El verbo\n" +
       "     se puede ejecutar especificando uno o más destinos de base de datos o un\n" +
       "     grupo de Enterprise Manager. Si se especifica un grupo, las operaciones de comparación y\n" +
       "     sincronización se ejecutarán para todos los destinos de base de datos en el grupo y para todos los subgrupos.\n" +
       "     El verbo genera una fila para cada umbral de métrica de alerta generado por el servidor\n" +
       "     sin sincronización. Cada fila contendrá detalles como el nombre de la métrica, el nombre del objeto,\n" +
       "     los umbrales de advertencia y críticos en EM y la base de datos destino. Cada uno de los valores\n" +
       "     se separarán por una coma. Utilice la opción -verbose para obtener un informe detallado de\n" +
       "      los umbrales si sincronización.\n" +
       "     El verbo se puede utilizar para sincronizar umbrales entre EM y la base de datos destino\n" +
       "     especificando la opción -fix. La sincronización utiliza EM como fuente única de datos. Los umbrales de métrica de alerta\n" +
       "     generados por el servidor en EM se transfieren a las bases de datos destino durante la\n" +
       "     operación de sincronización.\n" + "\n" +
       "  Opciones:\n" +
       "     -fix: sincroniza los umbrales de métrica de alerta generados por el servidor entre Enterprise Manager y los destinos de base de datos especificados.\n" +
       "     -group: nombre del grupo de Enterprise Manager.\n" +
       "     -help: muestra el mensaje de ayuda.\n" +
       "     -targets: pares de nombre de destino, tipos de destino. Esta opción se excluye mutuamente con la opción -group.\n" +
       "     -verbose: proporciona un informe detallado de los umbrales sin sincronización.\n" + "\n" +
       "  Notas:\n" +
       "     - Es posible que el verbo falle al transferir algunas métricas a la base de datos destino debido a un objeto no existente. Por ejemplo, un tablespace no existente\n" +
       "     - El formato de salida por defecto del comando son valores separados por comas (CSV)\n" + "\n" +
       "  Ejemplos:\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
       "        Compara los umbrales para todos los destinos válidos en el grupo 'ProdGroup'\n" + "\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
       "        Compara y corrige los umbrales para todos los destinos válidos en el grupo 'ProdGroup'\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
       "        Compara los umbrales entre Enterprise Manager y 'ProdDb' (incluidas las instancias de RAC) y 'TestDb', de forma individual\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
       "        Compara y corrige los umbrales entre Enterprise Manager y las bases de datos de destino 'ProdDb' y 'TestDb', de forma individual\n" + "\n" +
       "     emcli validate_server_generated_alerts -help\n" +
       "        Muestra este mensaje"}, 
    };

  /**
   * Returns the shared static array. ListResourceBundle reads it once to build its key map, so
   * later changes to the array would not reach lookups already served from that map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
