/*
 * Supplies Korean text for a command-line tool's option descriptions, help pages, status messages,
 * table headers and error messages, as a java.util resource bundle keyed by string. The _ko suffix
 * on the class name is what leads ResourceBundle.getBundle to pick this class for a Korean locale.
 * getBundle builds an instance through the public no-argument constructor and links it to its
 * parent bundles. The ListResourceBundle base class then calls getContents the first time it needs
 * a key and copies the key/value pairs of the static contents table into its own map. Callers then
 * ask for a string by key, and keys absent here are looked up in the parent chain.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by joining the bundle's base name with the locale suffix, so renaming
 * it or moving it to another package means Korean lookups quietly get a parent bundle's text
 * instead. Extending ListResourceBundle means only getContents has to be supplied. The base class
 * handles key lookup, key enumeration and delegation to the parent bundle.
 */
public class DbreplayCliOmsSideMsg_ko
  extends ListResourceBundle
{
  /**
   * getBundle creates class-based bundles reflectively, which needs a public constructor without
   * parameters. Adding a parameter or narrowing its access would stop getBundle from instantiating
   * this class. An instance made directly with new has no parent bundle set, so a key missing from
   * contents would end in MissingResourceException instead of falling back.
   */
  public DbreplayCliOmsSideMsg_ko()
  {
    // Runs the ListResourceBundle constructor, which leaves the lookup map unbuilt, so contents is
    // not read until the first lookup or key enumeration. Java would insert this same call if the
    // line were removed. Nothing else needs initializing here because all of the bundle's data
    // lives in the static field.
    super();
  }
  
  /**
   * The base class calls this once per instance, when it first resolves a key or lists keys, and
   * builds its lookup map from the result, so later lookups never touch the array again. In each
   * row the base class casts the first element to String as the key and takes the second as the
   * value. A non-String key fails with ClassCastException, and a null key or value fails with
   * NullPointerException while the map is being built. Protected access leaves it to the
   * ResourceBundle machinery and subclasses.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static table itself, so every instance of this bundle reads the same
    // rows. Because contents is static, it is filled during class initialization, before any
    // constructor can run. That is why it is never null here, even though it is declared below
    // this method. Example: a request for HEADER_STATUS makes the base class build its map from
    // this array, find the row whose first element is "HEADER_STATUS", and return that row's
    // second element unchanged.
    return contents;
  }
  
  /**
   * Each row pairs the key that callers pass in with its Korean text. A key must match the
   * caller's spelling exactly, or the lookup falls through to the parent bundle and can end in
   * MissingResourceException. Values containing {0}, {1} or {2} are positional placeholders filled
   * in by whoever formats the message, so edits must keep the same indexes. For example,
   * ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED takes three arguments, shown as nameInEm,
   * nameInTarget and targetDbName. The compiler resolves \n, \t and \" escapes, so the stored help
   * text already holds real line breaks, tabs and quotes. Each SUMMARY value begins with three
   * tabs and "--".
   */
  private static final Object[][] contents =
  {
    // COMMON OPTION DESCRIPTION:
    {"OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS","임포트되는 연관된 캡처와 함께 재생을 EM 저장소로 임포트합니다."},
    {"OPTION_ALL_FOR_IMPORT_WORKLOADS","모든 캡처(및 재생)를 EM 저장소로 임포트합니다. 기존 EM 캡처(또는 재생)와 이름 지정 충돌이 발생하지 않은 경우 XML 입력 파일에 이름을 지정하지 않아도 됩니다."},
    {"OPTION_INCLUDE_REPLAYS_FOR_DISCOVER","디렉토리에 포함된 재생 및 캡처를 기술합니다."},
    {"OPTION_ALL_FOR_IMPORT_REPLAYS","모든 재생을 EM 저장소로 임포트합니다. 기존 EM 재생과 이름 지정 충돌이 발생하지 않은 경우 XML 입력 파일에 이름을 지정하지 않아도 됩니다."},
    {"OPTION_INPUT_XML_FILE_TEMPLATE","동사에 대한 매개변수가 포함된 XML 파일의 전체 경로입니다."},
    {"OPTION_TEMPLATE","동사에 대한 매개변수를 기술하는 XML 파일의 콘텐츠입니다."},
    {"OPTION_DEBUG", "디버그 모드를 설정합니다."},

    // SPECIFIC OPTION DESCRIPTION: 
    // import_workloads
    {"IMPORT_WORKLOADS_SUMMARY","\t\t\t-- 디렉토리에 포함된 캡처(및 재생)를 임포트합니다."},
    {"IMPORT_WORKLOADS_DESCRIPTION","디렉토리에 포함된 캡처 및 재생(선택사항)을 임포트합니다. 캡처(및 재생) 데이터 파일이 포함된 디렉토리의 경로, 캡처(및 재생) 로드에 사용할 데이터베이스 대상, EM 저장소로 특정 캡처(및 재생)만 임포트할 캡처(및 재생) 이름(선택사항)을 기술하는 XML 입력 파일이 필요합니다.\n\n출력 열\n    EM 엔티티 이름, 엔티티 이름, 데이터베이스 이름, 시작 시간, 임포트 상태\n\n샘플 XML 파일\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <replays>\n      <taskName>myTask</taskName>\n      <replay>\n        <nameInEm>myNewConsTrial_1</nameInEm>\n        <nameInTarget>myNewConsTrial_1</nameInTarget>\n        <targetDbName>myTargetDbName</targetDbName>\n      </replay>\n    </replays>\n  </cliImportData>\n\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <captures>\n      <capture>\n        <nameInEm>capture01</nameInEm>\n        <nameInTarget>capture01</nameInTarget>\n        <targetDbName>TGC0</targetDbName>\n       </capture>\n      <capture>\n        <nameInEm>capture10</nameInEm>\n        <nameInTarget>capture10</nameInTarget>\n      </capture>\n    </captures>\n  </cliImportData>\n"},
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_1","디렉토리의 모든 캡처를 EM 저장소로 임포트합니다."},
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_2","디렉토리의 캡처를 EM 저장소로 임포트합니다. XML 입력 파일에 구체적으로 이름이 지정된 캡처만 임포트됩니다."},
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_3","디렉토리의 연관된 재생과 함께 모든 캡처를 EM 저장소로 임포트합니다."},
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_4","디렉토리의 캡처 및 연관된 재생을 EM 저장소로 임포트합니다. XML 입력 파일에 구체적으로 이름이 지정된 캡처 및 연관된 재생만 임포트됩니다."},

    // import_replays
    {"IMPORT_REPLAYS_SUMMARY","\t\t\t-- 디렉토리에 포함된 재생을 임포트합니다."},
    {"IMPORT_REPLAYS_DESCRIPTION","디렉토리에 포함된 재생을 임포트합니다. 재생 데이터 파일이 포함된 디렉토리의 경로, 재생 로드에 사용할 데이터베이스 대상, EM 저장소로 특정 재생만 임포트할 재생 이름(선택사항)을 기술하는 XML 입력 파일이 필요합니다.\n\n출력 열\n  EM 엔티티 이름, 엔티티 이름, 데이터베이스 이름, 시작 시간, 임포트 상태\n\n샘플 XML 파일\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <replays>\n      <taskName>myTask</taskName>\n      <replay>\n        <nameInEm>myNewConsTrial_1</nameInEm>\n        <nameInTarget>myNewConsTrial_1</nameInTarget>\n        <targetDbName>myTargetDbName</targetDbName>\n      </replay>\n    </replays>\n  </cliImportData>\n"},
    {"IMPORT_REPLAYS_EXAMPLE_DESC_1","디렉토리의 모든 재생을 EM 저장소로 임포트합니다."},
    {"IMPORT_REPLAYS_EXAMPLE_DESC_2","디렉토리의 재생을 EM 저장소로 임포트합니다. XML 입력 파일에 구체적으로 이름이 지정된 재생만 임포트됩니다."},

    // discover_workloads
    {"DISCOVER_WORKLOADS_SUMMARY","\t\t\t-- 디렉토리에 포함된 캡처(및 재생)를 기술합니다."},
    {"DISCOVER_WORKLOADS_DESCRIPTION","디렉토리에 포함된 캡처(및 재생)를 기술합니다.\n\n출력 열\n  엔티티 이름, 데이터베이스 이름, 시작 시간, 상태\n\n샘플 XML 파일\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n  </cliImportData>\n"},
    {"DISCOVER_WORKLOADS_EXAMPLE_DESC_1","디렉토리에 포함된 캡처 및 재생을 기술합니다."},
    {"DISCOVER_WORKLOADS_EXAMPLE_DESC_2","디렉토리에 포함된 캡처만 기술합니다."},

    // start_replay
    {"START_REPLAY_SUMMARY","\t\t\t-- 새 재생을 시작합니다."},
    {"START_REPLAY_DESCRIPTION","지정된 대상 데이터베이스에서 재생을 시작합니다.\n\n샘플 XML 파일\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n    <taskName>tkSiTask</taskName>\n    <name>tkSiTrial_3</name>\n    <description>EMCLI를 통한 재생 시작</description>\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>TESTDB121</credName>\n      <credOwner>SYSMAN</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>TESTDBHOST121</credName>\n      <credOwner>SYSMAN</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storaget/newRepos2/</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <captures>\n      <captureName>newReposCapture</captureName>\n      <captureName>newReposCapture_3</captureName>\n    </captures>\n    <synchronization>OBJECT_ID</synchronization>\n    <connectTimeScale>100</connectTimeScale>\n    <thinkTimeScale>100</thinkTimeScale>\n    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n    <stsEnabled>true</stsEnabled>\n    <minimumClients>1</minimumClients>\n    <maximumWaitSeconds>10</maximumWaitSeconds>\n    <connectionMappings>\n      <connectionMapping>\n        <captureName>newReposCapture</captureName>\n        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n      </connectionMapping>\n      <connectionMapping>\n        <captureName>newReposCapture_3</captureName>\n        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n      </connectionMapping>\n    </connectionMappings>\n    <clientHostConfigurations>\n      <clientHostConfiguration>\n        <hostName>host.example.com</hostName>\n        <hostOsType>Linux</hostOsType>\n        <clientHostCredRef>\n          <credName>TESTHOST</credName>\n          <credOwner>SYSMAN</credOwner>\n        </clientHostCredRef>\n        <replayDbTargetName>database</replayDbTargetName>\n        <replayDbTargetType>oracle_database</replayDbTargetType>\n        <replayDbCredRef>\n          <credName>TESTDB121</credName>\n          <credOwner>SYSMAN</credOwner>\n        </replayDbCredRef>\n        <clients>1</clients>\n        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n        <clientOracleHome>/storage/oracle</clientOracleHome>\n        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n      </clientHostConfiguration>\n    </clientHostConfigurations>\n    <schedule>\n      <replayStart>\n        <mode>IMMEDIATE</mode>\n      </replayStart>\n      <captures>\n        <capture>\n          <name>newReposCapture</name>\n          <scheduleInstances>\n            <scheduleInstance>\n              <offsetInSecs>0</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>false</queryOnly>\n            </scheduleInstance>\n          </scheduleInstances>\n        </capture>\n        <capture>\n          <name>newReposCapture_3</name>\n          <scheduleInstances>\n            <scheduleInstance>\n              <offsetInSecs>0</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>true</queryOnly>\n            </scheduleInstance>\n            <scheduleInstance>\n              <offsetInSecs>300</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>false</queryOnly>\n            </scheduleInstance>\n          </scheduleInstances>\n        </capture>\n      </captures>\n    </schedule>\n  </replay>\n"},
    {"START_REPLAY_EXAMPLE_DESC_1","재생을 시작합니다."},

    // common messages
    {"IMPORT_WORKLOADS_FAILED","캡처 및/또는 재생 임포트 실패 원인: {0}"},
    {"IMPORT_WORKLOADS_SUCCESSFUL","임포트 작업 \"{0}\"이(가) 성공적으로 제출되었습니다.\n데이터베이스 재생 홈 페이지에서 상태를 볼 수 있습니다. [품질 관리] -> [데이터베이스 재생] EM 엔터프라이즈 메뉴를 통해 이 페이지에 액세스할 수 있습니다."},
    {"DISCOVER_WORKLOADS_FAILED","캡처 및/또는 재생 검색 실패 원인: {0}"},
    {"DEBUG_ENABLED", "디버그가 사용으로 설정되었습니다."},
    
    // exceptions
    {"MISSING_REQUIRED_ELEMENTS","필요한 몇 가지 요소의 적합한 값이 XML 입력 파일에 누락되었습니다. 필요한 XML 입력 파일 콘텐츠의 예를 확인하려면 이 명령에 대한 도움말 텍스트를 참조하십시오."},
    {"INVALID_CAPTURE_NAME_INPUT","비어 있거나 부적합한 캡처 이름이 XML 입력 파일에 포함되어 있습니다. 임포트할 캡처에 대해 적합한 EM 및 대상 데이터베이스 이름을 지정하십시오. 캡처에 대한 EM 이름은 영숫자 또는 밑줄만 포함해야 하며, 문자로 시작하고, 64자 이하여야 합니다."},
    {"INVALID_REPLAY_NAME_INPUT","비어 있거나 부적합한 재생 이름이 XML 입력 파일에 포함되어 있습니다. 임포트할 재생에 대해 적합한 EM 및 대상 데이터베이스 이름을 지정하십시오. 재생에 대한 EM 이름은 영숫자 또는 밑줄만 포함해야 하며, 문자로 시작하고, 64자 이하여야 합니다."},
    {"INVALID_XML_FORMAT","XML 입력 파일 형식이 부적합합니다."},
    {"ERR_READING_OPTIONS","명령 옵션이 부적합합니다."},
    {"ERR_READING_FILE","XML 입력 파일의 구문을 분석하는 중 예외사항이 발생했습니다."},
    {"ERR_PRINTING_RESULTS","결과를 인쇄하는 중 예외사항이 발생했습니다."},
    {"ERR_IMPORT_WORKLOAD_WITH_REPLAY","이름이 \"{0}\"인 캡처가 기존 EM 캡처와 충돌합니다. 임포트할 충돌하는 캡처에 대해 다른 이름을 지정하십시오. 또는 기존 EM 캡처가 임포트 디렉토리의 캡처를 나타내는 경우 \"emcli import_replays\" 명령을 사용하여 재생만 임포트하십시오."},
    {"ERR_IMPORT_REPLAY_ONLY","재생 작업이 EM에 존재해야 합니다. XML 입력 파일에 지정된 재생 작업 이름을 확인하십시오."},
    {"ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED","디렉토리 경로에 있는 캡처가 지정된 재생 작업과 연관된 캡처와 일치하지 않습니다. XML 입력 파일을 적절히 업데이트하거나 다른 재생 작업 이름을 사용하여 지정된 디렉토리 경로의 재생과 함께 캡처를 임포트하십시오. \"emcli import_workloads -include_replays\" 명령을 사용하여 재생과 캡처를 모두 임포트할 수 있습니다."},
    {"ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED","캡처 매핑이 검색되지 않았습니다. 업데이트 또는 제거할 항목: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
    {"ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED","재생 매핑이 검색되지 않았습니다. 업데이트 또는 제거할 항목: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
    {"ERR_PREEXISTING_TASK","재생 임포트를 위해 생성할 재생 작업에 대해 지정된 이름과 동일한 이름을 사용하는 재생 작업이 EM에 존재합니다. 재생 작업에 대해 다른 이름을 제공하십시오."},
    {"NO_DBA_REPLAY_FOUND","지정된 디렉토리에서 재생을 찾을 수 없습니다."},
    {"NO_DBA_WORKLOAD_FOUND","지정된 디렉토리에서 캡처를 찾을 수 없습니다."},
    {"NO_DBA_WORKLOAD_REPLAY_FOUND","지정된 디렉토리에서 캡처 또는 재생을 찾을 수 없습니다."},
    {"NO_VALID_WORKLOAD_IMPORT","임포트할 적합한 캡처가 지정되지 않았습니다."},
    {"NO_VALID_REPLAY_IMPORT","임포트할 적합한 재생이 지정되지 않았습니다."},
    {"NO_DBA_WORKLOAD_IMPORT","XML 입력 파일에 임포트할 캡처 이름이 지정되어 있지 않습니다. 임포트할 캡처 이름으로 XML 입력 파일을 업데이트하거나, \"-all\" 명령 옵션을 사용하여 임포트 디렉토리에 포함된 모든 캡처를 임포트하십시오."},
    {"NO_DBA_REPLAY_IMPORT","XML 입력 파일에 임포트할 재생 이름이 지정되어 있지 않습니다. 임포트할 재생 이름으로 XML 입력 파일을 업데이트하거나, \"-all\" 명령 옵션을 사용하여 임포트 디렉토리에 포함된 모든 재생을 임포트하십시오."},

    // Job Parameter Validation
    {"IMPORT_DUPLICATE_FAILURE_STATUS","임포트 실패: EM에 이름이 존재합니다."},
    {"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS","임포트 실패: 캡처 및 재생에는 정의되지 않은 대상 데이터베이스 이름과 정의된 특정 대상 데이터베이스 이름 중 하나만 포함될 수 있습니다. {0}에 대한 XML 입력 파일을 수정하십시오."},
    {"IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS","모호한 캡처 이름: {0}. DB 대상 이름을 지정해야 합니다."},
    {"IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS","모호한 재생 이름: {0}. DB 대상 이름을 지정해야 합니다."},
    {"IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS","임포트 실패: EM 캡처 이름 중복: {0}"},
    {"IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS","임포트 실패: 작업 로드 대상 데이터베이스 이름 중복: {0}"},
    {"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS","임포트 실패: EM 재생 이름 중복: {0}"},
    {"IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS","임포트 실패: 재생 대상 데이터베이스 이름 중복: {0}"},
    {"IMPORT_STARTED_STATUS", "임포트가 성공적으로 시작되었습니다."},

    // Headers
    {"HEADER_NAME", "엔티티 이름"}, 
    {"HEADER_EM_NAME", "EM 엔티티 이름"}, 
    {"HEADER_DB_NAME", "데이터베이스 이름"},
    {"HEADER_START_TIME", "시작 시간"},
    {"HEADER_STATUS", "상태"},
    {"HEADER_IMPORT_STATUS", "임포트 상태"},
    {"IMPORTED_CAPTURE_TITLE", "임포트된 캡처"},
    {"IMPORTED_REPLAY_TITLE", "임포트된 재생"},
    {"DISCOVERED_CAPTURE_TITLE", "검색된 캡처"},
    {"DISCOVERED_REPLAY_TITLE", "검색된 재생"},

    // Start Replay
    {"START_REPLAY_JOB_FAILED","재생 시작 작업 실패 원인: {0}"},
    {"START_REPLAY_JOB_SUCCESSFUL","재생 시작 작업 \"{0}\"이(가) 성공적으로 제출되었습니다.\n"},
    
    {"ERR_PREEXISTING_REPLAY","XML 입력 파일에 지정된 이름과 동일한 이름을 사용하는 재생이 EM에 존재합니다. 재생을 생성하려면 적합한 이름을 제공하십시오."},
    {"INVALID_WORKLOAD","이름이 \"{0}\"인 캡처가 EM에 존재하지 않습니다."},
    {"UNMATCHED_WORKLOAD_FOR_REPLAY_TASK","재생 작업 \"{0}\"과(와) 연관된 캡처 집합이 XML 입력 파일에 제공된 캡처 이름 집합과 일치하지 않습니다."},
    {"WORKLOAD_NOT_PREPROCESSED","재생 디렉토리에 아직 선행 처리되지 않은 작업 로드가 있습니다."},
    {"JOB_RUNNING_IN_TARGET","데이터베이스 재생 작업 \"{0}\"이(가) 데이터베이스 대상에 대해 실행 중입니다. 이 재생을 계속하기 전에 작업이 완료될 때까지 기다리십시오."},
    {"MISSING_REQUIRED_ELEMENTS_FOR_CM","XML 입력 파일에서 connetionMapping 요소의 일부 필수 하위 요소에 대한 값이 비어 있거나 부적합합니다. 필요한 XML 입력 파일 콘텐츠의 예를 확인하려면 이 명령에 대한 도움말 텍스트를 참조하십시오."},
    {"MISSING_REQUIRED_ELEMENTS_FOR_RCH","XML 입력 파일에서 clientHostConfiguration 요소의 일부 필수 하위 요소에 대한 값이 비어 있거나 부적합합니다. 필요한 XML 입력 파일 콘텐츠의 예를 확인하려면 이 명령에 대한 도움말 텍스트를 참조하십시오."},
    {"MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE","XML 입력 파일에서 schedule 요소의 일부 필수 하위 요소에 대한 값이 비어 있거나 부적합합니다. 필요한 XML 입력 파일 콘텐츠의 예를 확인하려면 이 명령에 대한 도움말 텍스트를 참조하십시오."},
    {"FEATURE_NOT_SUPPORTED","지연 시작 시간 및 일정 종속성과 같은 고급 재생 일정 기능은 현재 지원되지 않습니다."},
    {"RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY","단일 작업 로드 재생의 경우 정확히 한 개의 non-query-only 인스턴스(확장 승수: 1)에 대한 일정이 필요하며 0이 아닌 오프셋은 허용되지 않습니다."},
    {"NOT_ENOUGH_REPLAY_CLIENTS","XML 입력 파일에 지정된 최소 재생 클라이언트 양이 해당 재생을 시작하기에 충분하지 않습니다. 이 재생에 필요한 총 재생 클라이언트 양은 {0}입니다."},
  };
}
