/*
 * Supplies the Japanese text for the command-line verbs that import, discover and start database
 * replay workloads, as a fixed table of key and message pairs. The only state is the static
 * contents array, which getContents hands to the ListResourceBundle base class; that class builds
 * its key lookup from the rows the first time a key is requested. The values fall into three
 * groups: option help lines, verb summaries with long descriptions that include sample XML input,
 * and error, status and column-header messages. Several messages carry numbered placeholders that
 * the code fetching them must fill in.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * The _ja suffix makes ResourceBundle.getBundle pick this class when a Japanese locale is
 * requested for the base name DbreplayCliOmsSideMsg in this package. If a key is absent here,
 * lookup moves on to the parent bundle chain, and getString throws MissingResourceException if no
 * bundle in that chain has the key. Keys are matched exactly and case-sensitively, so a key
 * renamed only on one side stops matching and falls back to the parent. Every value in the table
 * is a String, so getString works for any key here without a ClassCastException.
 */
public class DbreplayCliOmsSideMsg_ja extends ListResourceBundle
{
	/**
	 * Each row is a two-element array holding the key and then the value. ListResourceBundle
	 * throws NullPointerException while loading if any row has a null key or value. Row order does
	 * not affect lookup, and the group comments are only for readers. If a key were listed twice,
	 * the later row would replace the earlier one. The long descriptions are chains of + joined
	 * literals that compile to one constant string, with \n marking each line break. Not all of
	 * them end the same way: IMPORT_WORKLOADS_DESCRIPTION ends in a newline but
	 * IMPORT_REPLAYS_DESCRIPTION does not. Summary values begin with three tabs and "-- ", so they
	 * arrive already indented.
	 */
	private static final Object [][] contents =
	{
				// help.
				{ "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", "インポートされた関連キャプチャとともに、リプレイをEMリポジトリにインポートします。" },
				{ "OPTION_ALL_FOR_IMPORT_WORKLOADS", "すべてのキャプチャ(およびリプレイ)をEMリポジトリにインポートします。既存のEMキャプチャ(またはリプレイ)とのネーミングの競合がないかぎり、XML入力ファイルには名前を指定する必要はありません。" },
				{ "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER", "ディレクトリに含まれているキャプチャに加え、リプレイを記述します。" },
				{ "OPTION_ALL_FOR_IMPORT_REPLAYS", "すべてのリプレイをEMリポジトリにインポートします。既存のEMリプレイとのネーミングの競合がないかぎり、XML入力ファイルには名前を指定する必要はありません。" },
				{ "OPTION_INPUT_XML_FILE_TEMPLATE","動詞のパラメータを含むXMLファイルへの完全修飾されたパス。" },
				{ "OPTION_TEMPLATE", "動詞のパラメータを記述するXMLファイルの内容。" },
				{ "OPTION_DEBUG", "デバッグ・モードをオンにします。" },

				// synopsis
				{ "IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- ディレクトリに含まれているキャプチャ(およびリプレイ)をインポートします。" },
				{ "IMPORT_WORKLOADS_DESCRIPTION", "ディレクトリに含まれているキャプチャおよび(オプションで)リプレイをインポートします。キャプチャ(およびリプレイ)が含まれているディレクトリのパス、キャプチャ(およびリプレイ)・データ・ファイルをロードするのに使用されるデータベース・ターゲット、およびオプションでEMリポジトリに特定のキャプチャ(およびリプレイ)のみをインポートするためのキャプチャ名(およびリプレイ名)を記述するXML入力ファイルが必要です。\n" +
						"\n" +
						"出力列\n" +
						"    EMエンティティ名、エンティティ名、データベース名、開始時間、インポート・ステータス\n" +
						"\n" +
						"サンプルXMLファイル\n" +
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
						"      </capture>\n" +
						"      <capture>\n" +
						"        <nameInEm>capture10</nameInEm>\n" +
						"        <nameInTarget>capture10</nameInTarget>\n" +
						"      </capture>\n" +
						"    </captures>\n" +
						"  </cliImportData>\n" },
				{ "IMPORT_WORKLOADS_EXAMPLE_DESC_1", "すべてのキャプチャをディレクトリからEMリポジトリにインポートします。" },
				{ "IMPORT_WORKLOADS_EXAMPLE_DESC_2", "キャプチャをディレクトリからEMリポジトリにインポートします。XML入力ファイルで特別に名前付けされているキャプチャのみがインポートされます。" },
				{ "IMPORT_WORKLOADS_EXAMPLE_DESC_3", "すべてのキャプチャを関連リプレイとともに、ディレクトリからEMリポジトリにインポートします。" },
				{ "IMPORT_WORKLOADS_EXAMPLE_DESC_4", "キャプチャおよび関連リプレイをディレクトリからEMリポジトリにインポートします。XML入力ファイルで特別に名前付けされているキャプチャおよび関連リプレイのみがインポートされます。" },

				{ "IMPORT_REPLAYS_SUMMARY", "\t\t\t-- ディレクトリに含まれているリプレイをインポートします。" },
				{ "IMPORT_REPLAYS_DESCRIPTION", "ディレクトリに含まれているリプレイをインポートします。リプレイ・データ・ファイルが含まれているディレクトリのパス、リプレイをロードするのに使用するデータベース・ターゲット、およびオプションでEMリポジトリに特定のリプレイのみをインポートするためのリプレイ名を記述するXML入力ファイルが必要です。\n" +
						"\n" +
						"出力列\n" +
						"    EMエンティティ名、エンティティ名、データベース名、開始時間、インポート・ステータス\n" +
						"\n" +
						"サンプルXMLファイル\n" +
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
						"  </cliImportData>" },
				{ "IMPORT_REPLAYS_EXAMPLE_DESC_1", "すべてのリプレイをディレクトリからEMリポジトリにインポートします。" },
				{ "IMPORT_REPLAYS_EXAMPLE_DESC_2", "リプレイをディレクトリからEMリポジトリにインポートします。XML入力ファイルで特別に名前付けされているリプレイのみがインポートされます。" },

				{ "DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- ディレクトリに含まれているキャプチャ(およびリプレイ)を記述します。" },
				{ "DISCOVER_WORKLOADS_DESCRIPTION", "ディレクトリに含まれているキャプチャ(およびリプレイ)を記述します。\n" +
						"\n" +
						"出力列\n" +
						"  エンティティ名、データベース名、開始時間、ステータス\n" +
						"\n" +
						"サンプルXMLファイル\n" +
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
						"" },
				{ "DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "ディレクトリに含まれているキャプチャおよびリプレイを記述します。" },
				{ "DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "ディレクトリに含まれているキャプチャのみを記述します。" },

				{ "START_REPLAY_SUMMARY", "\t\t\t-- 新しいリプレイを開始します。" },
				{ "START_REPLAY_DESCRIPTION", "特定のターゲット・データベースでリプレイを開始します。\n" +
						"\n" +
						"サンプルXMLファイル\n" +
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
						"  </replay>\n" +
						"" },
				{ "START_REPLAY_EXAMPLE_DESC_1", "リプレイを開始します。" },

				// errors
				{ "IMPORT_WORKLOADS_FAILED", "次の理由により、キャプチャまたはリプレイあるいはその両方のインポートに失敗しました: {0}" },
				{ "IMPORT_WORKLOADS_SUCCESSFUL", "インポート・ジョブ\"{0}\"は正常に発行されました。\n" +
						"データベース・リプレイ・ホームページでステータスを表示することができます。このページは「EMエンタープライズ」メニュー: クオリティ管理 -> データベース・リプレイを通じてアクセスすることができます。" },
				{ "DISCOVER_WORKLOADS_FAILED", "次の理由により、キャプチャまたはリプレイあるいはその両方の検出に失敗しました: {0}" },
				{ "DEBUG_ENABLED", "デバッグは有効です。" },
				{ "MISSING_REQUIRED_ELEMENTS", "XML入力ファイルにいくつかの必須要素の有効な値がありません。XML入力ファイルに必要な内容の例については、このコマンドのヘルプ・テキストを参照してください。" },
				{ "INVALID_CAPTURE_NAME_INPUT", "空または無効なキャプチャ名がXML入力ファイルに含まれています。インポートするキャプチャの有効なEMおよびターゲット・データベース名を指定します。キャプチャのEM名には英数字または下線の文字のみで構成される必要があり、文字で始まり、長さは64文字以下にする必要があります。" },
				{ "INVALID_REPLAY_NAME_INPUT", "空または無効なリプレイ名がXML入力ファイルに含まれています。インポートするリプレイの有効なEMおよびターゲット・データベース名を指定します。リプレイのEM名には英数字または下線の文字のみで構成される必要があり、文字で始まり、長さは64文字以下にする必要があります。" },
				{ "INVALID_XML_FORMAT", "XML入力ファイルの形式が正しくありません。" },
				{ "ERR_READING_OPTIONS", "コマンド・オプションが正しくありません。" },
				{ "ERR_READING_FILE", "XML入力ファイルの解析中に例外が発生しました。" },
				{ "ERR_PRINTING_RESULTS", "結果の印刷中に例外が発生しました。" },
				{ "ERR_IMPORT_WORKLOAD_WITH_REPLAY", "次の名前のキャプチャは既存のEMキャプチャと競合します: \"{0}\"。インポートされる競合キャプチャに別の名前を指定するか、EMキャプチャがインポート・ディレクトリのキャプチャを表す場合は、コマンド\"emcli import_replays\"を使用してリプレイのみをインポートしてください。" },
				{ "ERR_IMPORT_REPLAY_ONLY","リプレイ・タスクはすでにEMに存在している必要があります。XML入力ファイルに指定したリプレイ・タスク名を確認してください。" },
				{ "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED", "ディレクトリ・パスにあるキャプチャが指定したリプレイ・タスクに関連付けられているものと一致しません。XML入力ファイルを適切に更新するか、異なるリプレイ・タスク名を使用して指定したディレクトリ・パスにキャプチャとリプレイをインポートします。リプレイとキャプチャをインポートするには、コマンド\"emcli import_workloads -include_replays\"を使用します。" },
				{ "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED", "キャプチャ・マッピングが検出されていません。次のエントリを更新または削除します: nameInEm: {0}、nameInTarget: {1}、targetDbName: {2}。" },
				{ "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED", "リプレイ・マッピングが検出されていません。次のエントリを更新または削除します: nameInEm: {0}、nameInTarget: {1}、targetDbName: {2}。" },
				{ "ERR_PREEXISTING_TASK", "リプレイ・タスクは、リプレイをインポートするために作成するリプレイ・タスク用に指定されている名前と同じ名前ですでにEMに存在します。リプレイ・タスクに別の名前を指定してください。" },
				{ "NO_DBA_REPLAY_FOUND","リプレイが指定したディレクトリに見つかりません。" },
				{ "NO_DBA_WORKLOAD_FOUND","キャプチャが指定したディレクトリに見つかりません。" },
				{ "NO_DBA_WORKLOAD_REPLAY_FOUND","キャプチャまたはリプレイが指定したディレクトリに見つかりません。" },
				{ "NO_VALID_WORKLOAD_IMPORT","インポートする有効なキャプチャが指定されていません。" },
				{ "NO_VALID_REPLAY_IMPORT","インポートする有効なリプレイが指定されていません。" },
				{ "NO_DBA_WORKLOAD_IMPORT","XML入力ファイルではインポートするキャプチャ名が指定されていません。インポートするキャプチャの名前でXML入力ファイルを更新するか、コマンド・オプション\"-all\"を使用して、インポート・ディレクトリにあるすべてのキャプチャをインポートしてください。" },
				{ "NO_DBA_REPLAY_IMPORT","XML入力ファイルではインポートするリプレイ名が指定されていません。インポートするリプレイの名前でXML入力ファイルを更新するか、コマンド・オプション\"-all\"を使用して、インポート・ディレクトリにあるすべてのリプレイをインポートしてください。" },
				{ "IMPORT_DUPLICATE_FAILURE_STATUS", "インポートが失敗しました: EMに名前が存在します。" },
				{ "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", "インポートに失敗しました: キャプチャおよびリプレイで未定義ターゲット・データベース名を使用しているか、特定の定義済ターゲット・データベース名を使用しているが両方ともではない可能性があります。{0}のXML入力ファイルを修正してください。" },
				{ "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", "不明瞭なキャプチャ名: {0}。DBターゲット名を指定する必要があります。" },
				{ "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", "不明瞭なリプレイ名: {0}。DBターゲット名を指定する必要があります。" },
				{ "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "インポートに失敗しました: EMキャプチャ名が重複しています: {0}" },
				{ "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", "インポートに失敗しました: ワークロード・ターゲット・データベース名が重複しています: {0}" },
				{ "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "インポートに失敗しました: EMリプレイ名が重複しています: {0}" },
				{ "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "インポートに失敗しました: リプレイ・ターゲット・データベース名が重複しています: {0}" },
				{ "IMPORT_STARTED_STATUS", "インポートが正常に起動しました。" },
				{ "HEADER_NAME", "エンティティ名" },
				{ "HEADER_EM_NAME", "EMエンティティ名" },
				{ "HEADER_DB_NAME", "データベース名" },
				{ "HEADER_START_TIME", "開始時間" },
				{ "HEADER_STATUS", "ステータス" },
				{ "HEADER_IMPORT_STATUS", "インポート・ステータス" },
				{ "IMPORTED_CAPTURE_TITLE", "インポートされたキャプチャ" },
				{ "IMPORTED_REPLAY_TITLE", "インポートされたリプレイ" },
				{ "DISCOVERED_CAPTURE_TITLE", "検出されたキャプチャ" },
				{ "DISCOVERED_REPLAY_TITLE", "検出されたリプレイ" },

				{ "START_REPLAY_JOB_FAILED", "次の理由により、リプレイ・ジョブの開始に失敗しました: {0}" },
				{ "START_REPLAY_JOB_SUCCESSFUL", "リプレイ・ジョブの開始\"{0}\"が正常に発行されました。\n" },
				{ "ERR_PREEXISTING_REPLAY", "XML入力ファイルで指定されている名前と同じ名前でリプレイがすでにEMに存在しています。リプレイを作成するには有効な名前を指定してください。" },
				{ "INVALID_WORKLOAD", "名前\"{0}\"のキャプチャがEMに存在しません。"},
				{ "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK", "リプレイ・タスク\"{0}\"に関連付けられたキャプチャのセットは、XML入力ファイルで指定されたキャプチャ名のセットと一致しません。" },
				{ "WORKLOAD_NOT_PREPROCESSED", "リプレイ・ディレクトリには、まだ前処理されていないワークロードが含まれています。" },
				{ "JOB_RUNNING_IN_TARGET", "データベース・リプレイ・ジョブ\"{0}\"が、データベース・ターゲットに対して実行されています。ジョブが完了するまで待機して、このリプレイを続行してください。" },
				{ "MISSING_REQUIRED_ELEMENTS_FOR_CM", "XML入力ファイルに、connetionMapping要素のいくつかの必須子要素の空または無効な値があります。XML入力ファイルに必要な内容の例については、このコマンドのヘルプ・テキストを参照してください。" },
				{ "MISSING_REQUIRED_ELEMENTS_FOR_RCH", "XML入力ファイルに、clientHostConfiguration要素のいくつかの必須子要素の空または無効な値があります。XML入力ファイルに必要な内容の例については、このコマンドのヘルプ・テキストを参照してください。" },
				{ "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE", "XML入力ファイルにスケジュール要素のいくつかの必須子要素の空または無効な値があります。XML入力ファイルに必要な内容の例については、このコマンドのヘルプ・テキストを参照してください。" },
				{ "FEATURE_NOT_SUPPORTED", "次の拡張リプレイ・スケジュール機能は現在サポートされていません: 遅延開始時間およびスケジューリング依存性。" },
				{ "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY", "単一ワークロード・リプレイでは、1つだけ非問合せのみインスタンス(スケールアップ乗数は1)のスケジューリングを必要とし、ゼロ以外のオフセットは許可しません。" },
				{ "NOT_ENOUGH_REPLAY_CLIENTS", "XML入力ファイルで指定されたリプレイ・クライアントの最小値は、このリプレイを開始するには不十分です。このリプレイに必要なリプレイ・クライアントの合計数は{0}です。" }
	};

	/**
	 * The ResourceBundle machinery calls this method when it first needs a key and then answers
	 * later lookups from its own map. Placeholders such as {0} come back as literal text, and the
	 * caller substitutes them in index order. For example, formatting NOT_ENOUGH_REPLAY_CLIENTS
	 * with 4 as {0} gives a sentence saying the replay needs 4 replay clients in total.
	 * ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED and ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED
	 * each need three arguments, in the order nameInEm, nameInTarget, targetDbName.
	 */
	@Override
	protected Object[][] getContents()
	{
		// The same static array is returned on every call and for every instance, because it is
		// built once when the class is initialised. This method therefore does no work beyond
		// handing back the reference. Locale fallback, caching and any placeholder formatting all
		// happen outside this class.
		return contents;
	}
}
