/*
 * Supplies the Korean texts for the database clone command's progress, syntax-error, credential
 * and job-submission messages as a java.util.ListResourceBundle. When ResourceBundle.getBundle is
 * asked for this bundle family with a Korean locale, the _ko suffix on the class name is what
 * selects this class. Any key missing here is then looked up in the family's parent bundle. The
 * only state is the static contents table, which getContents hands to the ListResourceBundle
 * superclass for lookups by key.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * The class must stay public with its implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates it by reflection from its name.
 */
public class  DBCloneOMSSideMsg_ko extends ListResourceBundle
{
	/**
	 * Each row is a pair of a String key followed by its Korean text. The keys match those in the
	 * other locale bundles shown, so renaming one here breaks only the Korean lookup. Texts with
	 * {0} or {1} are MessageFormat-style slots; for example, the JOB_SUBMISSION text takes two
	 * arguments. A null key or value makes ListResourceBundle throw NullPointerException when it
	 * loads the table.
	 */
	static final Object[][] contents =
	{
		{"PARSING_CMD_LINE_ARGS",  "명령행 인수 구문 분석 중..."},
		{"VALIDATING_PARAMS",      "매개변수 검증 중..."},
		{"JOB_PREPARATION",        "데이터베이스 복제 작업 제출 준비 중..."},
		{"JOB_SUBMISSION",         "복제 작업 {0}이(가) 성공적으로 제출되었습니다. 작업 실행 ID: {1}"},

		{"SYNTAX_ERROR_CLONE_TYPE", 
                 "구문 오류: clone_type은 \"DUPLICATE\", \"STAGING\" 또는 \"EXISTING_BACKUP\"이어야 합니다."},

		{"SYNTAX_ERROR_SOURCE_STAGING_AREA",          
                 "구문 오류: source_staging_area는 \"clone_type\"이 \"STAGING\"일 때만 지정할 수 있습니다."},

		{"SYNTAX_ERROR_INVALID_STORAGE_TYPE", 
                 "구문 오류: storage_type은 ASM 또는 FILE_SYSTEM이어야 합니다."},


		{"DEFAULT_JOB_DESC",      
                 "Enterprise Manager 명령행 인터페이스를 통해 복제 작업이 제출되었습니다."},


		{"NO_CREDENTIALS_SET",           
                 "오류: \"{0}\" 대상에 대한 데이터베이스 또는 호스트 선호 인증서를 검색할 수 없습니다."},

		{"NO_WIN_SVC_CREDENTIALS_SET",    
                 "경고: Windows 서비스 호스트 대상 \"{0}\"에 대한 선호 인증서를 검색할 수 없습니다."},

		{"NO_NAMED_CREDENTIALS_SET",  
                 "오류: 사용자 \"{1}\"에 대한 이름이 지정된 인증서 \"{0}\"을(를) 검색할 수 없습니다."},

		{"INVALID_CRED_TYPE",       
                 "오류: 인증서 유형 \"{1}\"에 대한 \"{0}\" 인증서가 부적합합니다."},

		{"SYNTAX_ERROR_NO_ASM_CREDS",            
                 "구문 오류: asm_inst_creds_name이 storage_type=ASM에 대해 지정되지 않았습니다."},

		{"SYNTAX_ERROR_NO_DATABASE_AREA",        
                 "구문 오류: dest_recovery_area가 지정된 경우 dest_database_area를 지정해야 합니다."},

		{"SYNTAX_ERROR_LISTENER_NAME_PORT",   
                 "구문 오류: dest_listener_name 및 dest_listener_port는 함께 지정해야 합니다."},

		{"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
                 "구문 오류: dest_listener_name 및 dest_listener_port 매개변수는 dest_listener_selection=GRID_INFRA에 대해 부적합합니다."},

		{"ERROR_CLONE_JOB_SUBMISSION",
                 "복제 데이터베이스 작업을 제출하는 중 오류 발생: "},


		{"ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
                 "오류: source_staging_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오."},


		{"ERROR_STAGING_AREA_INSIDE_ROOH",
                 "오류: dest_staging_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오."},

		{"ERROR_DATABASE_AREA_INSIDE_ROOH", 
                 "오류: dest_database_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오."},

		{"ERROR_RECOVERY_AREA_INSIDE_ROOH",    
                 "오류: dest_recovery_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오."},


		{"SYNTAX_ERROR_POINT_IN_TIME",
                 "구문 오류: pitr_date 및 pitr_scn은 함께 지정하면 안됩니다."},

		{"SYNTAX_ERROR_ENCRYPTION_MODE",
                 "구문 오류: encryption_mode는 \"WALLET\", \"PASSWORD\" 또는 \"DUAL\"이어야 합니다."},

		{"SYNTAX_ERROR_BACKUPS_CREDS",
                 "구문 오류: db_backups_creds_name은 encryption_mode=PASSWORD 또는 encryption_mode=DUAL인 경우 지정해야 합니다."},


		{"SYNTAX_ERROR_MEMORY_MANAGEMENT",
                 "구문 오류: memory_management는 \"AUTO\" 또는 \"AUTO_SHARED\"여야 합니다."},

		{"SYNTAX_ERROR_NO_TOTAL_MEMORY",
                 "구문 오류: total_memory_size는 AUTO memory_management인 경우 지정해야 합니다."},

		{"SYNTAX_ERROR_NO_SGA_PGA_MEMORY",
                 "구문 오류: sga_size 및 pga_size는 AUTO_SHARED memory_management인 경우 지정해야 합니다."},


		{"CANNOT_ADD_ARCHIVE_LOG_DEST",
                 "오류: 아카이브 로그 대상은 9개 이상 지정할 수 없습니다."},

		{"SYNTAX_ERROR_BACKUPS_LOCATION",
                 "구문 오류: are_backups_on_dest_host는 db_backups_location과 함께만 지정해야 합니다."},




		{"UNABLE_TO_PARSE_DATA_FILE",
                            "오류: 입력 데이터 파일의 구문을 분석할 수 없습니다."},

		{"INVALID_REFRESH_OPTION",
                            "오류: 새로고침 옵션은 Full Clone 데이터베이스에만 적용할 수 있습니다."},

		{"UNABLE_TO_SET_PROPERTY_VALUE", 
		           "오류: ''{0}'' 속성에 대한 값을 설정할 수 없습니다."},

		{"INVALID_PROFILE_OPTION", 
		           "오류: 새로고침 옵션에서는 프로파일 생성이 지원되지 않습니다."},

		{"DUPLICATE_NOT_SUPPORTED_PRE_11G",
				   "Recovery Manager 복제 옵션 사용은 데이터베이스 11.1.0.0 또는 이후 버전에서만 지원됩니다."}
	};

	/**
	 * ListResourceBundle calls this when the first key is looked up and copies the pairs into its
	 * own hash table. If a key appeared twice, the later row's text would win.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table itself, so every instance of this bundle reads the same
		// rows.
		return contents;
	}                 

}
