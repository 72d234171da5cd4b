/*
 * Supplies the Spanish text for two command-line verbs, migrate_db and get_sample_migration_xml:
 * their usage and summary help, a help-group label, three file error messages, a save-success
 * prefix and an internal-error prefix. As a ListResourceBundle, its static key/value table is
 * handed to the superclass through getContents, and the superclass builds a key lookup from it the
 * first time any key is asked for. Callers reach it through ResourceBundle.getBundle with a
 * Spanish locale and then fetch entries by key.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * The _es suffix on the base name ConsolidateDbClientSideMsg is how ResourceBundle.getBundle
 * matches this class to Spanish locales such as es, es_ES or es_MX when no more specific class is
 * found. Renaming or moving the class breaks that match, and lookups then go to the next candidate
 * in the chain. The default Control loads the class reflectively, so it must stay public and keep
 * its implicit public no-argument constructor.
 */
public class ConsolidateDbClientSideMsg_es extends ListResourceBundle
{

  /**
   * Each row is a two-element array of key then value, and order does not affect lookup. When the
   * lookup is built, a null key or null value throws NullPointerException, and a repeated key lets
   * the later row replace the earlier one. Every value here is a String, so getString works for
   * each key, whereas a non-String value would make getString throw ClassCastException. Whitespace
   * is part of each value and printed as is, including the four leading tabs of the summary texts
   * and the tab-indented layout of the usage texts. If a caller passed these strings through
   * MessageFormat, the braces of the JSON sample would be read as argument markers.
   */
  public static Object[][] contents =
  { {
   "MOVE_DB_USAGE",
        "Sintaxis:\n"+
        "\n"+
        "emcli migrate_db\n"+
        "\t-file=<Asignación de un archivo XML o un archivo JSON para la migración a una base de datos autónoma>\n"+
        "\t[-exec_mode=<Modo de ejecución>] \n"+
        "\t[-ignore_pre_req]\n"+
        "       [-cleanup]\n"+
        "\n"+
        "   \n"+
        "Descripción:\n"+
        "\n"+
        "Ejecuta procedimientos de despliegue para realizar una consolidación de base de datos, utilizando asignaciones de origen y destino definidas en el archivo XML transferido como entrada al comando. El archivo también indica el método de migración que se debe utilizar:\n"+
        "\n"+
        "* Base de datos física en espera de Data Guard (tiempo de inactividad mínimo)\n"+
        "* Clonación de RMAN\n"+
        "* Importación/exportación (entre plataformas) de pump de datos (completa o de esquema)\n"+
        "* Importación/exportación transportable completa (tiempo de inactividad mínimo, entre plataformas)\n\n\n"+
        " \n"+
        "Opciones:\n"+
        "  \t-file\n"+
        "  \t\tRuta de acceso absoluta del archivo XML que contiene las asignaciones de la base de datos de origen y de destino.\n\n"+
        "  \t\tEjecutar get_sample_migration_xml para crear un archivo XML de ejemplo con las asignaciones y el método de migración seleccionados.\n"+
        "  \t\t\n"+
        "               Para enviar una migración a la nube basada en el pump de datos, utilizar el siguiente json de ejemplo como archivo en lugar de XML:\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\t\"action\": \"MIGRATE o VALIDATE\",\n"+
        "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"+
        "\t\t\t\t\t\"source\":[{\n"+
        "\t\t\t\t\t\t\"databaseInfo\":{\n"+
        "\t\t\t\t\t\t\t\"targetName\":\"<nombre del destino>\",\r\n"+
        "\t\t\t\t\t\t\t\"targetType\":\"<tipo de destino>\",\r\n"+
        "\t\t\t\t\t\t\t\"dbCredName\":\"<nombre de credencial de base de datos>:<propietario de credencial>\",\n"+
        "\t\t\t\t\t\t\t\"hostCredName\":\"<nombre de credencial de host>:<propietario de credencial>\"\n"+
        "\t\t\t\t\t\t},\n"+
        "\t\t\t\t\t\t\"export\":{ \n"+
        "\t\t\t\t\t\t\t\"args\":{\n"+
        "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"+
        "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"+
        "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"+
        "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"+
        "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"+
        "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"+
        "\t\t\t\t\t\t\t\t\"directory\":\"<Directorio de volcado para almacenar la copia de seguridad de exportación>\",\n"+
        "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"+
        "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"+
        "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"+
        "\t\t\t\t\t\t\t\t\"--Más argumentos--\"\n"+
        "\t\t\t\t\t\t\t}\n"+
        "\t\t\t\t\t\t},\n"+
        "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"+
        "\t\t\t\t\t\t\"swlib\":{  ------> Opcional\n"+
        "\t\t\t\t\t\t\t\"name\":\"<nombre de entidad swlib>\",\n"+
        "\t\t\t\t\t\t\t\"desc\":\"<descripción de entidad swlib>\",\n"+
        "\t\t\t\t\t\t\t\"location\":\"Perfiles de aprovisionamiento de base de datos/<versión de base de datos>/<sistema operativo>\"\n"+
        "\t\t\t\t\t\t}\r\n"+
        "\t\t\t\t\t}]\n"+
        "\t\t\t\t}\n"+
        "               Para ejecutar una limpieza de migración a un trabajo de base de datos autónoma:\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\t\"executionId\":\"<identificador de ejecución del procedimiento con fallos>\"\n"+
        "\t\t\t\t}\n"+
        "\t-exec_mode\n"+
        "\t\tUsar solo si el método de migración es ONLINE_DATAGUARD, como se indica:\n\n"+
        "* FULL: ejecutar todos los pasos de migración en el mismo trabajo, sin control del usuario sobre el tiempo de inactividad. Por ejemplo, realizar los pasos de ejecutar la base de datos en espera, convertir a RAC y realizar switchover en espera en el mismo trabajo.\n\n"+
        "* PRE_DOWNTIME: ejecutar todos los pasos que no requieran que la base de datos esté caída. Por ejemplo, realizar los pasos de ejecutar la base de datos en espera y convertir a RAC en el mismo trabajo.\n\n"+
        "Al usar este modo, debe ejecutar de nuevo el trabajo de migración después de completar correctamente el trabajo actual, con el mismo archivo de entrada y la opción DOWNTIME de exec_mode.\n\n"+
        "* DOWNTIME: ejecutar todos los pasos que requieren inactividad. Por ejemplo, ejecutar el paso de switchover en el trabajo.\n\n"+
        "Al usar este modo se da por hecho que todos los pasos previos al tiempo de inactividad se han ejecutado correctamente en un trabajo que especifica la opción PRE_DOWNTIME de exec_mode.\n\n"+
        "Si exec_mode no se ha especificado, el modo por defecto es FULL.\n"+
        "\t\t\t\t   \t\t\n"+
        "\t-ignore_pre_req\n"+
        "   \t\tIgnorar todos los requisitos de validación de XML.       \n"+
        "    \n"+
        "Columnas de Salida:\n"+
        "    Nombre del Procedimiento\n\n"+
        "\n"+
        "Ejemplos:\n"+
        "\t\n"+
        "       El siguiente comando inicia una migración en la que no se ha especificado ningún modo de ejecución. Si el método de migración es ONLINE_DATAGUARD, el modo de ejecución por defecto es FULL.\n\n"+
        "\t\t\temcli  migrate_db -file=<Ruta de asignación de archivo XML.>\n\t"+
        "\t\t\n"+
        "\tEl siguiente comando inicia una migración que usa el modo de ejecución PRE_DOWNTIME. \n"+
        "\t\t\t\n"+
        "\t\t\t\t\temcli  migrate_db -file=<Ruta de asignación de archivo XML> -exec_mode=\"PRE_DOWNTIME\"\n"+
        "\t\t\t\t\t\n"+
        "El siguiente comando inicia una migración que usa el modo de ejecución DOWNTIME.\n"+
        "\t\t\t\t\temcli  migrate_db -file=<Ruta de asignación de archivo XML> -exec_mode=\"DOWNTIME\"\n"+
        "\t\t\t\t\n"+
        "\t\t\t\n"+
        "\tEl siguiente comando inicia una migración en la que no se ha especificado el modo de ejecución y que ignora todos los requisitos de validación de XML.\n\n"+
        "\t\t\temcli  migrate_db -file=<Ruta de asignación de archivo XML> -ignore_pre_req\n"
    },
    {
        "MOVE_DB_SUMMARY",
        "\t\t\t\t-- Genera un archivo XML de ejemplo con la base de datos origen y destino asignadas a una ubicación de directorio específica."
    },
    {
        "GET_SAMPLE_XML_USAGE",
        "Sintaxis\n"+
        "\n"+
        "emcli get_sample_migration_xml\n"+
        "   -migration_type=<Tipo de migración>\n"+
        "   [-file_name=<Nombre de archivo>]\n"+
        "   [-directory=<Ruta del directorio>]\n"+
        "\n\n"+
        "\n"+
        "Descripción\n"+
        "\n\n"+
        "Genera un archivo de migración XML de ejemplo en la ubicación específica del directorio que demuestra las asignaciones de origen y de destino en función del método de migración elegido.\n"+
        "\n"+
        "Opciones\n"+
        "\n\n"+
        "   -migration_type\n"+
        "        Tipo de migración de la base de datos. Los valores permitidos son ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP\n"+
        "        \n"+
        "        \n"+
        "   -file_name\n"+
        "       Nombre del archivo de migración de ejemplo. El valor por defecto para la extensión es xml si no se especifica ninguna. El valor por defecto para el nombre de archivo es SampleMigrationXML.xml si no se especifica ninguno. \n"+
        "   -directory\n"+
        "        Dónde guardar el archivo de ejemplo. Si no se especifica ningún directorio, el valor por defecto será el directorio en el que se esté en ese momento.\n"+
        "\n"+
        "Salida:\n"+
        "    Mensaje de error/correcto\n"+
        "\n\n"+
        "Ejemplos\n"+
        "\n"+
        "       El siguiente ejemplo genera un archivo de migración XML con el nombre SampleMigrationXML.xml en el directorio actual. La migración de ejemplo utiliza el método de migración de Data Guard.\n"+
        "\n"+
        "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n"+
        "     \n"+
        "      El siguiente ejemplo genera un archivo de migración XML con el nombre DataguardMapping.xml en el directorio /scratch/aime. La migración de ejemplo usa el método de migración de Data Guard.\n"+
        "\n"+
        "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"
    },
    {
        "GET_SAMPLE_XML_SUMMARY",
        "\t\t\t\t-- Genera un archivo XML de ejemplo con la base de datos origen y destino asignadas a una ubicación de directorio específica."
    },
      {
        "FILE_NAME_EMPTY",
        "Error: el nombre de archivo no puede estar vacío."
    },
    {
        "FILE_DOES_NOT_EXISTS",
        "Error: el archivo no existe en la ubicación especificada."
    },
    {
        "FILE_READ_ERROR",
        "Error: error al leer el archivo."
    },
    {
        "MOVE_DB_HELP_GROUP",
        "Verbos de migración de base de datos"
    },
    {
        "XML_SAVE_SUCCESS",
        "El XML de asignación se ha guardado correctamente. Ubicación del archivo: "
    },
    {
        "INTERNAL_ERROR",
        "Error interno: "
    }
  };

  /**
   * ListResourceBundle calls this once per bundle instance, when the first key is requested, to
   * fill its internal map. Later lookups read that map and do not call this method again. A key
   * missing from the map makes handleGetObject return null, and getObject then asks the parent
   * bundle; if no bundle in the chain has the key, getString throws MissingResourceException
   * naming the key.
   */
  @Override
  protected Object[][] getContents()
  {
    // Each call hands back the same static array object, not a copy, so the lookup map reflects
    // whatever the rows hold when it is first built.
    return contents;
  }
}
