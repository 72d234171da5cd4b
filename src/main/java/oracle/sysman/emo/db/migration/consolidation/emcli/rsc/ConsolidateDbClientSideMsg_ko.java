/*
 * Korean-language help and message text for the emcli migrate_db and get_sample_migration_xml
 * verbs, packaged as a ListResourceBundle. The single getContents override hands the static
 * contents table to the ListResourceBundle machinery, which turns it into a key-to-string lookup.
 * A lookup by key, such as FILE_READ_ERROR, then returns the paired Korean string. The table holds
 * ten entries: two long usage texts, two one-line summaries, a help-group label and five short
 * error or status messages.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _ko locale suffix to a bundle base
 * name, so the class name must keep that suffix for Korean lookups to reach it. Keys not listed
 * here fall through to any parent bundle in the locale chain.
 */
public class ConsolidateDbClientSideMsg_ko extends ListResourceBundle{
	
	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and copies the pairs into its
	 * own map. It throws NullPointerException if any key or value in the table is null. All ten
	 * keys here are distinct, so no entry replaces another.
	 */
	@Override
	protected Object[][] getContents(){
		// This returns the live static array, not a copy. Because the bundle caches the pairs
		// after its first load, changes made to the array afterward do not reach lookups.
		return contents;
	}
	
	/**
	 * Each row is a two-element {key, value} pair, and the key strings must match the keys callers
	 * look up exactly. The usage texts are joined with + from literals only, so each one is a
	 * single compile-time constant, and the embedded \t and \n escapes lay out the help screen.
	 * The JSON sample inside MOVE_DB_USAGE is plain display text with escaped quotes and is never
	 * parsed. A few of its lines end in \r\n, not \n. Both summary strings begin with four tabs
	 * and a dash. XML_SAVE_SUCCESS and INTERNAL_ERROR end in a colon and space, so any text placed
	 * after them reads as a label followed by a value, for example a file location.
	 */
	public static Object contents[][] ={
		{"MOVE_DB_USAGE",
		 "구문:\n\n"
		+ "emcli migrate_db\n"
		+ "\t-file=<자율운영 데이터베이스로 이전하기 위한 매핑 XML 파일 또는 JSON 파일>\n"
		+ "\t[-exec_mode=<실행 모드>] \n"
		+ "\t[-ignore_pre_req]\n"
		+ "       [-cleanup]\n"
		+ "\n   \n"
		+ "설명:\n\n"
		+ "명령에 입력으로 전달되는 XML 파일에 정의된 소스 및 대상 매핑을 사용하여 데이터베이스 통합을 수행하기 위한 배치 프로시저를 제출합니다."
		+ " 파일에는 다음 중 사용할 이전 방법이 표시됩니다.\n\n"
		+ "* Data Guard 물리적 대기(최소 작동 중지 시간)\n"
		+ "* RMAN 복제\n"
		+ "* 데이터 펌프(전체 또는 스키마) 익스포트 및 임포트(플랫폼간)\n"
		+ "* 전체 전송 가능한 익스포트 및 임포트(최소 작동 중지 시간, 플랫폼간)\n"
		+ "\n"
		+ "\n"
		+" \n"
		+ "옵션:\n"
		+ "  \t-file\n"
		+ "  \t\t소스 및 대상 데이터베이스 매핑이 포함된 XML 파일의 절대 경로입니다.\n"
		+ "\n"
		+ "  \t\t매핑 및 선택된 이전 방법을 사용하여 샘플 XML 파일을 생성할 get_sample_migration_xml을 실행합니다.\n"
		+ "  \t\t\n"
		+ "               데이터펌프 기반의 클라우드로 이전을 제출하려면 XML 파일 대신 아래 샘플 json을 사용하십시오.\n"
		+ "\t\t\t\t{\n"
		+ "\t\t\t\t\t\"action\": \"MIGRATE or VALIDATE\",\n"
		+ "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"
		+ "\t\t\t\t\t\"source\":[{\n"
		+ "\t\t\t\t\t\t\"databaseInfo\":{\n"
		+ "\t\t\t\t\t\t\t\"targetName\":\"<대상 이름>\",\r\n"
		+ "\t\t\t\t\t\t\t\"targetType\":\"<대상 유형>\",\r\n"
		+ "\t\t\t\t\t\t\t\"dbCredName\":\"<데이터베이스 인증서 이름>:<인증서 소유자>\",\n"
		+ "\t\t\t\t\t\t\t\"hostCredName\":\"<호스트 인증서 이름>:<인증서 소유자>\"\n"
		+ "\t\t\t\t\t\t},\n"
		+ "\t\t\t\t\t\t\"export\":{ \n"
		+ "\t\t\t\t\t\t\t\"args\":{\n"
		+ "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"
		+ "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"
		+ "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"
		+ "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"
		+ "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"
		+ "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"
		+ "\t\t\t\t\t\t\t\t\"directory\":\"<익스포트 백업을 저장할 덤프 디렉토리>\",\n"
		+ "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"
		+ "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"
		+ "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"
		+ "\t\t\t\t\t\t\t\t\"--추가 인수--\"\n"
		+ "\t\t\t\t\t\t\t}\n"
		+ "\t\t\t\t\t\t},\n"
		+ "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"
		+ "\t\t\t\t\t\t\"swlib\":{  ------> 선택사항\n"
		+ "\t\t\t\t\t\t\t\"name\":\"<swlib 엔티티 이름>\",\n"
		+ "\t\t\t\t\t\t\t\"desc\":\"<swlib 엔티티 설명>\",\n"
		+ "\t\t\t\t\t\t\t\"location\":\"데이터베이스 프로비전 프로파일/<데이터베이스 버전>/<운영체제>\"\n"
		+ "\t\t\t\t\t\t}\r\n"
		+ "\t\t\t\t\t}]\n"
		+ "\t\t\t\t}\n"
		+ "               자율운영 데이터베이스로 이전의 정리 작업을 제출하는 방법:\n"
		+ "\t\t\t\t{\n"
		+ "\t\t\t\t\t\"executionId\":\"<실패한 프로시저의 실행 ID>\"\n"
		+ "\t\t\t\t}\n"
		+ "\t-exec_mode\n"
		+ "\t\t다음과 같이 이전 방법이 ONLINE_DATAGUARD인 경우에만 사용합니다.\n"
		+ "\n* FULL: 작동 중지 시간에 대한 사용자 제어 없이 동일한 작업에서 모든 이전 단계를 실행합니다."
		+ " 예를 들어, 데이터베이스 대기, RAC로 변환 및 대기 전환 단계를 동일한 작업에서 실행합니다.\n"
		+ "\n* PRE_DOWNTIME: 데이터베이스 작동 중지가 필요하지 않은 모든 단계를 실행합니다."
		+ " 예를 들어, 데이터베이스 대기 및 RAC로 변환 단계를 동일한 작업에서 실행합니다.\n"
		+ "\n이 모드를 사용하는 경우 현재 작업을 성공적으로 완료한 후 동일한 입력 파일 및 exec_mode 옵션 DOWNTIME을 사용하여 이전 작업을 다시 실행해야 합니다.\n"
		+ "\n* DOWNTIME: 작동 중지 시간이 필요한 모든 단계를 실행합니다."
		+ " 예를 들어, 전환 단계를 작업에서 실행합니다.\n"
		+ "\n이 모드를 사용할 때는 작동 중지 시간 전 모든 단계가 PRE_DOWNTIME exec_mode 옵션을 지정한 작업에서 성공적으로 실행되었다고 간주합니다.\n"
		+ "\nexec_mode를 지정하지 않을 경우 기본값은 FULL입니다.\n"
		+ "\t\t\t\t   \t\t\n"
		+ "\t-ignore_pre_req\n"
		+ "   \t\t모든 필요 조건 XML 검증을 무시합니다.       \n"
		+ "    \n"
		+ "출력 열:\n"
		+ "    프로시저 이름\n"
		+ "\n"
		+ "\n"
		+"예제:\n"
		+ "\t\n"
		+ "       다음 명령은 지정된 실행 모드가 없는 이전을 시작합니다. 이전 방법이 ONLINE_DATAGUARD인 경우 기본 실행 모드는 FULL입니다.\n"
		+ "\n"
		+ "\t\t\temcli migrate_db -file=<매핑 XML 파일 경로>\n"
		+ "\t\t\t\n"
		+ "\t다음 명령은 PRE_DOWNTIME 실행 모드를 사용하는 이전을 시작합니다. \n"
		+ "\t\t\t\n"
		+ "\t\t\t\t\temcli migrate_db -file=<매핑 XML 파일 경로> -exec_mode=\"PRE_DOWNTIME\"\n"
		+ "\t\t\t\t\t\n"
		+ "다음 명령은 DOWNTIME 실행 모드를 사용하는 이전을 시작합니다.\n"
		+ "\t\t\t\t\temcli migrate_db -file=<매핑 XML 파일 경로> -exec_mode=\"DOWNTIME\"\n"
		+ "\t\t\t\t\n"
		+ "\t\t\t\n"
		+ "\t다음 명령은 지정된 실행 모드가 없으며 모든 필요 조건 XML 검증을 무시하는 이전을 시작합니다.\n"
		+ "\n"
		+ "\t\t\temcli migrate_db -file=<매핑 XML 파일 경로> -ignore_pre_req\n"
		},
		
		{
		 "MOVE_DB_SUMMARY", 
		 "\t\t\t\t-- 지정된 디렉토리 위치에 소스 및 대상 데이터베이스 매핑이 있는 샘플 XML 파일을 생성합니다."
		},
		
		{
		 "GET_SAMPLE_XML_USAGE",
		 "구문\n\n"
		 + "emcli get_sample_migration_xml\n"
		 + "   -migration_type=<이전 유형>\n"
		 + "   [-file_name=<파일 이름>]\n"
		 + "   [-directory=<디렉토리 경로>]\n"
		 + "\n\n"
		 + "\n설명\n\n"
		 + "\n선택된 이전 방법을 기반으로 소스 및 대상 매핑을 보여주는 샘플 XML 이전 파일을 지정된 디렉토리 위치에 생성합니다.\n"
		 + "\n옵션\n\n"
		 + "\n   -migration_type\n"
		 + "        데이터베이스 이전 유형입니다. 허용되는 값은 ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP입니다.\n"
		 + "        \n"
		 + "        \n"
		 + "   -file_name\n"
		 + "       샘플 이전 파일의 이름입니다. 지정된 확장자가 없을 경우 기본값은 xml입니다. 지정된 파일 이름이 없을 경우 기본값은 SampleMigrationXML.xml입니다. \n"
		 + "   -directory\n"
		 + "        샘플 파일 저장 위치입니다. 지정된 디렉토리가 없을 경우 기본값은 현재 디렉토리입니다.\n"
		 + "\n출력:\n"
		 + "    성공 또는 오류 메시지\n"
		 + "\n"
		 + "\n예\n"
		 + "\n"
		 + "       다음 예에서는 현재 디렉토리에 이름이 SampleMigrationXML.xml인 XML 이전 파일을 생성합니다. 샘플 이전에는 Data Guard 이전 방법이 사용됩니다.\n"
		 + "\n"
		 + "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n"
		 + "     \n"
		 + "      다음 예에서는 /scratch/aime 디렉토리에 이름이 DataguardMapping.xml인 XML 이전 파일을 생성합니다. 샘플 이전에는 Data Guard 이전 방법이 사용됩니다.\n"
		 + "\n"
		 + "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"
		},
		
		{
		 "GET_SAMPLE_XML_SUMMARY",
		 "\t\t\t\t--지정된 디렉토리 위치에 소스 및 대상 데이터베이스 매핑이 있는 샘플 XML 파일을 생성합니다."
		},
		
		{
		 "FILE_NAME_EMPTY",
		 "오류: 파일 이름은 비워 둘 수 없습니다."	
		},
		
		{
		 "FILE_DOES_NOT_EXISTS",
		 "오류: 지정된 위치에 파일이 존재하지 않습니다."	
		},
		
		{
		 "FILE_READ_ERROR",
		 "오류: 파일 읽기 오류입니다."	
		},
		
		{
		 "MOVE_DB_HELP_GROUP",
		 "데이터베이스 이전 동사"	
		},
		
		{
		 "XML_SAVE_SUCCESS",
		 "매핑 XML이 성공적으로 저장되었습니다. 파일 위치: "	
		},
		
		{
		 "INTERNAL_ERROR",
		 "내부 오류: "	
		} };
}
