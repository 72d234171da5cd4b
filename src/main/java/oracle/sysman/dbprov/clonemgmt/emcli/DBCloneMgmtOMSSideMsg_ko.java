/*
 * Supplies the Korean text for the database clone management command-line messages as a resource
 * bundle keyed by string constants. Java's ResourceBundle lookup picks this class for a Korean
 * locale because of the _ko suffix on the class name. Callers then ask for messages by key, and
 * ListResourceBundle builds its key-to-text map from the array that getContents returns.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Keys not found here are resolved through this bundle's parent chain, following standard
 * ResourceBundle rules, so a key can be added here without any other change to lookup.
 */
public class DBCloneMgmtOMSSideMsg_ko
  extends ListResourceBundle
{
  /**
   * Each inner pair holds a String key and its localized value; ListResourceBundle requires the
   * key at index 0 to be a String. Values such as NO_SUCH_TARGET use MessageFormat-style
   * positional placeholders: {0} is the target name and {1} the target type. In
   * SUBMIT_DP_CONFIRMATION, {0} is the procedure name and {1} fills execution_guid. A few keys,
   * such as CLONES, TEST_MASTERS and SOURCE, map to English text. VERB_EXAMPLE and VERB_EXAMPLES
   * are separate keys with the same value.
   */
  static final Object[][] contents = { { "CLONE_NONCDB_PDB_TITLE", "Full Clone 플러그인할 수 있는 데이터베이스를 생성합니다." }, { "CREATE_FULL_CLONE_TITLE", "Full Clone 데이터베이스 생성" }, { "CREATE_TEST_MASTER_TITLE", "테스트 마스터 데이터베이스 생성" }, { "CREATE_CLONEDB_TITLE", "CloneDB 데이터베이스 생성" }, { "CREATE_SNAP_CLONE_TITLE", "Snap Clone 데이터베이스 생성" }, { "CREATE_SNAPSHOT_CLONE_TITLE", "Exadata Sparse Clone 데이터베이스 생성" }, { "CLONE_TO_CLOUD_TITLE", "Oracle Cloud에 데이터베이스 복제" }, { "ENABLE_TEST_MASTER_TITLE", "데이터베이스를 테스트 마스터로 사용" }, { "DISABLE_TEST_MASTER_TITLE", "데이터베이스를 테스트 마스터로 사용 안함" }, { "LIST_DB_CLONES_TITLE", "데이터베이스 복제 나열" }, { "LIST_TEST_MASTERS_TITLE", "테스트 마스터 데이터베이스 나열" }, { "LIST_DB_BACKUPS_TITLE", "데이터베이스 백업 나열" }, { "LIST_DB_SNAPSHOTS_TITLE", "데이터베이스 스냅샷 나열" }, { "REFRESH_DATABASE_TITLE", "데이터베이스 새로고침" }, { "DELETE_DATABASE_TITLE", "데이터베이스 삭제" }, { "VERB_USAGE", "사용법" }, { "NOTE", "참고" }, { "VERB_EXAMPLE", "예제" }, { "VERB_EXAMPLES", "예제" }, { "SUBMITTING_VERB", "Enterprise Manager 명령행 인터페이스를 통해 프로시저를 제출하는 중..." }, { "ERROR_IN_VERB_SUBMISSION", "동사 제출 중 오류가 발생했습니다." }, { "CHECK_ERRORS", "다음 오류를 확인하십시오." }, { "SUBMIT_DP_CONFIRMATION", "배치 프로시저 \"{0}\"이(가) 성공적으로 제출되었습니다. execution_guid=\"{1}\"." }, { "TRACK_DP_EXECUTION", "다음 명령을 사용하여 이 프로시저의 상태를 추적할 수 있습니다." }, { "ENABLED_AS_TEST_MASTER", "\"{0}\" 데이터베이스가 테스트 마스터로 성공적으로 사용으로 설정되었습니다." }, { "ALREADY_A_TEST_MASTER", "오류: \"{0}\" 데이터베이스는 이미 테스트 마스터입니다." }, { "DISABLED_AS_TEST_MASTER", "\"{0}\" 데이터베이스가 테스트 마스터로 성공적으로 사용 안함으로 설정되었습니다." }, { "NOT_AS_TEST_MASTER", "오류: \"{0}\" 데이터베이스는 테스트 마스터가 아닙니다." }, { "NOT_A_FULL_CLONE", "오류: \"{0}\" 데이터베이스는 Full Clone이 아닙니다." }, { "TARGET_NAME_MISSING", "구문 오류: -target_name은 필수입니다." }, { "TARGET_TYPE_MISSING", "구문 오류: -target_type은 필수입니다." }, { "TARGET_TYPE_INVALID", "오류: -target_type이 부적합합니다. 가능한 값 - <oracle_database | rac_database>." }, { "NO_SUCH_TARGET", "오류: Enterprise Manager에서 모니터되는 \"{1}\" 유형의 \"{0}\" 대상이 없습니다. 적합한 데이터베이스 대상을 지정하십시오." }, { "CLONE_TYPE_MISSING", "구문 오류: -clone_type은 필수입니다." }, { "CLONE_TYPE_INVALID", "오류: -clone_type이 부적합합니다. 가능한 값 - <LIVE | POINT_IN_TIME>." }, { "INPUT_FILE_MISSING", "구문 오류: -input_file은 필수입니다." }, { "PARENT_DATABASE_INFO", "상위 데이터베이스 정보:" }, { "DISPLAY_NAME", "표시 이름" }, { "TARGET_NAME", "대상 이름" }, { "TARGET_TYPE", "대상 유형" }, { "TYPE", "유형" }, { "STATUS", "상태" }, { "ORACLE_HOME_LOCATION", "Oracle 홈 위치" }, { "DATABASE_VERSION", "데이터베이스 버전" }, { "HOST", "호스트" }, { "CLUSTER", "클러스터" }, { "CLONES", "CLONES" }, { "PDB_FULL_CLONES", "Full Clone 플러그인할 수 있는 데이터베이스" }, { "FULL_CLONES", "Full Clone" }, { "CLONEDB", "CloneDB" }, { "SNAP_CLONES", "Snap Clone" }, { "SPARSE_CLONES", "Exadata 스냅샷 복제" }, { "TEST_MASTERS", "TEST MASTERS" }, { "CLONE_CATEGORY", "복제 범주" }, { "TEST_MASTER", "테스트 마스터" }, { "DATA_MASKED", "마스크된 데이터" }, { "OWNER", "소유자" }, { "PARENT_DATABASE_NAME", "상위 데이터베이스 이름" }, { "PARENT_DATABASE_TYPE", "상위 데이터베이스 유형" }, { "INFO_NOT_AVAILABLE", "정보를 사용할 수 없음" }, { "NO_DATABASE_CLONES", "\"{0}\"에서 생성된 복제가 없습니다." }, { "NO_TEST_MASTERS", "\"{0}\"에서 생성된 테스트 마스터가 없습니다." }, { "NO_TEST_MASTERS_OVERALL", "사용 가능한 테스트 마스터가 없습니다." }, { "PRINT_PROPERTIES_NOT_APPLICABLE", "-print_properties 옵션은 -{0}에 적용할 수 없습니다." }, { "TARGET_NOT_ON_EXADATA", "\"{0}\" 데이터베이스는 Exadata에 없습니다." }, { "REFRESH_PROPS_NOT_AVAILABLE", "오류: -refreshDatabase는 데이터베이스 복제 관리 플로우를 사용하여 생성된 복제에만 적용할 수 있습니다." }, { "EXATM_REFRESH_NOT_APPLICABLE", "오류: -refreshDatabase는 Exadata 테스트 마스터 데이터베이스에 지원되지 않습니다." }, { "SNAPSHOT_REFRESH_NOT_APPLICABLE", "오류: -refreshDatabase는 Exadata Sparse Clone에 지원되지 않습니다." }, { "PROPS_ERROR_CORRECTION", "오류를 해결하고 다시 제출하십시오." }, { "DATABASE_BACKUPS", "DATABASE BACKUPS" }, { "DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS" }, { "BACKUP_NAME", "백업 이름" }, { "SNAPSHOT_NAME", "스냅샷 이름" }, { "PROFILE_NAME", "프로파일 이름" }, { "BACKUP_TYPE", "유형" }, { "PROFILE_VERSION_URN", "프로파일 버전 URN" }, { "PROFILE_PATH", "프로파일 경로" }, { "BACKUP_TAG", "백업 태그" }, { "BACKUP_CREATED", "생성" }, { "NO_DATABASE_BACKUPS", "사용 가능한 RMAN 백업 또는 이미지 프로파일이 없습니다." }, { "NO_DATABASE_SNAPSHOTS", "사용 가능한 데이터베이스 스냅샷 프로파일이 없습니다." }, { "PARENT", "상위" }, { "SOURCE", "SOURCE DATABASE" }, { "TARGET", "대상" }, { "NAME", "이름" }, { "SUBMITTING", "데이터베이스 복제 프로시저를 제출하는 중..." }, { "SUBMITTED", "배치 프로시저가 성공적으로 제출되었습니다." }, { "INPUT_FILE_NOT_PRESENT", "속성이 포함된 입력 파일은 복제 작업 제출 시 필수입니다." }, { "CLONE_TYPE_NOT_PRESENT", "'CLONE_TYPE' 속성은 필수입니다." }, { "ERROR_IN_SUBMISSION", "데이터베이스 복제 작업을 제출하는 중 오류가 발생했습니다." } };

  /**
   * ListResourceBundle calls this to load the message table, so the key set it sees is exactly the
   * pairs in contents.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every lookup of this bundle reads the same pairs.
    return contents;
  }
}
