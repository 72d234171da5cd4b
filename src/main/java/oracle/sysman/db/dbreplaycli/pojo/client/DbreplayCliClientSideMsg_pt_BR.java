/*
 * Supplies Brazilian Portuguese help text for four command-line verbs that work with database
 * replay captures and replays, as a Java resource bundle of fixed keys. The contents table pairs
 * each key with its text. getContents hands that table to ListResourceBundle, which builds a
 * lookup map from it the first time a key is requested. ResourceBundle.getBundle finds this class
 * for the pt_BR locale through the _pt_BR suffix on its name, so renaming the class or moving its
 * package stops it being found. Each verb has a one-line SUMMARY entry and a multi-line USAGE
 * entry, and one further entry names the verb group.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import java.util.ListResourceBundle;

/**
 * Portuguese (Brazil) help messages for the DBReplay Cli verbs.
 * */

public class DbreplayCliClientSideMsg_pt_BR extends ListResourceBundle {
	/**
	 * Each row is a two-element pair of a String key and its text, the shape ListResourceBundle
	 * expects. A null key or value makes the first lookup throw NullPointerException. If a key
	 * appears twice, the later row replaces the earlier one when the map is built. Keys are
	 * matched exactly and case-sensitively, so only the text is translated and the keys stay as
	 * they are. Verb names, option flags such as -input_file and -include_replays, and the XML
	 * element names in the samples also stay untranslated, because users type them literally. The
	 * samples escape quotes with backslashes and mark line breaks with \n.
	 */
	private static final Object[][] contents = {


        // Verb  group 
        { "DBREPLAY_HELP_GROUP", "Verbos de Repetição do Banco de Dados" },

        {"IMPORT_WORKLOADS_SUMMARY",
          "\t\t\t-- Importa as capturas (e repetições) contidas em um diretório." },

        {"IMPORT_WORKLOADS_USAGE",
            "Uso:\n" +
            "  emcli import_workloads\n" +
            "    -input_file=template:<caminho do arquivo de entrada>\n" +
            "    [-all]\n" +
            "    [-include_replays]\n\n" +

            "Descrição:\n" +
            "  Importa as capturas e (como opção) as repetições contidas em um diretório. Um arquivo de entrada XML que é obrigatório descreve o caminho do diretório que contém os arquivos de dados de captura (e repetição); o alvo do banco de dados a ser usado para carregar capturas (e repetições); e, como opção, os nomes de captura (e repetição) para só importar capturas (repetições) específicas no repositório do EM.\n\n" +

            "Opções:\n" +
            "  -input_file=template:<caminho do arquivo de entrada>\n" +
            "     Caminho totalmente qualificado para um arquivo XML que contém os parâmetros a serem utilizados no processo de importação. O comando \"emcli discover_workloads [-include_replays]\" pode ser usado para gerar a saída que descreve as capturas (e repetições) contidas no diretório de importação. Use a informação do nome na saída do comando para modificar o arquivo de entrada XML com os pares de nome do banco de dados do EM e de destino para as capturas (e repetições) a serem importadas.\n" +
            "  -all\n" +
            "     Importa todas as capturas (e repetições) no repositório do EM. Nenhum nome precisará ser especificado no arquivo de entrada XML, a menos que haja um conflito de nomes com uma captura (ou repetição) pré-existente do EM.\n" +
            "  -include_replays\n" +
            "     Importa repetições no repositório do EM com as capturas associadas que são importadas.\n\n" +

            "Consulte Também:\n" +
            "     discover_workloads, import_replays\n\n" +

            "Colunas de Saída:\n" +
            "    Nome da Entidade do EM, Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status de Importação\n\n" +

            "Exemplos:\n" +
            "   emcli import_workloads -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
            "     Importa todas as capturas de um diretório para o repositório do EM.\n" +
            "   emcli import_workloads -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
            "     Importa as capturas de um diretório para o repositório do EM. Somente as capturas especificamente nomeadas no arquivo de entrada XML são importadas.\n" +
            "   emcli import_workloads -include_replays -all -input_file=template:/storage/xml/import4Captures.xml\n" +
            "     Importa todas as capturas com as repetições associadas de um diretório para o repositório do EM.\n" +
            "   emcli import_workloads -include_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
            "     Importa as capturas e as repetições associadas de um diretório para o repositório do EM. Somente as capturas especificamente nomeadas no arquivo de entrada XML, e suas repetições associadas, são importadas.\n\n" +

            "Arquivo XML de Amostra:\n" +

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
            "      </capture>\n" +
            "      <capture>\n" +
            "        <nameInEm>capture10</nameInEm>\n" +
            "        <nameInTarget>capture10</nameInTarget>\n" +
            "      </capture>\n" +
            "    </captures>\n" +
            "  </cliImportData>\n"
        },

        {"IMPORT_REPLAYS_SUMMARY",
         "\t\t\t-- Importa as repetições contidas em um diretório." },

        {"IMPORT_REPLAYS_USAGE",
            "Uso:\n" +
            "  emcli import_replays\n" +
            "     -input_file=template:<caminho do arquivo de entrada>\n" +
            "     [-all]\n\n" +

            "Descrição:\n" +
            "  Importa as repetições contidas em um diretório. Um arquivo XML de entrada que é obrigatório descreve o caminho do diretório que contém os arquivos de dados de repetição; o destino do banco de dados a ser usado para carregar repetições; e, como opção, os nomes das repetições para só importar repetições específicas no repositório do EM.\n\n" +

            "Opções:\n" +
            "  -input_file=template:<caminho do arquivo de entrada>\n" +
            "      Caminho totalmente qualificado para um arquivo XML que contém os parâmetros a serem usados no processo de importação. O comando \"emcli discover_workloads -include_replays\" pode ser usado para gerar a saída que descreve as repetições contidas no diretório de importação. Use a informação do nome na saída do comando para modificar o arquivo de entrada XML com os pares de nomes do banco de dados do EM e de destino nas repetições a serem importadas.\n" +
            "  -all\n" +
            "      Importa todas as repetições no repositório do EM. Nenhum nome precisará ser especificado no arquivo de entrada XML, a menos que haja um conflito de nomes com uma repetição pré-existente do EM.\n\n" +

            "Consulte Também:\n" +
            "      discover_workloads, import_workloads\n\n" +

            "Colunas de Saída:\n" +
            "    Nome da Entidade do EM, Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status de Importação\n\n" +

            "Exemplos:\n" +
            "   emcli import_replays -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
            "      Importa todas as repetições de um diretório para o repositório do EM.\n" +
            "   emcli import_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" +
            "      Importa as repetições de um diretório para o repositório do EM. Somente as repetições especificamente nomeadas no arquivo de entrada XML são importadas.\n\n" +

            "Arquivo XML de Amostra:\n" +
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
            "  </cliImportData>\n"
        },

        { "DISCOVER_WORKLOADS_SUMMARY",
          "\t\t\t-- Descreve as capturas (e repetições) contidas em um diretório." },

        { "DISCOVER_WORKLOADS_USAGE",
             "Uso:\n" +
             "  emcli discover_workloads\n" +
             "     -input_file=template:<caminho do arquivo de entrada>\n" +
             "     [-include_replays]\n\n" +

             "Descrição:\n" +
             "    Descreve as capturas (e repetições) contidas em um diretório.\n\n" +
             "Opções:\n" +
             "   -input_file=template:<caminho do arquivo de entrada>\n" +
             "      Caminho totalmente qualificado para um arquivo XML que contém os parâmetros a serem usados no processo de descoberta. Isso inclui o caminho do diretório que contém os arquivos de dados de captura (e repetição); se o diretório contiver uma repetição consolidada; o alvo do banco de dados a ser usado para carregar capturas (e repetições); e as credenciais do alvo do banco de dados e do alvo do host do banco de dados.\n" +
             "   -include_replays\n" +
             "      Descreve as repetições, além das capturas, que estão contidas em um diretório.\n\n" +

             "Consulte Também:\n" +
             "      import_workloads, import_replays\n\n" +

             "Colunas de Saída:\n" +
             "    Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status\n\n" +
             "Exemplos:\n" +
             "   emcli discover_workloads -include_replays -input_file=template:/storage/xml/import4Captures.xml\n" +
             "      Descreve as capturas e repetições contidas em um diretório.\n" +
             "   emcli discover_workloads -input_file=template:/storage/xml/import4Captures.xml\n" +
             "      Descreve somente as capturas contidas em um diretório.\n\n" +

             "Arquivo XML de Amostra:\n" +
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

        {"START_REPLAY_SUMMARY", "\t\t\t-- Inicia uma nova repetição."},

        {"START_REPLAY_USAGE",
         "Uso:\n" +
         "  emcli start_replay\n" +
         "     -input_file=template:<caminho do arquivo de entrada>\n\n" +
         "Descrição:\n" +
         "    Inicia uma repetição em um banco de dados de destino.\n\n" +
         "Opções:\n" +
         "   -input_file=template:<caminho do arquivo de entrada>\n" +
         "      Caminho totalmente qualificado para um arquivo XML que contém os parâmetros a serem usados para iniciar uma repetição.\n\n" +
         "Consulte Também:\n" +
         "      import_workloads, import_replays\n\n" +
         "Exemplos:\n" +
         "   emcli start_replay -input_file=template:/storage/xml/newReplay.xml\n\n" +
         "Arquivo XML de Amostra:\n" +
         "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
         "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
         "    <taskName>tkSiTask</taskName>\n" +
         "    <name>tkSiTrial_3</name>\n" +
         "    <description>Repetição iniciada via EMCLI</description>\n" +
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
         "  </replay>\n"
        }
    };

    /**
     * ListResourceBundle calls this method only once per bundle instance, on the first lookup or
     * key enumeration, and copies every pair into its own map. Each SUMMARY value begins with
     * three tabs and "-- ". Each USAGE value is a single string joined at compile time from
     * literals split one per output line. Its sections are headed Uso, Descrição, Opções, Consulte
     * Também, Colunas de Saída, Exemplos and Arquivo XML de Amostra, except that start_replay has
     * no Colunas de Saída section. Whatever prints these values receives that layout unchanged.
     */
    @Override
    protected Object[][] getContents() {
        // Every instance returns the same static array. Its Consulte Também lines refer to the
        // other verbs by the same names that appear in their own USAGE entries in this table.
        // Renaming a verb therefore means updating those cross-references as well.
        return contents;
    }
}
