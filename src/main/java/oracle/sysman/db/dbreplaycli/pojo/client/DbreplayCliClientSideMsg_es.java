/*
 * Supplies Spanish text for the database replay command-line verbs as a resource bundle: a heading
 * for the verb group, plus a one-line summary and a full usage page for each of import_workloads,
 * import_replays, discover_workloads and start_replay. All text sits in one static table of key
 * and string pairs, and the single method hands that table to ListResourceBundle, which builds a
 * key lookup from it. Callers reach the strings through the ResourceBundle API by key, for example
 * getString("START_REPLAY_USAGE"), rather than through members of this class. The shown code never
 * changes the table after class initialization, so lookups need no particular call order.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for a Spanish locale because its name is a base name
 * followed by the "_es" suffix. It creates the instance reflectively, which needs a public
 * no-argument constructor; here the implicit default constructor of this public class fills that
 * role. A key missing from this table is searched for in whatever parent bundles the standard
 * lookup chain links in, so only keys present here come out in Spanish. Renaming the class or its
 * package breaks that name-based discovery for every caller using the base name.
 */
public class DbreplayCliClientSideMsg_es extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "DBREPLAY_HELP_GROUP", "Verbos de Reproducci\u00f3n de Base de Datos" },
    { "IMPORT_WORKLOADS_SUMMARY",
      "\t\t\t-- Importa las capturas (y reproducciones) contenidas en un directorio." },
    { "IMPORT_WORKLOADS_USAGE", "Sintaxis:\n" +
      "  emcli import_workloads\n" +
      "    -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "    [-all]\n" +
      "    [-include_replays]\n" +
      "\n" +
      "Descripci\u00f3n:\n" +
      "  Importa las capturas y (opcionalmente) las reproducciones contenidas en un directorio. Un archivo de entrada XML debe " +
      " describir la ruta de acceso al directorio que contiene los archivos de datos de capturas (y reproducciones); "+
      "el destino de base de datos que se va a utilizar para cargar capturas (y reproducciones); y, opcionalmente, los nombres de las capturas (y reproducciones) "+
      "para importar solo capturas (y reproducciones) espec\u00edficas en el repositorio de EM.\n" +
      "\n" +
      "Opciones:\n" +
      "  -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "     Ruta de acceso totalmente cualificada a un archivo XML que contiene los par\u00e1metros que se van a utilizar "+
      "en el proceso de importaci\u00f3n. El comando \"emcli discover_workloads [-include_replays]\" se puede utilizar para "+
      "generar una salida que describa las capturas (y reproducciones) contenidas en el directorio de importaci\u00f3n. Use la informaci\u00f3n de nombre en el comando de salida " +
      "para modificar el archivo de entrada XML con pares de nombres de base de datos de destino y de EM, " +
      "para que se importen las capturas (y reproducciones).\n" +
      "  -all\n" +
      "     Importa todas las capturas (y reproducciones) al repositorio de EM. No es necesario especificar nombres en el " +
      "archivo de entrada XML, a menos que se produzca un conflicto de nomenclatura con una captura (o reproducci\u00f3n) de EM existente.\n" +
      "  -include_replays\n" +
      "     Importa reproducciones al repositorio de EM junto con las capturas asociadas que se importan.\n" +
      "\n" +
      "Consulte tambi\u00e9n:\n" +
      "     discover_workloads, import_replays\n" +
      "\n" +
      "Columnas de Salida:\n" +
      "    Nombre de Entidad de EM, Nombre de Entidad, Nombre de Base de Datos, Hora de Inicio, Estado de Importaci\u00f3n\n" +
      "\n" +
      "Ejemplos:\n" +
      "   emcli import_workloads -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
      "     Importa todas las capturas de un directorio al repositorio de EM.\n" +
      "   emcli import_workloads -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
      "     Importa las capturas de un directorio al repositorio de EM. Solo se importar\u00e1n las capturas " +
      "que tengan un nombre espec\u00edfico en el archivo de entrada XML.\n" +
      "   emcli import_workloads -include_replays -all -input_file=template:/storage/xml/import4Captures.xml\n" +
      "     Importa todas las capturas junto con las reproducciones asociadas de un directorio en el repositorio de EM.\n" +
      "   emcli import_workloads -include_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
      "     Importa las capturas y las reproducciones asociadas de un directorio al repositorio de EM. Solo se importar\u00e1n las capturas, " +
      "y las reproducciones asociadas, que tengan un nombre espec\u00edfico en el archivo de entrada XML.\n" +
      "\n" +
      "Archivo XML de Ejemplo:\n" +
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
      "      </replay>\n" +
      "    </replays>\n" +
      "  </cliImportData>\n" +
      "\n" +
      "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
      "    <targetName>base de datos</targetName>\n" +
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
      "      </capture>\n" +
      "      <capture>\n" +
      "        <nameInEm>capture10</nameInEm>\n" +
      "        <nameInTarget>capture10</nameInTarget>\n" +
      "      </capture>\n" +
      "    </captures>\n" +
      "  </cliImportData>\n" },
    { "IMPORT_REPLAYS_SUMMARY",
      "\t\t\t-- Importa las reproducciones contenidas en un directorio." },
    { "IMPORT_REPLAYS_USAGE", "Sintaxis:\n" +
      "  emcli import_replays\n" +
      "     -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "     [-all]\n" +
      "\n" +
      "Descripci\u00f3n:\n" +
      "  Importa las reproducciones contenidas en un directorio. Se necesita un archivo de entrada XML que describa la ruta de acceso al " +
      "directorio que contenga los archivos de datos de reproducci\u00f3n; el destino de base de datos que se va a utilizar para cargar " +
      "las reproducciones; y, opcionalmente, los nombres de reproducci\u00f3n para importar solo las reproducciones espec\u00edficas al repositorio " +
      "de EM.\n" +
      "\n" +
      "Opciones:\n" +
      "  -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "      Ruta de acceso totalmente cualificada a un archivo XML que contiene los par\u00e1metros que se van a utilizar " +
      "en el proceso de importaci\u00f3n. El comando \"emcli discover_workloads -include_replays\" se puede utilizar para " +
      "generar una salida que describa las reproducciones contenidas en el directorio de importaci\u00f3n. Use la informaci\u00f3n de nombre en la salida del comando " +
      "para modificar el archivo de entrada XML con los pares de nombres de base de datos de destino y de EM, " +
      "para que se importen las reproducciones.\n" +
      "  -all\n" +
      "      Importa todas las reproducciones al repositorio de EM. No es necesario especificar ning\u00fan nombre en el " +
      "archivo de entrada XML, a menos que se produzca un conflicto de nomenclatura con una reproducci\u00f3n de EM existente.\n" +
      "\n" +
      "Consulte tambi\u00e9n:\n" +
      "      discover_workloads, import_workloads\n" +
      "\n" +
      "Columnas de salida:\n" +
      "    Nombre de Entidad de EM, Nombre de Entidad, Nombre de Base de Datos, Hora de Inicio, Estado de Importaci\u00f3n\n" +
      "\n" +
      "Ejemplos:\n" +
      "   emcli import_replays -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
      "      Importa todas las reproducciones de un directorio al repositorio de EM.\n" +
      "   emcli import_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
      "      Importa las reproducciones de un directorio al repositorio de EM. Solo se importar\u00e1n las reproducciones " +
      "con nombre espec\u00edfico en el archivo de entrada XML.\n" +
      "\n" +
      "Archivo XML de ejemplo:\n" +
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
      "      </replay>\n" +
      "    </replays>\n" +
      "  </cliImportData>\n" },
    { "DISCOVER_WORKLOADS_SUMMARY",
      "\t\t\t-- Describe las capturas (y reproducciones) contenidas en un directorio." },
    { "DISCOVER_WORKLOADS_USAGE", "Sintaxis:\n" +
      "  emcli discover_workloads\n" +
      "     -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "     [-include_replays]\n" +
      "\n" +
      "Descripci\u00f3n:\n" +
      "    Describe las capturas (y reproducciones) contenidas en un directorio.\n" +
      "\n" +
      "Opciones:\n" +
      "   -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "      Ruta de acceso totalmente cualificada a un archivo XML que contiene los par\u00e1metros que se van a utilizar para " +
      "el proceso de detecci\u00f3n. Aqu\u00ed se incluye la ruta de acceso del directorio que contiene archivos de datos de capturas " +
      "(y reproducciones); si el directorio contiene una reproducci\u00f3n consolidada; el destino de la base de datos que se va a utilizar " +
      "para cargar capturas (y reproducciones); y las credenciales del destino de la base de datos y el destino del host de la base de datos.\n" +
      "   -include_replays\n" +
      "      Describe las reproducciones, adem\u00e1s de las capturas, contenidas en un directorio.\n" +
      "\n" +
      "Consulte tambi\u00e9n:\n" +
      "      import_workloads, import_replays\n" +
      "\n" +
      "Columnas de salida:\n" +
      "    Nombre de Entidad, Nombre de Base de Datos, Hora de Inicio, Estado\n" +
      "\n" +
      "Ejemplos:\n" +
      "   emcli discover_workloads -include_replays -input_file=template:/storage/xml/import4Captures.xml\n" +
      "      Describe las capturas y reproducciones contenidas en un directorio.\n" +
      "   emcli discover_workloads -input_file=template:/storage/xml/import4Captures.xml\n" +
      "      Describe solo las capturas contenidas en un directorio.\n" +
      "\n" +
      "Archivo XML de ejemplo:\n" +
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
      "  </cliImportData>\n" },
    { "START_REPLAY_SUMMARY",
      "\t\t\t-- Inicia una nueva reproducci\u00f3n." },
    { "START_REPLAY_USAGE", "Sintaxis:\n" +
      "  emcli start_replay\n" +
      "     -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "\n" +
      "Descripci\u00f3n:\n" +
      "    Inicia una reproducci\u00f3n en una base de datos destino.\n" +
      "\n" +
      "Opciones:\n" +
      "   -input_file=template:<ruta de acceso de archivo de entrada>\n" +
      "      Ruta de acceso totalmente cualificada a un archivo XML que contiene los par\u00e1metros que se van a utilizar para iniciar una reproducci\u00f3n.\n" +
      "\n" +
      "Consulte tambi\u00e9n:\n" +
      "      import_workloads, import_replays\n" +
      "\n" +
      "Ejemplos:\n" +
      "   emcli start_replay -input_file=template:/storage/xml/newReplay.xml\n" +
      "\n" +
      "Archivo XML de Ejemplo:\n" +
      "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
      "    <taskName>tkSiTask</taskName>\n" +
      "    <name>tkSiTrial_3</name>\n" +
      "    <description>Reproducci\u00f3n iniciada con EMCLI</description>\n" +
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
      "    <directoryPath>/storage/dbr/newRepos2/</directoryPath>\n" +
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
      "  </replay>\n" }
  };

  /**
   * getContents is the one method a ListResourceBundle subclass has to supply. The base class
   * reads the returned rows to fill its own lookup table and answers getString, getObject and
   * getKeys from that table rather than from this array. A value read through getString must be a
   * String, or the lookup fails with ClassCastException; every value in this table is a String
   * literal or a constant concatenation, so that holds for each of the nine keys.
   */
  @Override
  protected Object[][] getContents() {
    // Hands back the shared static array itself, so every instance of this bundle builds its
    // lookup from the same rows. This class never writes to that array after static
    // initialization.
    return contents;
  }

}
