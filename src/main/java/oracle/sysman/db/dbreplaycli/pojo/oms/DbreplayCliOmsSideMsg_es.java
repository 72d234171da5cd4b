/*
 * Provides Spanish text for a command-line tool that imports, discovers and starts database
 * captures and replays: option descriptions, per-command summaries and help pages with sample XML
 * input, result table headers and titles, status lines and error messages. All of it lives in one
 * static two-column table of string keys and values, and the single overridden method hands that
 * table to the java.util.ListResourceBundle machinery. The class suffix _es follows the standard
 * ResourceBundle naming, so a ResourceBundle.getBundle lookup for the base name under a Spanish
 * locale resolves here. A key not found in this table is then looked up in the parent bundle, if
 * one exists.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table and adds no lookup logic of its own. ListResourceBundle
 * builds the key-to-value map from getContents and answers getString, getObject and getKeys from
 * it. Callers therefore get a MissingResourceException only when neither this bundle nor any
 * parent has the key. The class must stay public with a public no-argument constructor, here the
 * implicit one, because ResourceBundle.getBundle creates it by reflection.
 */
public class DbreplayCliOmsSideMsg_es extends ListResourceBundle
{

   private static final Object[][] contents =
   {
      {
         "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS",
         "Importa reproducciones al repositorio de EM junto con las capturas asociadas que se importan."
      },
      {
         "OPTION_ALL_FOR_IMPORT_WORKLOADS",
         "Importa todas las capturas (y reproducciones) al repositorio de EM. " +
         "No es necesario especificar nombres en el archivo de entrada XML, " +
         "a menos que se produzca un conflicto de nomenclatura con una " +
         "captura (o reproducción) de EM existente."
      },
      {
         "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER",
         "Describe las reproducciones, además de las capturas, contenidas en un directorio."
      },

      {
         "OPTION_ALL_FOR_IMPORT_REPLAYS",
         "Importa todas las reproducciones al repositorio de EM. " +
         "No es necesario especificar ningún nombre en el archivo de entrada XML, " +
         "a menos que se produzca un conflicto de nomenclatura con una " +
         "reproducción de EM existente."
      },

      {
         "OPTION_INPUT_XML_FILE_TEMPLATE",
         "Ruta de acceso totalmente cualificada a un archivo XML que contiene los parámetros del verbo."
      },
      {
         "OPTION_TEMPLATE", 
         "Contenido del archivo XML que describe los parámetros del verbo."
      },
      {
         "OPTION_DEBUG", "Activa el modo de depuración."
      },

      {
         "IMPORT_WORKLOADS_SUMMARY",
         "\t\t\t-- Importa las capturas (y reproducciones) contenidas en un directorio."
      },
      {
         "IMPORT_WORKLOADS_DESCRIPTION",
         "Importa las capturas y (opcionalmente) las reproducciones " +
         "contenidas en un directorio. Se necesita un archivo de entrada XML que " +
         "describa la ruta de acceso del directorio que contiene los archivos de datos " +
         "de capturas (y reproducciones); el destino de base de datos que se va a utilizar " +
         "para cargar capturas (y reproducciones); y, opcionalmente, los nombres " +
         "de capturas (y reproducciones) para importar solo capturas (y reproducciones) " +
         "específicas al repositorio de EM.\n\n" +

         "Columnas de Salida\n" +
         "    Nombre de Entidad de EM, Nombre de Entidad, Nombre de Base de Datos, " +
         "Hora de Inicio, Estado de Importación\n\n" +

         "Archivo XML de Ejemplo\n" +
         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
         "    <targetName>database</targetName>\n" +
         "    <targetType>oracle_database</targetType>\n" +
         "    <dbHostName>host.example.com</dbHostName>\n" +
         "    <dbCredRef>\n" +
         "      <credName>testDB121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbCredRef>\n" +
         "    <dbHostCredRef>\n" +
         "      <credName>testDBHost121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbHostCredRef>\n" +
         "    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n" +
         "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
         "    <replays>\n" +
         "      <taskName>myTask</taskName>\n" +
         "      <replay>\n" +
         "        <nameInEm>myNewConsTrial_1</nameInEm>\n" +
         "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" +
         "        <targetDbName>myTargetDbName</targetDbName>\n" +
         "      </replay>\n" +
         "    </replays>\n" +
         "  </cliImportData>\n\n" +

         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
         "    <targetName>database</targetName>\n" +
         "    <targetType>oracle_database</targetType>\n" +
         "    <dbHostName>host.example.com</dbHostName>\n" +
         "    <dbCredRef>\n" +
         "      <credName>testDB121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbCredRef>\n" +
         "    <dbHostCredRef>\n" +
         "      <credName>testDBHost121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbHostCredRef>\n" +
         "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
         "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
         "    <captures>\n" +
         "      <capture>\n" +
         "        <nameInEm>capture01</nameInEm>\n" +
         "        <nameInTarget>capture01</nameInTarget>\n" +
         "        <targetDbName>TGC0</targetDbName>\n" +
         "       </capture>\n" +
         "      <capture>\n" +
         "        <nameInEm>capture10</nameInEm>\n" +
         "        <nameInTarget>capture10</nameInTarget>\n" +
         "      </capture>\n" +
         "    </captures>\n" +
         "  </cliImportData>\n"
      },
      {
         "IMPORT_WORKLOADS_EXAMPLE_DESC_1",
         "Importa todas las capturas de un directorio al repositorio de EM."
      },
      {
         "IMPORT_WORKLOADS_EXAMPLE_DESC_2",
         "Importa las capturas de un directorio al repositorio de EM. " +
         "Solo se importarán las capturas que tengan un nombre específico " +
         "en el archivo de entrada XML."
      },
      {
         "IMPORT_WORKLOADS_EXAMPLE_DESC_3",
         "Importa todas las capturas junto con las reproducciones " +
         "asociadas de un directorio al repositorio de EM."
      },
      {
         "IMPORT_WORKLOADS_EXAMPLE_DESC_4",
         "Importa las capturas y las reproducciones " +
         "asociadas de un directorio al repositorio de EM. " +
         "Solo se importarán las capturas y las reproducciones " +
         "asociadas que tengan un nombre específico " +
         "en el archivo de entrada XML."
      },
      {
         "IMPORT_REPLAYS_SUMMARY",
         "\t\t\t-- Importa las reproducciones contenidas en un directorio."
      },
      {
         "IMPORT_REPLAYS_DESCRIPTION",
         "Importa las reproducciones contenidas en un directorio. " +
         "Se necesita un archivo de entrada XML que describa " +
         "la ruta de acceso del directorio que contiene los archivos de datos de reproducciones; " +
         "el destino de base de datos que se va a utilizar para cargar reproducciones; " +
         "y, opcionalmente, los nombres de reproducciones para importar solo " +
         "reproducciones específicas en el repositorio de EM.\n\n" +
         
         "Columnas de Salida\n" +
         "  Nombre de Entidad de EM, Nombre de Entidad, Nombre de Base de Datos, " +
         "Hora de Inicio, Estado de Importación\n\n" +
         
         "Archivo XML de Ejemplo\n" +
         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
         "    <targetName>database</targetName>\n" +
         "    <targetType>oracle_database</targetType>\n" +
         "    <dbHostName>host.example.com</dbHostName>\n" +
         "    <dbCredRef>\n" +
         "      <credName>testDB121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbCredRef>\n" +
         "    <dbHostCredRef>\n" +
         "      <credName>testDBHost121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbHostCredRef>\n" +
         "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
         "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
         "    <replays>\n" +
         "      <taskName>myTask</taskName>\n" +
         "      <replay>\n" +
         "        <nameInEm>myNewConsTrial_1</nameInEm>\n" +
         "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" +
         "        <targetDbName>myTargetDbName</targetDbName>\n" +
         "      </replay>\n" +
         "    </replays>\n" +
         "  </cliImportData>\n"
      },
      {
         "IMPORT_REPLAYS_EXAMPLE_DESC_1",
         "Importa todas las reproducciones de un directorio al repositorio de EM."
      },
      {
         "IMPORT_REPLAYS_EXAMPLE_DESC_2",
         "Importa las reproducciones de un directorio al repositorio de EM. " +
         "Solo se importarán las reproducciones que tengan un nombre específico " +
         "en el archivo de entrada XML."
      },
      {
         "DISCOVER_WORKLOADS_SUMMARY",
         "\t\t\t-- Describe las capturas (y reproducciones) contenidas en un directorio."
      },
      {
         "DISCOVER_WORKLOADS_DESCRIPTION",
         "Describe las capturas (y reproducciones) contenidas en un directorio.\n\n" +
         "Columnas de salida\n" +
         "  Nombre de Entidad, Nombre de Base de Datos, Hora de Inicio, Estado\n\n" +
         
         "Archivo XML de ejemplo\n" +
         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
         "    <targetName>database</targetName>\n" +
         "    <targetType>oracle_database</targetType>\n" +
         "    <dbHostName>host.example.com</dbHostName>\n" +
         "    <dbCredRef>\n" +
         "      <credName>testDB121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbCredRef>\n" +
         "    <dbHostCredRef>\n" +
         "      <credName>testDBHost121</credName>\n" +
         "      <credOwner>sysman</credOwner>\n" +
         "    </dbHostCredRef>\n" +
         "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
         "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
         "  </cliImportData>\n"
      },
      {
         "DISCOVER_WORKLOADS_EXAMPLE_DESC_1",
         "Describe las capturas y reproducciones contenidas en un directorio."
      },
      {
         "DISCOVER_WORKLOADS_EXAMPLE_DESC_2",
         "Describe solo las capturas contenidas en un directorio."
      },
      {
         "START_REPLAY_SUMMARY",
         "\t\t\t-- Iniciar una nueva reproducción."
      },
      {
         "START_REPLAY_DESCRIPTION",
         "Inicia una reproducción en una base de datos destino específica.\n\n" +
         
         "Archivo XML de Ejemplo\n" +
         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
         "    <taskName>tkSiTask</taskName>\n" +
         "    <name>tkSiTrial_3</name>\n" +
         "    <description>Reproducción iniciada con EMCLI</description>\n" +
         "    <targetName>database</targetName>\n" +
         "    <targetType>oracle_database</targetType>\n" +
         "    <dbHostName>host.example.com</dbHostName>\n" +
         "    <dbCredRef>\n" +
         "      <credName>TESTDB121</credName>\n" +
         "      <credOwner>SYSMAN</credOwner>\n" +
         "    </dbCredRef>\n" +
         "    <dbHostCredRef>\n" +
         "      <credName>TESTDBHOST121</credName>\n" +
         "      <credOwner>SYSMAN</credOwner>\n" +
         "    </dbHostCredRef>\n" +
         "    <directoryPath>/storaget/newRepos2/</directoryPath>\n" +
         "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
         "    <captures>\n" +
         "      <captureName>newReposCapture</captureName>\n" +
         "      <captureName>newReposCapture_3</captureName>\n" +
         "    </captures>\n" +
         "    <synchronization>OBJECT_ID</synchronization>\n" +
         "    <connectTimeScale>100</connectTimeScale>\n" +
         "    <thinkTimeScale>100</thinkTimeScale>\n" +
         "    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n" +
         "    <stsEnabled>true</stsEnabled>\n" +
         "    <minimumClients>1</minimumClients>\n" +
         "    <maximumWaitSeconds>10</maximumWaitSeconds>\n" +
         "    <connectionMappings>\n" +
         "      <connectionMapping>\n" +
         "        <captureName>newReposCapture</captureName>\n" +
         "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
         "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
         "      </connectionMapping>\n" +
         "      <connectionMapping>\n" +
         "        <captureName>newReposCapture_3</captureName>\n" +
         "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
         "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
         "      </connectionMapping>\n" +
         "    </connectionMappings>\n" +
         "    <clientHostConfigurations>\n" +
         "      <clientHostConfiguration>\n" +
         "        <hostName>host.example.com</hostName>\n" +
         "        <hostOsType>Linux</hostOsType>\n" +
         "        <clientHostCredRef>\n" +
         "          <credName>TESTHOST</credName>\n" +
         "          <credOwner>SYSMAN</credOwner>\n" +
         "        </clientHostCredRef>\n" +
         "        <replayDbTargetName>database</replayDbTargetName>\n" +
         "        <replayDbTargetType>oracle_database</replayDbTargetType>\n" +
         "        <replayDbCredRef>\n" +
         "          <credName>TESTDB121</credName>\n" +
         "          <credOwner>SYSMAN</credOwner>\n" +
         "        </replayDbCredRef>\n" +
         "        <clients>1</clients>\n" +
         "        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n" +
         "        <clientOracleHome>/storage/oracle</clientOracleHome>\n" +
         "        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n" +
         "      </clientHostConfiguration>\n" +
         "    </clientHostConfigurations>\n" +
         "    <schedule>\n" +
         "      <replayStart>\n" +
         "        <mode>IMMEDIATE</mode>\n" +
         "      </replayStart>\n" +
         "      <captures>\n" +
         "        <capture>\n" +
         "          <name>newReposCapture</name>\n" +
         "          <scheduleInstances>\n" +
         "            <scheduleInstance>\n" +
         "              <offsetInSecs>0</offsetInSecs>\n" +
         "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
         "              <queryOnly>false</queryOnly>\n" +
         "            </scheduleInstance>\n" +
         "          </scheduleInstances>\n" +
         "        </capture>\n" +
         "        <capture>\n" +
         "          <name>newReposCapture_3</name>\n" +
         "          <scheduleInstances>\n" +
         "            <scheduleInstance>\n" +
         "              <offsetInSecs>0</offsetInSecs>\n" +
         "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
         "              <queryOnly>true</queryOnly>\n" +
         "            </scheduleInstance>\n" +
         "            <scheduleInstance>\n" +
         "              <offsetInSecs>300</offsetInSecs>\n" +
         "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
         "              <queryOnly>false</queryOnly>\n" +
         "            </scheduleInstance>\n" +
         "          </scheduleInstances>\n" +
         "        </capture>\n" +
         "      </captures>\n" +
         "    </schedule>\n" +
         "  </replay>\n"
      },
      {
         "START_REPLAY_EXAMPLE_DESC_1",
         "Inicia una reproducción."
      },

      {
         "IMPORT_WORKLOADS_FAILED",
         "Fallo al importar capturas o reproducciones debido a los siguientes motivos: {0}"
      },
      {
         "IMPORT_WORKLOADS_SUCCESSFUL",
         "El trabajo de importación \"{0}\" se ha ejecutado correctamente.\n" +
         "Puede ver el estado en la página inicial de la reproducción de la base de datos. " +
         "Puede acceder a esta página a través del menú de EM Enterprise: " +
         "Gestión de Calidad -> Reproducción de Base de Datos."
      },
      {
         "DISCOVER_WORKLOADS_FAILED",
         "Fallo al detectar capturas o reproducciones debido a los siguientes motivos: {0}"
      },
      {
         "DEBUG_ENABLED", "Depuración activada."
      },

      {
         "MISSING_REQUIRED_ELEMENTS",
         "El archivo de entrada XML no tiene valores válidos para algunos elementos " +
         "necesarios. Consulte el texto de ayuda de este comando " +
         "para ver un ejemplo del contenido esperado para el archivo de entrada XML."
      },
      {
         "INVALID_CAPTURE_NAME_INPUT",
         "El archivo de entrada XML contiene nombres de captura no válidos o vacíos. " +
         "Especifique nombres de bases de datos de destino y de EM válidos, para que " +
         "se importen las capturas. Los nombres de EM de las capturas deben " +
         "contener solo caracteres alfanuméricos o de subrayado, comenzar por una letra "+
         "y no incluir más de 64 caracteres."
      },
      {
         "INVALID_REPLAY_NAME_INPUT",
         "El archivo de entrada XML contiene nombres de reproducción no válidos o vacíos. " +
         "Especifique nombres de bases de datos de destino y de EM válidos, para que " +
         "se importen las reproducciones. Los nombres de EM de las reproducciones deben " +
         "contener solo caracteres alfanuméricos o de subrayado, comenzar por una letra "+
         "y no incluir más de 64 caracteres."
      },
      {
         "INVALID_XML_FORMAT", "Formato de archivo de entrada XML no válido."
      },
      {
         "ERR_READING_OPTIONS", "Opciones de comando no válidas."
      },
      {
         "ERR_READING_FILE",
         "Se ha producido una excepción al analizar el archivo de entrada XML."
      },
      {
         "ERR_PRINTING_RESULTS",
         "Se ha producido una excepción al imprimir los resultados."
      },
      {
         "ERR_IMPORT_WORKLOAD_WITH_REPLAY",
         "Las capturas con los siguientes nombres tienen conflictos con las capturas de EM " +
         "existentes: \"{0}\". " +
         "Asigne nombres distintos a las capturas en conflicto para que se importen " +
         "o, si las capturas de EM existentes representan las capturas en el directorio de " +
         "importación, utilice el comando \"emcli import_replays\" para importar solo las " +
         "reproducciones."
      },
      {
         "ERR_IMPORT_REPLAY_ONLY",
         "Ya debe existir una reproducción en EM. Compruebe el nombre de tarea " +
         "de reproducción especificado en el archivo de entrada XML."
      },
      {
         "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED",
         "Las capturas ubicadas en la ruta de directorio no coinciden con las " +
         "que están asociadas a la tarea de reproducción especificada. " +
         "Actualice el archivo de entrada XML correctamente o bien importe las " +
         "capturas junto con las reproducciones en la ruta de directorio especificada " +
         "y utilice un nombre de tarea de reproducción diferente. Utilice el comando " +
         "\"emcli import_workloads -include_replays\" para importar tanto " +
         "reproducciones como capturas."
      },
      {
         "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED",
         "Asignación de captura no detectada. " +
         "Actualice o elimine esta entrada: " +
         "nameInEm: {0}, nameInTarget: {1}, " +
         "targetDbName: {2}."
      },
      {
         "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED",
         "Asignación de reproducción no detectada. " +
         "Actualice o elimine esta entrada: " +
         "nameInEm: {0}, nameInTarget: {1}, " +
         "targetDbName: {2}."
      },
      {
         "ERR_PREEXISTING_TASK",
         "Ya existe una tarea de reproducción en EM con el mismo nombre que " +
         "la tarea de reproducción especificada que se va a crear para que las " +
         "reproducciones se importen. Asigne otro nombre a la tarea de reproducción."
      },
      {
         "NO_DBA_REPLAY_FOUND",
         "No se han encontrado reproducciones en el directorio especificado."
      },
      {
         "NO_DBA_WORKLOAD_FOUND",
         "No se han encontrado capturas en el directorio especificado."
      },
      {
         "NO_DBA_WORKLOAD_REPLAY_FOUND",
         "No se han encontrado capturas o reproducciones en el directorio especificado."
      },
      {
         "NO_VALID_WORKLOAD_IMPORT",
         "No se han especificado capturas válidas para su importación."
      },
      {
         "NO_VALID_REPLAY_IMPORT",
         "No se han especificado reproducciones válidas para su importación."
      },
      {
         "NO_DBA_WORKLOAD_IMPORT",
         "En el archivo de entrada XML no se especifican nombres de captura para su importación. "+
         "Puede actualizar el archivo de entrada XML con los nombres de las capturas " +
         "que desea importar, o bien utilizar la opción de comando \"-all\" para importar " +
         "todas las capturas contenidas en el directorio de importación."
      },
      {
         "NO_DBA_REPLAY_IMPORT",
         "En el archivo de entrada XML no se especifican nombres de reproducción para su importación. "+
         "Puede actualizar el archivo de entrada XML con los nombres de las reproducciones " +
         "que desea, o bien utilizar la opción de comando \"-all\" para importar " +
         "todas las reproducciones contenidas en el directorio de importación."
      },
      {
         "IMPORT_DUPLICATE_FAILURE_STATUS",
         "Error de importación: el nombre existe en EM."
      },
      {
         "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
         "Error de importación: las capturas y reproducciones pueden tener un nombre " +
         "de base de datos de destino que no esté definido o bien que sea específico, pero " +
         "no ambas opciones. Corrija el archivo de entrada XML de {0}."
      },
      {
         "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS",
         "Nombre de captura ambiguo: {0}. Se debe especificar el nombre de destino de la base de datos."
      },
      {
         "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS",
         "Nombre de reproducción ambiguo: {0}. Se debe especificar el nombre de destino de la base de datos."
      },
      {
         "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS",
         "Error de importación: el nombre de la captura de EM está duplicado: {0}"
      },
      {
         "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS",
         "Error de importación: el nombre de la base de datos de destino de la carga de trabajo está duplicado: {0}"
      },
      {
         "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS",
         "Error de importación: el nombre de la reproducción de EM está duplicado: {0}"
      },
      {
         "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS",
         "Error de importación: el nombre de la base de datos de destino de la reproducción está duplicado: {0}"
      },
      {
         "IMPORT_STARTED_STATUS",
         "Importación iniciada correctamente."
      },
      {
         "HEADER_NAME", "Nombre de Entidad"
      },
      {
         "HEADER_EM_NAME", "Nombre de Entidad de EM"
      },
      {
         "HEADER_DB_NAME", "Nombre de la Base de Datos"
      },
      {
         "HEADER_START_TIME", "Hora de Inicio"
      },
      {
         "HEADER_STATUS", "Estado"
      },
      {
         "HEADER_IMPORT_STATUS", "Estado de la Importación"
      },
      {
         "IMPORTED_CAPTURE_TITLE", "Capturas Importadas"
      },
      {
         "IMPORTED_REPLAY_TITLE", "Reproducciones Importadas"
      },
      {
         "DISCOVERED_CAPTURE_TITLE", "Capturas Detectadas"
      },
      {
         "DISCOVERED_REPLAY_TITLE", "Reproducciones Detectadas"
      },
      {
         "START_REPLAY_JOB_FAILED",
         "Fallo al iniciar el trabajo de reproducción debido a los siguientes motivos: {0}"
      },
      {
         "START_REPLAY_JOB_SUCCESSFUL",
         "El trabajo de inicio de reproducción \"{0}\" se ha ejecutado correctamente.\n"
      },
      {
         "ERR_PREEXISTING_REPLAY",
         "Ya existe una reproducción en EM con el mismo nombre que el " +
         "especificado para el archivo de entrada XML. " +
         "Asigne un nombre válido para crear una reproducción."
      },
      {
         "INVALID_WORKLOAD",
         "No existe una captura con el nombre \"{0}\" en EM."
      },
      {
         "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK",
         "El juego de capturas asociadas a la tarea de reproducción \"{0}\" " +
         "no coincide con el juego de nombres de captura proporcionado en " +
         "el archivo de entrada XML."
      },
      {
         "WORKLOAD_NOT_PREPROCESSED",
         "El directorio de reproducción contiene una carga de trabajo que no se ha preprocesado aún."
      },
      {
         "JOB_RUNNING_IN_TARGET",
         "El trabajo de reproducción de la base de datos \"{0}\" se está ejecutando " +
         "en el destino de base de datos. Espere a que el trabajo haya terminado para " +
         "continuar con esta reproducción."
      },
      {
         "MISSING_REQUIRED_ELEMENTS_FOR_CM",
         "El archivo de entrada XML tiene valores vacíos o no válidos " +
         "para algunos elementos secundarios necesarios del elemento connetionMapping. " +
         "Consulte el texto de ayuda de este comando " +
         "para ver un ejemplo del contenido esperado para el archivo de entrada XML."
      },
      {
         "MISSING_REQUIRED_ELEMENTS_FOR_RCH",
         "El archivo de entrada XML tiene valores vacíos o no válidos " +
         "para algunos elementos secundarios necesarios del elemento clientHostConfiguration. " +
         "Consulte el texto de ayuda de este comando " +
         "para ver un ejemplo del contenido esperado para el archivo de entrada XML."
      },
      {
         "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE",
         "El archivo de entrada XML tiene valores vacíos o no válidos " +
         "para algunos elementos secundarios necesarios del elemento schedule. " +
         "Consulte el texto de ayuda de este comando " +
         "para ver un ejemplo del contenido esperado para el archivo de entrada XML."
      },
      {
         "FEATURE_NOT_SUPPORTED",
         "Las siguientes funciones de programación de reproducción avanzadas " +
         "no están soportadas actualmente: hora de inicio retrasada y dependencias " +
         "de programación."
      },
      {
         "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY",
         "Para reproducir una sola carga de trabajo se necesita programar exactamente " +
         "una instancia solo de no consulta (con un multiplicador de escalabilidad vertical " +
         "de 1) y no se permiten desplazamientos que no sean cero."
      },
      {
         "NOT_ENOUGH_REPLAY_CLIENTS",
         "La cantidad mínima de clientes de reproducción especificada en el archivo " +
         "de entrada XML no es suficiente para iniciar esta reproducción. " +
         "La cantidad total de clientes de reproducción necesaria para esta reproducción " +
         "es {0}."
      },
   };

   /**
    * Called by ListResourceBundle when it first needs to build its lookup table, rather than on
    * every getString call. The result of each row is cached in the bundle's map after that first
    * load.
    */
   @Override
   protected Object[][] getContents() {
      // Hands back the shared static array itself, not a copy, so every call returns the same
      // rows. Because the array holds fixed pairs, what it returns never varies with input or
      // locale state.
      return contents;
   }

}
