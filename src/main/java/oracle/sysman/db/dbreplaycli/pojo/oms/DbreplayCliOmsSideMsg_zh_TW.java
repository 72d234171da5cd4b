/*
 * Supplies the Traditional Chinese (Taiwan) text for a command-line tool that discovers, imports
 * and starts workload captures and replays, as key-to-message pairs that the standard
 * ResourceBundle lookup serves. ResourceBundle.getBundle picks this class when the requested
 * locale is zh_TW and reads the table from getContents. After that, callers fetch each message by
 * its string key. The keys cover option help, per-verb summaries, long verb descriptions with
 * sample XML input files, example captions, error and failure messages, table column headers and
 * section titles. Only the prose is translated; XML element names, option names such as -all,
 * quoted command names and the numbered placeholders are kept in their untranslated form.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * ResourceBundle ties this class to the zh_TW locale through the _zh_TW suffix on the base bundle
 * name, so the class and package names must stay as they are for the lookup to find it. A key
 * missing here is resolved through the parent bundles of the same base name, if any exist; if none
 * supplies it, getString throws MissingResourceException.
 */
public class DbreplayCliOmsSideMsg_zh_TW extends ListResourceBundle
{
	/**
	 * Each row is exactly one {key, value} pair, and both parts are Strings. Row order does not
	 * matter for lookups. Keys must match the caller's request exactly, including case. Values
	 * containing {0}, {1} or {2} are patterns whose numbered slots the caller fills. For example,
	 * the target-database mapping error filled with "capture01", "capture01" and "TGC0" ends with
	 * "nameInEm: capture01, nameInTarget: capture01, targetDbName: TGC0." Summary values begin
	 * with three tabs and "-- ". Descriptions carry their own \n breaks and two-space indentation,
	 * so this table fixes the printed layout.
	 */
	private final static Object [][] contents = {
		{"OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", 
			"將重新執行連同匯入的相關擷取一併匯入 EM 儲存區域."},
		{"OPTION_ALL_FOR_IMPORT_WORKLOADS",
			"將所有擷取 (與重新執行) 匯入 EM 儲存區域. " +
				"除非和預先存在的 EM 擷取 (或重新執行) 發生命名衝突, 否則不需在 XML 輸入檔案中指定名稱."},
		{"OPTION_INCLUDE_REPLAYS_FOR_DISCOVER",
			"描述目錄中除擷取以外所包含的重新執行."},
		{"OPTION_ALL_FOR_IMPORT_REPLAYS",
			"將所有重新執行匯入 EM 儲存區域. " +
				"除非和預先存在的 EM 重新執行發生命名衝突, 否則不需在 XML 輸入檔案中指定名稱."},
		{"OPTION_INPUT_XML_FILE_TEMPLATE", "包含動詞參數的 XML 檔案的完整路徑."},
		{"OPTION_TEMPLATE", "描述動詞參數的 XML 檔案內容."},
		{"OPTION_DEBUG", "開啟除錯模式."},

		{"IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- 匯入目錄中包含的擷取 (和重新執行)."},
		{"IMPORT_WORKLOADS_DESCRIPTION",
			"匯入目錄中包含的擷取項目和 (選擇性) 重新執行項目. " +
				"必須要有一個描述包含擷取 (和重新執行) 資料檔之目錄路徑的 XML 輸入檔案; " +
				"用來載入擷取項目 (和重新執行項目) 的資料庫目標; " +
				"以及 (選擇性) 只將特定擷取項目 (和重新執行項目) 匯入 EM 儲存區域的擷取 (和重新執行) 名稱.\n" +
				"\n" +
				"輸出資料欄\n" +
				"    EM 實體名稱、實體名稱、資料庫名稱、開始時間、匯入狀態\n" +
				"\n" +
				"範例 XML 檔案\n" +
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
				"        <targetDbName>TGC0</targetDbName>\n" +
				"       </capture>\n" +
				"      <capture>\n" +
				"        <nameInEm>capture10</nameInEm>\n" +
				"        <nameInTarget>capture10</nameInTarget>\n" +
				"      </capture>\n" +
				"    </captures>\n" +
				"  </cliImportData>\n"},
		{"IMPORT_WORKLOADS_EXAMPLE_DESC_1", "將目錄中的所有擷取匯入 EM 儲存區域."},
		{"IMPORT_WORKLOADS_EXAMPLE_DESC_2", "將目錄中的擷取匯入 EM 儲存區域. 只會匯入在 XML 輸入檔案中具體指定的那些擷取."},
		{"IMPORT_WORKLOADS_EXAMPLE_DESC_3", "將目錄中的所有擷取連同相關的重新執行一併匯入 EM 儲存區域."},
		{"IMPORT_WORKLOADS_EXAMPLE_DESC_4",
			"將目錄中的擷取與相關的重新執行匯入 EM 儲存區域. " +
				"只會匯入在 XML 輸入檔案中具體指定的那些擷取和其相關的重新執行."},

		{"IMPORT_REPLAYS_SUMMARY", "\t\t\t-- 匯入目錄中包含的重新執行."},
		{"IMPORT_REPLAYS_DESCRIPTION",
			"匯入目錄中包含的重新執行項目. " +
				"必須要有一個描述包含重新執行資料檔之目錄路徑的 XML 輸入檔案; " +
				"用來載入重新執行項目的資料庫目標; " +
				"以及 (選擇性) 只將特定重新執行項目匯入 EM 儲存區域的重新執行名稱.\n" +
				"\n" +
				"輸出資料欄\n" +
				"  EM 實體名稱、實體名稱、資料庫名稱、開始時間、匯入狀態\n" +
				"\n" +
				"範例 XML 檔案\n" +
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
				"  </cliImportData>\n"},
		{"IMPORT_REPLAYS_EXAMPLE_DESC_1", "將目錄中的所有重新執行匯入 EM 儲存區域."},
		{"IMPORT_REPLAYS_EXAMPLE_DESC_2", "將目錄中的重新執行匯入 EM 儲存區域. 只會匯入在 XML 輸入檔案中具體指定的那些重新執行."},

		{"DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- 描述目錄中包含的擷取 (與重新執行)."},
		{"DISCOVER_WORKLOADS_DESCRIPTION",
			"描述目錄中包含的擷取 (和重新執行).\n" +
				"\n" +
				"輸出資料欄\n" +
				"  實體名稱, 資料庫名稱, 開始時間, 狀態\n" +
				"\n" +
				"範例 XML 檔案\n" +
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
				"  </cliImportData>\n"},
		{"DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "描述目錄中包含的擷取與重新執行."},
		{"DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "僅描述目錄中包含的擷取."},

		{"START_REPLAY_SUMMARY", "\t\t\t-- 啟動新的重新執行."},
		{"START_REPLAY_DESCRIPTION",
			"在指定的目標資料庫啟動重新執行.\n" +
				"\n" +
				"範例 XML 檔案\n" +
				"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
				"    <taskName>tkSiTask</taskName>\n" +
				"    <name>tkSiTrial_3</name>\n" +
				"    <description>Replay start via EMCLI</description>\n" +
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
				"  </replay>\n"},
		{"START_REPLAY_EXAMPLE_DESC_1", "啟動重新執行."},

		{"IMPORT_WORKLOADS_FAILED", "無法匯入擷取和 (或) 重新執行, 原因如下: {0}"},
		{"IMPORT_WORKLOADS_SUCCESSFUL", 
			"已順利送出匯入工作 \"{0}\".\n" +
				"您可在「資料庫重新執行」首頁上檢視狀態. 請透過 EM Enterprise 功能表: 「品質管理」->「資料庫重新執行」存取此頁面."},
		{"DISCOVER_WORKLOADS_FAILED", "無法尋找擷取和 (或) 重新執行, 原因如下: {0}"},
		{"DEBUG_ENABLED", "已啟用除錯."},
		{"MISSING_REQUIRED_ELEMENTS",
			"XML 輸入檔案遺漏某些必要元素的有效值. " +
				"請參考此命令的說明文字, 以查看 XML 輸入檔案之預期內容的範例."},
		{"INVALID_CAPTURE_NAME_INPUT",
			"XML 輸入檔案中包含空白或無效的擷取名稱. " +
				"請為要匯入的擷取指定有效的 EM 和目標資料庫名稱. " +
				"擷取的 EM 名稱只能包含文數字或底線字元、開頭需為字母, 且長度不得超過 64 個字元."},
		{"INVALID_REPLAY_NAME_INPUT",
			"XML 輸入檔案中包含空白或無效的重新執行名稱. " +
				"請為要匯入的重新執行指定有效的 EM 和目標資料庫名稱. " +
				"重新執行的 EM 名稱只能包含文數字或底線字元、開頭需為字母, 且長度不得超過 64 個字元."},
		{"INVALID_XML_FORMAT", "無效的 XML 輸入檔案格式."},
		{"ERR_READING_OPTIONS", "無效的命令選項."},
		{"ERR_READING_FILE", "剖析 XML 輸入檔案時發生異常狀況."},
		{"ERR_PRINTING_RESULTS", "列印結果時發生異常狀況."},
		{"ERR_IMPORT_WORKLOAD_WITH_REPLAY", "含有下列名稱的擷取與現有的 EM 擷取衝突: \"{0}\". " +
			"請為要匯入的衝突擷取指定其他名稱, 或者, 若現有的 EM 擷取代表匯入目錄中的擷取, 請使用命令 \"emcli import_replays\", 只匯入重新執行."},
		{"ERR_IMPORT_REPLAY_ONLY", "EM 中必須已經有重新執行作業存在. " +
			"請檢查 XML 輸入檔案中指定的重新執行作業名稱."},
		{"ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED", "位於此目錄路徑中的擷取項目與指定之重新執行作業的擷取項目不同. " +
			"請適當地更新 XML 輸入檔案, 或者使用不同的重新執行作業名稱匯入擷取項目與指定之目錄路徑中的重新執行項目. " +
			"請使用 \"emcli import_workloads -include_replays\" 命令同時匯入重新執行項目和擷取項目."},
		{"ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED", "找不到擷取對應. 請更新或移除此項目: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
		{"ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED", "找不到重新執行對應. 請更新或移除此項目: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
		{"ERR_PREEXISTING_TASK", "要匯入之重新執行所要建立之重新執行作業的名稱, 與已存在 EM 中的某個重新執行作業相同. 請為該重新執行作業提供其他名稱."},
		{"NO_DBA_REPLAY_FOUND", "在指定的目錄中找不到任何重新執行."},
		{"NO_DBA_WORKLOAD_FOUND", "在指定的目錄中找不到任何擷取."},
		{"NO_DBA_WORKLOAD_REPLAY_FOUND", "在指定的目錄中找不到任何擷取或重新執行."},
		{"NO_VALID_WORKLOAD_IMPORT", "未指定要匯入的有效擷取."},
		{"NO_VALID_REPLAY_IMPORT", "未指定要匯入的有效重新執行."},
		{"NO_DBA_WORKLOAD_IMPORT", "XML 輸入檔案未指定任何要匯入的擷取名稱. " +
			"請更新含有要匯入之擷取名稱的 XML 輸入檔案, 或使用命令選項 \"-all\" 將匯入目錄中包含的所有擷取匯入."},
		{"NO_DBA_REPLAY_IMPORT", "XML 輸入檔案未指定任何要匯入的重新執行名稱. " +
			"請更新含有要匯入之重新執行名稱的 XML 輸入檔案, 或使用命令選項 \"-all\" 將匯入目錄中包含的所有重新執行匯入."},
		{"IMPORT_DUPLICATE_FAILURE_STATUS", "匯入失敗: 名稱已存在 EM 中."},
		{"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", "匯入失敗: 擷取項目和重新執行項目可以有未定義的目標資料庫名稱或特定的已定義目標資料庫名稱, 但不能同時有這兩者. " +
			"請更正 {0} 的 XML 輸入檔案."},
		{"IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", "不明確的擷取名稱: {0}. 必須指定資料庫目標名稱."},
		{"IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", "不明確的重新執行名稱: {0}. 必須指定資料庫目標名稱."},
		{"IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "匯入失敗: 重複的 EM 擷取名稱: {0}"},
		{"IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", "匯入失敗: 重複的工作負載目標資料庫名稱: {0}"},
		{"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "匯入失敗: 重複的 EM 重新執行名稱: {0}"},
		{"IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "匯入失敗: 重複的重新執行目標資料庫名稱: {0}"},
		{"IMPORT_STARTED_STATUS", "已順利開始匯入."},
		{"HEADER_NAME", "實體名稱"},
		{"HEADER_EM_NAME", "EM 實體名稱"},
		{"HEADER_DB_NAME", "資料庫名稱"},
		{"HEADER_START_TIME", "開始時間"},
		{"HEADER_STATUS", "狀態"},
		{"HEADER_IMPORT_STATUS", "匯入狀態"},
		{"IMPORTED_CAPTURE_TITLE", "匯入的擷取"},
		{"IMPORTED_REPLAY_TITLE", "匯入的重新執行"},
		{"DISCOVERED_CAPTURE_TITLE", "發現的擷取"},
		{"DISCOVERED_REPLAY_TITLE", "發現的重新執行"},

		{"START_REPLAY_JOB_FAILED", "無法啟動重新執行工作, 原因如下: {0}"},
		{"START_REPLAY_JOB_SUCCESSFUL", "已順利送出啟動重新執行工作 \"{0}\".\n"},
		{"ERR_PREEXISTING_REPLAY", "在 XML 輸入檔案中指定的名稱與已存在 EM 中的重新執行名稱相同. 請提供有效的名稱以建立重新執行."},
		{"INVALID_WORKLOAD", "EM 中沒有名為 \"{0}\" 的擷取."},
		{"UNMATCHED_WORKLOAD_FOR_REPLAY_TASK", "與重新執行作業 \"{0}\" 關聯的擷取集合和 XML 輸入檔案中提供的擷取名稱集合不符."},
		{"WORKLOAD_NOT_PREPROCESSED", "重新執行目錄包含尚未預先處理的工作負載."},
		{"JOB_RUNNING_IN_TARGET", "資料庫目標上正在執行資料庫重新執行工作 \"{0}\". 請先等待此工作完成後再繼續此重新執行."},

		{"MISSING_REQUIRED_ELEMENTS_FOR_CM", "XML 輸入檔的 connetionMapping 元素中, 有些必要的子項元素是空的或包含無效值. "
				+ "請參考此命令的說明文字, 以查看 XML 輸入檔之預期內容的範例."},
		{"MISSING_REQUIRED_ELEMENTS_FOR_RCH", "XML 輸入檔的 clientHostConfiguration 元素中, 有些必要的子項元素是空的或包含無效值. "
				+ "請參考此命令的說明文字, 以查看 XML 輸入檔之預期內容的範例."},
		{"MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE", "XML 輸入檔的 schedule 元素中, 有些必要的子項元素是空的或包含無效值. "
				+ "請參考此命令的說明文字, 以查看 XML 輸入檔之預期內容的範例."},
		{"FEATURE_NOT_SUPPORTED", "目前不支援下列進階重新執行排程功能: 已延遲開始時間和排程相依性."},
		{"RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY", "單一工作負載重新執行需排程正好一個 non-query-only 執行處理 (擴大倍數為 1), 且不允許非零差異."},
		{"NOT_ENOUGH_REPLAY_CLIENTS", "在 XML 輸入檔中指定的重新執行從屬端數目下限不足以啟動此重新執行. 此重新執行需要的重新執行從屬端總數為 {0}."},
	};

	/**
	 * ListResourceBundle calls this method when it builds its key lookup; application code does
	 * not call it. Because it is protected, only subclasses and classes in the same package can
	 * reach it directly.
	 */
	protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so nothing may change its rows.
		// Every lookup for this locale draws its messages from this one table.
		return contents;
	}
}
