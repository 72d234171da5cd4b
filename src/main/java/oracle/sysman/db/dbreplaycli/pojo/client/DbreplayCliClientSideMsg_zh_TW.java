/*
 * Supplies Traditional Chinese (Taiwan) text for a command-line tool's help output. It holds a
 * help-group title and, for each of four verbs, a one-line summary and a full usage page with
 * options, examples and sample XML input files. The class has no logic of its own. Standard
 * resource-bundle lookup finds it through the _zh_TW suffix on its class name when a caller asks
 * for that locale, then calls getContents once to fill its key-to-value table. Callers must ask
 * for exactly these key strings. Text for a key missing here comes from a parent bundle in the
 * lookup chain, if one exists.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The superclass turns the
 * returned pairs into a lookup table the first time any key is requested on an instance. After
 * that it answers getString, getObject and getKeys from that table. The class must stay public
 * with an accessible no-argument constructor, here the implicit public one, because the bundle
 * loader creates it reflectively by name. Renaming the class or moving its package changes the
 * base name and locale under which lookup can find it.
 */
public class DbreplayCliClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Nine key/value pairs, each an inner array holding the key in slot 0 and the text in slot 1.
   * The superclass reads slot 0 as a String key, so a null in either slot makes loading throw
   * NullPointerException. Keys follow a VERB_SUMMARY and VERB_USAGE pattern, so a new verb needs
   * both pairs. Every value is a String, which lets getString return it; a non-String value would
   * make getString throw ClassCastException. Each usage value is a single constant expression
   * built from literals with +, so it is joined once at compile time, not on every lookup.
   */
  private static final Object[][] contents =
  {
        { "DBREPLAY_HELP_GROUP" ,"資料庫重新執行動詞"},
        { "IMPORT_WORKLOADS_SUMMARY" , "\t\t\t-- 匯入目錄中包含的擷取 (和重新執行)." },
        { "IMPORT_WORKLOADS_USAGE", "用法:\n"+
        "  emcli import_workloads\n" + 
        "    -input_file=template:<input file path>\n" + 
        "    [-all]\n" + 
        "    [-include_replays]\n" + 
        "\n" + 
        "描述:\n" + 
        "  匯入目錄中包含的擷取和 (選擇性) 重新執行. 描述包含擷取 (與重新執行) 資料檔之目錄路徑的 XML 輸入檔案是必要的; 用來載入擷取 (與重新執行) 的資料庫目標; 以及 (選擇性) 只將特定擷取 (與重新執行) 匯入 EM 儲存區域的擷取 (與重新執行) 名稱.\n" + 
        "\n" + 
        "選項:\n" + 
        "  -input_file=template:<input file path>\n" + 
        "     包含匯入處理作業要使用之參數的 XML 檔案的完整路徑. 命令 \"emcli discover_workloads [-include_replays]\" 可用來產生描述匯入目錄中包含之擷取 (與重新執行) 的輸出. 請在命令輸出中使用名稱資訊來修改包含 EM 的 XML 輸入檔案與要匯入之擷取 (與重新執行) 的目標資料庫名稱組.\n" + 
        "  -all\n" + 
        "     將所有擷取 (與重新執行) 匯入 EM 儲存區域. 除非和預先存在的 EM 擷取 (或重新執行) 發生命名衝突, 否則不需在 XML 輸入檔案中指定名稱.\n" + 
        "  -include_replays\n" + 
        "     將重新執行連同匯入的相關擷取一併匯入 EM 儲存區域.\n" + 
        "\n" + 
        "另請參閱:\n" + 
        "     discover_workloads, import_replays\n" + 
        "\n" + 
        "輸出資料欄:\n" + 
        "    EM 實體名稱, 實體名稱, 資料庫名稱, 開始時間, 匯入狀態\n" + 
        "\n" + 
        "範例:\n" + 
        "   emcli import_workloads -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
        "     將目錄中的所有擷取匯入 EM 儲存區域.\n" + 
        "   emcli import_workloads -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
        "     將目錄中的擷取匯入 EM 儲存區域. 只會匯入在 XML 輸入檔案中具體指定的那些擷取.\n" + 
        "   emcli import_workloads -include_replays -all -input_file=template:/storage/xml/import4Captures.xml\n" + 
        "     將目錄中的所有擷取連同相關的重新執行一併匯入 EM 儲存區域.\n" + 
        "   emcli import_workloads -include_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
        "     將目錄中的擷取與相關的重新執行匯入 EM 儲存區域. 只會匯入在 XML 輸入檔案中具體指定的那些擷取和其相關的重新執行.\n" + 
        "\n" + 
        "範例 XML 檔案:\n" + 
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
        "  </cliImportData>\n" + 
        ""},

        { "IMPORT_REPLAYS_SUMMARY" , "\t\t\t-- 匯入目錄中包含的重新執行." },
        { "IMPORT_REPLAYS_USAGE", "用法:\n"+
        "  emcli import_replays\n" + 
        "     -input_file=template:<input file path>\n" + 
        "     [-all]\n" + 
        "\n" + 
        "描述:\n" + 
        "  匯入目錄中包含的重新執行. 描述包含重新執行資料檔之目錄路徑的 XML 輸入檔案是必要的; 用來載入重新執行的資料庫目標; 以及 (選擇性) 只將特定重新執行匯入 EM 儲存區域的重新執行名稱.\n" + 
        "\n" + 
        "選項:\n" + 
        "  -input_file=template:<input file path>\n" + 
        "      包含匯入處理作業要使用之參數的 XML 檔案的完整路徑. 命令 \"emcli discover_workloads -include_replays\" 可用來產生描述匯入目錄中包含之重新執行的輸出. 請在命令輸出中使用名稱資訊來修改包含 EM 的 XML 輸入檔案與要匯入之重新執行的目標資料庫名稱組.\n" + 
        "  -all\n" + 
        "      將所有重新執行匯入 EM 儲存區域. 除非和預先存在的 EM 重新執行發生命名衝突, 否則不需在 XML 輸入檔案中指定名稱.\n" + 
        "\n" + 
        "另請參閱:\n" + 
        "      discover_workloads, import_workloads\n" + 
        "\n" + 
        "輸出資料欄:\n" + 
        "    EM 實體名稱, 實體名稱, 資料庫名稱, 開始時間, 匯入狀態\n" + 
        "\n" + 
        "範例:\n" + 
        "   emcli import_replays -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
        "      將目錄中的所有重新執行匯入 EM 儲存區域.\n" + 
        "   emcli import_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
        "      將目錄中的重新執行匯入 EM 儲存區域. 只會匯入在 XML 輸入檔案中具體指定的那些重新執行.\n" + 
        "\n" + 
        "範例 XML 檔案:\n" + 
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
        "  </cliImportData>\n" + 
        ""},
        
        { "DISCOVER_WORKLOADS_SUMMARY" , "\t\t\t-- 描述目錄中包含的擷取 (與重新執行)."},
        {"DISCOVER_WORKLOADS_USAGE" , "用法:\n" +
        "  emcli discover_workloads\n" + 
        "     -input_file=template:<input file path>\n" + 
        "     [-include_replays]\n" + 
        "\n" + 
        "描述:\n" + 
        "    描述目錄中包含的擷取 (與重新執行).\n" + 
        "\n" + 
        "選項:\n" + 
        "   -input_file=template:<input file path>\n" + 
        "      包含尋找處理作業要使用之參數的 XML 檔案的完整路徑. 這包括包含擷取 (與重新執行) 資料檔之目錄的路徑; 無論目錄是否包含合併重新執行; 要用來載入擷取 (與重新執行) 的資料庫目標; 以及資料庫目標和資料庫主機目標的證明資料.\n" + 
        "   -include_replays\n" + 
        "      描述目錄中所包含之除了擷取以外的重新執行.\n" + 
        "\n" + 
        "另請參閱:\n" + 
        "      import_workloads, import_replays\n" + 
        "\n" + 
        "輸出資料欄:\n" + 
        "    實體名稱, 資料庫名稱, 開始時間, 狀態\n" + 
        "\n" + 
        "範例:\n" + 
        "   emcli discover_workloads -include_replays -input_file=template:/storage/xml/import4Captures.xml\n" + 
        "      描述目錄中包含的擷取與重新執行.\n" + 
        "   emcli discover_workloads -input_file=template:/storage/xml/import4Captures.xml\n" + 
        "      只描述目錄中包含的擷取.\n" + 
        "\n" + 
        "範例 XML 檔案:\n" + 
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
        "  </cliImportData>\n" + 
        ""},
        
        {"START_REPLAY_SUMMARY", "\t\t\t-- 啟動新的重新執行."},
        {"START_REPLAY_USAGE" , "用法:\n" +
        "  emcli start_replay\n" + 
        "     -input_file=template:<input file path>\n" + 
        "\n" + 
        "描述:\n" + 
        "    針對目標資料庫啟動重新執行.\n" + 
        "\n" + 
        "選項:\n" + 
        "   -input_file=template:<input file path>\n" + 
        "      包含用於啟動重新執行之參數的 XML 檔案完整路徑.\n" + 
        "\n" + 
        "另請參閱:\n" + 
        "      import_workloads, import_replays\n" + 
        "\n" + 
        "範例:\n" + 
        "   emcli start_replay -input_file=template:/storage/xml/newReplay.xml\n" + 
        "\n" + 
        "範例 XML 檔案:\n" + 
        "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
        "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" + 
        "    <taskName>tkSiTask</taskName>\n" + 
        "    <name>tkSiTrial_3</name>\n" + 
        "    <description>Replay started via EMCLI</description>\n" + 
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
        "  </replay>\n" + 
        ""},

  };

  @Override
  protected Object[][] getContents()
  {
    // The same static array is returned on every call, with no copy made. The superclass only
    // reads it while building its own table, so the text stays fixed as long as nothing writes
    // into this array. In the usage strings, each literal ends with \n to give one printed line.
    // Dropping that escape while editing joins two output lines. A quotation mark inside the text
    // must stay escaped as \" or the literal ends early. The summaries open with three tab
    // characters and "--", so the spacing before each summary comes from the text itself.
    return DbreplayCliClientSideMsg_zh_TW.contents;
  }
}
