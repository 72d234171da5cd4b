/*
 * Supplies Korean text for the validate_server_generated_alerts command as key/value rows that
 * ResourceBundle lookups read by key. There are several kinds of rows: fixed labels, error and
 * warning texts, the full usage screen, and output row patterns. Numbered markers such as {0} are
 * slots meant to be filled by position. For example, CSV_FORMAT has nine slots, {0} to {8},
 * matching the nine headings in COMMA_SEPARATED_FORMAT_TITLE. Both TABULAR_FORMAT rows take ten,
 * with {0} as the record number. In MISSING_OBJECT_WARNING_MESSAGE, {3} and {4} each appear three
 * times, so one argument fills every copy.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * The _ko suffix on the class name lets ResourceBundle.getBundle choose this class for the Korean
 * language under the base name DBSvrGenAlertMetOMSSideMsg. If a bundle under that base name
 * exists, keys missing here fall back to it. Some values stay in English or equal their key, such
 * as "rac_database", "oracle_database", "VALUE" and "DO_NOT_CHECK", so text built from them is the
 * same in Korean output. Keys must match the caller's spelling exactly, including
 * "WARING_THRESHOLD" and "GET_GROUP_MEMEBER_ERROR".
 */
public class DBSvrGenAlertMetOMSSideMsg_ko extends ListResourceBundle
{
  // Korean messages of the validate_server_generated_alerts command
  private static final Object[][] contents = {
{ "TARGET_INFO", "target[name={0}, type={1}]"},
{ "METRIC_INFO", "metric[name={0}, column={1}, key={2}]"},
{ "METRIC_NAME", "측정항목 이름"},
{ "WARNING_OPERATOR", "경고 연산자"},
{ "WARING_THRESHOLD", "경고 임계값"},
{ "CRITICAL_OPERATOR", "위기 연산자"},
{ "CRITICAL_THRESHOLD", "위기 임계값"},
{ "COLUMN_LABEL", "열 레이블"},
{ "TARGET_METRIC", "대상 측정항목"},
{ "INSTANCE_NAME", "인스턴스 이름"},
{ "OBSERVATION_PERIOD", "관찰 기간"},
{ "CONSECUTIVE_OCCURANCES", "연속 발생"},
{ "OBJECT_TYPE", "객체 유형"},
{ "REPOSITORY_METRIC", "저장소 측정항목"},
{ "METRIC_LABEL", "측정항목 레이블"},
{ "TARGET_CONNECTION_FAILURE", "대상 데이터베이스에 접속할 수 없습니다."},
{ "TABLESPACE_MANUAL_REMOVAL_REQUEST", "이 테이블스페이스는 동기화되지 않았습니다. 수동으로 제거해 보십시오."},
{ "STATUS", "상태"},
{ "TARGET_NAME", "대상"},
{ "TARGET_TYPE", "유형"},
{ "INSTANCE_NAME", "인스턴스 이름"},
{ "REPOSITORY_METRIC_LIST", "저장소 측정항목 목록"},
{ "TARGET_METRIC_LIST", "대상 측정항목 목록"},
{ "MISMATCH_LIST", "불일치 목록"},
{ "EMPTY_LIST", "빈 목록"},
{ "ELEMENT", "요소"},
{ "EMPTY_MAP", "빈 맵"},
{ "VALUE", "VALUE"},
{ "REMOVE_FROM_MAP_FAILED_REPO", "저장소에서 이 키={0}을(를) 제거할 수 없습니다."},
{ "FIX_FAILURE", "수정할 수 없음"},
{ "TO_FIX_THRESHOLD", "임계값 수정"},
{ "RECORD_NUMBER", "레코드"},
{ "DATABASE_NAME", "데이터베이스 이름"},
{ "DATABASE_TYPE", "데이터베이스 유형"},
{ "METRIC_GROUP", "측정항목 그룹"},
{ "OBJECT_NAME", "객체 이름"},
{ "CRITICAL_THRESHOLD_TARGET", "DB의 위기 임계값"},
{ "CRITICAL_THRESHOLD_REPOS", "저장소의 위기 임계값"},
{ "WARNING_THRESHOLD_TARGET", "DB의 경고 임계값"},
{ "WARNING_THRESHOLD_REPOS", "저장소의 경고 임계값"},
  // complete usage
  { "COMMAND_USAGE",
      " emcli validate_server_generated_alerts\n" +
      "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
      "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
      "     [-help]\n\n" +
      "  버전: 1\n\n" +
      "  설명:\n" +
      "     이 동사는 Enterprise Manager와 대상 데이터베이스 간에 데이터베이스 서버에서 생성된\n" +
      "     경보 측정항목 임계값을 비교하고 동기화하는 데 사용될 수 있습니다. 이 동사는\n" +
      "     하나 이상의 특정 데이터베이스 대상 또는 Enterprise Manager 그룹을\n" +
      "     지정하여 사용할 수 있습니다. 그룹이 지정된 경우 비교 및 동기화 작업은\n" +
      "     해당 그룹 및 모든 하위 그룹에 있는 모든 데이터베이스 대상에 대해 실행됩니다.\n" +
      "     동사는 동기화되지 않은 서버에서 생성된 경보 측정항목 임계값당 행을 하나씩\n" +
      "     생성합니다. 각 행은 EM 및 대상 데이터베이스의 측정항목 이름, 객체 이름,\n" +
      "     위기 및 경고 임계값과 같은 세부정보를 포함합니다. 각 값은 콤마로 구분됩니다.\n" +
      "     동기화되지 않은 임계값의 세부 보고서를 가져오려면\n" +
      "     -verbose 옵션을 사용하십시오.\n" +
      "     동사를 사용하면 -fix 옵션을 지정하여 EM과 대상 데이터베이스 간에 임계값을\n" +
      "     동기화할 수 있습니다. 동기화는 EM을 기준으로 사용합니다. EM의 서버에서 생성된\n" +
      "     경보 측정항목 임계값은 동기화 작업 동안 대상 데이터베이스로\n" +
      "     이동됩니다.\n\n" +
      "  옵션:\n" +
      "     -fix: 서버에서 생성된 경보 측정항목 임계값을 Enterprise Manager와 지정된 데이터베이스 대상 간에 동기화합니다.\n" +
      "     -group: Enterprise Manager 그룹의 이름입니다.\n" +
      "     -help: 도움말 메시지를 표시합니다.\n" +
      "     -targets: 대상 이름, 대상 유형 쌍입니다. 이 옵션은 -group 옵션과 함께 사용할 수 없습니다.\n" +
      "     -verbose: 동기화되지 않은 임계값의 세부 보고서를 제공합니다.\n\n" +
      "  참고:\n" +
      "     - 동사는 존재하지 않는 객체(예: 존재하지 않는 테이블스페이스) 때문에 일부 측정항목을 대상 데이터베이스로 이동하지 못할 수 있습니다.\n" +
      "     - 명령의 기본 출력 형식은 콤마로 구분된 값(CSV)입니다.\n\n" +
      "  예:\n" +
      "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
      "        'ProdGroup' 그룹의 적합한 모든 대상에 대한 임계값을 비교합니다.\n\n" +
      "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
      "        'ProdGroup' 그룹의 적합한 모든 대상에 대한 임계값을 비교하고 수정합니다.\n\n" +
      "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
      "        개별적으로 Enterprise Manager와 'ProdDb'(RAC 인스턴스 포함) 및 'TestDb' 간의 임계값을 비교합니다.\n\n" +
      "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
      "        개별적으로 Enterprise Manager와 대상 데이터베이스 'ProdDb' 및 'TestDb' 간의 임계값을 비교하고 수정합니다.\n\n" +
      "     emcli validate_server_generated_alerts -help\n" +
      "        이 메시지를 표시합니다."},
{ "TOO_MANY_ARGUMENTS_ERROR", "오류: 명령 구문이 부적합합니다. target_names 목록과 대상 유형 또는 그룹 이름을 제공하십시오."},
{ "MISSING_TARGETTYPE", "오류: target_type을 제공하십시오."},
{ "MISSING_TARGETNAME", "오류: target_names를 제공하십시오."},
{ "MISSING_TARGETGROUP", "오류: 그룹을 제공하십시오."},
{ "MISSING_TARGETTYPE_AND_TARGET_NAME", "오류: target_names와 target_type을 제공하십시오."},
{ "METRICS_LABEL_MAP_ERROR", "오류: 측정항목 레이블 맵을 생성할 수 없습니다. 원인: Enterprise Manager 저장소에 접속할 수 없습니다. 권장 사항: 저장소 접속을 확인하십시오."},
{ "UNEXPECTED_ERROR", "emcli validate_server_generated_alerts를 실행하려고 시도하는 중 예상치 않은 예외사항이 발생했습니다."},
{ "NO_TARGETS_WERE_FOUND_ERROR", "대상을 찾을 수 없습니다."},
{ "RAC_INSTANCES_READING_ERROR", "오류: {0} RAC 인스턴스 {1} 읽기를 실패했습니다.\n"},
{ "NO_THRESHOLD", "없음"},
{ "GET_GROUP_MEMEBER_ERROR", "그룹 [name={0}] 데이터베이스 멤버 가져오기를 실패했습니다."},
{ "CANNOT_VERIFIY_TARGETS_EXISTANCE", "오류: 대상이 존재하는지 확인할 수 없습니다.\n 대상[이름={0}, 유형={1}]"},
{ "TARGET_DOESNT_EXIST", "오류: 대상[이름={0}, 유형={1}]이 존재하지 않습니다.\n원인: Enterprise Manager 모니터링 대상에서 대상을 찾을 수 없습니다.\n권장 사항: Enterprise Manager에서 대상이 존재하는지 확인하고 올바른 권한을 보유하고 있는지 확인하십시오."},
{ "COMMA_SEPARATED_FORMAT_TITLE", "데이터베이스 이름, 데이터베이스 유형, 측정항목 그룹, 측정항목 이름, 객체 이름, DB의 위기 임계값, EM의 위기 임계값, DB의 경고 임계값, EM의 경고 임계값"},
{ "FAILED_CONNECT_FETCH_METRICS", "오류: 대상[이름={0}, 유형={1}]에 접속하여 측정항목을 인출하는 데 실패했습니다."},
{ "TARGET_PROCESSING_FAILED", "오류: 대상 [이름={0}, 유형={1}]의 측정항목에 접속하여 인출하는 데 실패했습니다."},
{ "GROUP_TYPE", "대상 데이터베이스에 접속하여 측정항목을 인출하는 데 실패했습니다."},
{ "RAC_DATABASE_TYPE", "rac_database"},
{ "SI_DATABASE_TYPE", "oracle_database"},
{ "RAC_DATABASE_NAME", "RAC 데이터베이스 이름"},
{ "COMPARSION_UNEXPECTED_ERROR", "입계값을 비교하는 중 예상치 않은 예외사항이 발생했습니다."},
{ "REMOVE_THRESHOLD_ERROR", "측정항목을 제거할 수 없습니다."},
{ "SET_REMOVE_METRIC_ERROR", "경고: 측정항목을 대상으로 설정하거나 Enterprise Manager에서 제거할 수 없습니다."},
{ "TARGET_FIX_STATEMENT_ERROR", "오류: 대상에서 명령문을 실행할 수 없습니다. 대상 접속과 권한을 확인하십시오."},
{ "PROCESSING_FOR", "대상 [name={0}, type={1}]에 대해 처리하는 중"},
{ "NONE", "없음"},
{ "REPOS_READ_THRESHOLDS_FAILURE", "저장소에서 임계값을 가져올 수 없습니다. 저장소 접속과 권한을 확인하십시오."},
{ "UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "저장소에서 측정항목 임계값을 가져오는 중 예상치 않은 예외사항이 발생했습니다."},
{ "TARGET_READ_THRESHOLDS_FAILURE", "대상에서 임계값을 가져올 수 없습니다. 저장소 접속과 권한을 확인하십시오."},
{ "UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE", "대상에서 측정항목 임계값을 가져오는 중 예상치 않은 예외사항이 발생했습니다."},
{ "REPOS_CONNECTION_FAILURE", "저장소에 대한 접속을 실패했습니다."},
{ "FIXING_THRESHOLDS_FAILURE", "임계값을 수정할 수 없습니다."},
{ "GET_INSTANCE_NAME_FAILURE", "데이터베이스 인스턴스 이름 {0}을(를) 가져올 수 없습니다."},
{ "GET_INSTANCE_NAME_EXCEPTION", "데이터베이스 인스턴스 이름 {0}을(를) 가져오려고 시도하는 중 예외사항이 발생했습니다."},
{ "GET_INSTANCE_NAME_FAILURE_RAC", "데이터베이스 인스턴스 이름을 가져올 수 없습니다."},
{ "UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "RAC 인스턴스를 가져오는 중 예상치 않은 예외사항이 발생했습니다."},
{ "SUCCESSFULLY_FIXED_THRESHOLDS", "임계값이 성공적으로 수정되었습니다."},
{ "INSTANCE_CONNECTION_FAILURE", "RAC 인스턴스에 대한 접속을 가져올 수 없습니다."},
{ "UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS", "RAC 임계값을 수정하려는 중 예상치 않은 예외사항이 발생했습니다."},
{ "GET_RAC_INSTANCES_FAILURE", "저장소에서 인스턴스를 읽을 수 없습니다."},
{ "UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES", "저장소에서 인스턴스를 읽으려는 중 예상치 않은 예외사항이 발생했습니다. "},
{ "PROCESS_THRESHOLDS_FAILURE", "임계값 처리를 실패했습니다."},
{ "TARGET_IS_IN_SYNC", "이 대상[이름={0}, 유형={1}]은 동기화된 상태입니다."},
{ "RAC_INSTANCE_IS_IN_SYNC", "이 대상[이름={0}, 유형={1}, 인스턴스={2}]은 동기화된 상태입니다."},
{ "RAC_DATABASE_IS_IN_SYNC", "이 대상 [이름={0}, 유형={1}]은(는) 동기화된 상태입니다. RAC 인스턴스는 동기화된 상태이거나 동기화된 상태가 아닐 수 있습니다."},
{ "SUCCESSFULLY_FIXED_DIFFERENCES", "일치하지 않는 임계값이 성공적으로 수정되었습니다."},
{ "UNAUTHORIZED_ACCESS", "오류: 대상[이름={0}, 유형={1}]에 대한 현재 인증서를 사용하여 대상에 액세스할 수 없습니다.\n" +
                         "원인: 대상에 액세스할 수 있는 충분한 권한이 사용자 {2}에게 없습니다.\n" +
                         "권장 사항: 액세스 권한을 확인하십시오.\n"},
{ "USER", "사용자" },
{ "TABLESPACE", "테이블스페이스" },
{ "INVALD_TARGET", "부적합한 대상[targetName={0}, targetType={1}]" },
{ "UNEXISTING_TARGET", "대상[targetName={0}, targetType={1}]이 존재하지 않습니다." },
{ "UNEXISTING_GROUP", "그룹[groupName={0}]이 존재하지 않습니다." },
{ "DO_NOT_CHECK", "DO_NOT_CHECK" },
{ "TABLESPACE_DEFAULT", "기본값" },
{ "INVALID_TARGET_MESSAGE", "오류: 부적합한 대상[이름={0}, 유형={1}]\n원인: 지정된 대상이 존재하지 않습니다.\n권장 사항: 대상 이름의 철자와 대상 유형을 확인하십시오. 적합한 대상 유형: oracle_database, rac_database"},
{ "MISSING_OBJECT_WARNING_MESSAGE", "경고: 측정항목[이름={0}, 열={1}{2}]\n대상[이름={3}, 유형={4}]에 대한 임계값을 \n푸시하는 데 실패했습니다.\n원인: 데이터베이스 대상에 객체가 존재하지 않습니다.\n권장 사항:\n- 현재 경보에 영향을 미치지 않으므로 무시해도 됩니다. 또는\n- Enterprise Manager 측정항목 설정을 수정하여 대상 측정항목 설정에서 해당 객체를 제거하십시오. 또는\n- 데이터베이스에 객체를 추가한 다음 CLI emcli(validate_server_generated_alerts -target=\"{3}:{4}\" -fix)를 다시 실행하십시오. \n- 또한 나중에 객체를 데이터베이스에 추가할 예정인 경우 객체를 추가한 후 fix 옵션과 함께 CLI emcli(validate_server_generated_alerts -target=\"{3}:{4}\" -fix)를 다시 실행하십시오."},
{ "MISSING_TARGET_TYPE", "오류: 대상 유형이 누락되었습니다.\n원인: 대상 [이름={0}]에 대해 적합한 대상 유형이 없습니다.\n권장 사항: 명령의 도움말에서 적합한 대상 유형을 확인하십시오.\n"},
{ "INVALID_TARGET_TYPE", "오류: 부적합한 대상 이름 및 유형 조합입니다. ({0}) 근처를 검사하십시오.\n권장 사항: 대상 이름 및 유형을 확인하십시오.\n"},
{ "INVALID_INSTANCE_FOR_RAC_DB", "해당 대상 [이름={1}, 유형={2}]이(가) EM에서 검색되지 않았으므로 {0} 인스턴스가 처리되지 않았습니다."},
{ "STATEMENT_TIMEOUT", "오류: 대상 [이름={0}, 유형={1}]에 대한 SQL 시간 초과가 발생했습니다. 대상 접속/응답을 확인하십시오."},
{ "THREHOLD_PUSH_WARNING", "\n"
                         + "경고: 일부 측정항목 임계값이 대상으로 푸시되지 않아 validate_server_generated_alerts 출력에 계속 표시됩니다.\n"
                         + "원인: 데이터베이스 대상에 객체가 존재하지 않습니다.\n"
                         + "권장 사항:\n"
                         + "- 현재 경보에 영향을 미치지 않으므로 무시해도 됩니다. 또는\n"
                         + "- Enterprise Manager 측정항목 설정을 수정하여 대상 측정항목 설정에서 해당 객체를 제거하십시오. 또는\n"
                         + "- 데이터베이스에 객체를 추가한 다음 fix 옵션과 함께 CLI validate_server_generated_alerts -fix를 다시 실행하십시오. 또한 나중에 객체를 데이터베이스에 추가할 예정인 경우 객체를 추가한 후 fix 옵션과 함께 CLI validate_server_generated_alerts -fix를 다시 실행하십시오." },
{ "READ_WRITE_MODE_ERROR", "오류: 임계값을 데이터베이스[이름={0}, 유형={1}, 모드={2}]로 푸시할 수 없습니다.\n"
                         + "원인: 데이터베이스가 읽기-쓰기 작업을 위한 공개 모드가 아닙니다.\n"
                         + "권장 사항: 데이터베이스가 읽기/쓰기 모드로 작동 중인지 확인하십시오.\n" },
{ "TABULAR_FORMAT_WITH_KEY", "[레코드={0}]\n"
                         + "데이터베이스 이름={1}\n"
                         + "데이터베이스 유형={2}\n"
                         + "측정항목 그룹={3}\n"
                         + "측정항목 이름={4}\n"
                         + "객체 이름={5}\n"
                         + "DB의 위기 임계값={6}\n"
                         + "Repos의 위기 임계값={7}\n"
                         + "DB의 경고 임계값={8}\n"
                         + "Repos의 경고 임계값={9}\n"},
{ "TABULAR_FORMAT_WITHOUT_KEY", "[레코드={0}]\n"
                         + "데이터베이스 이름={1}\n"
                         + "데이터베이스 유형={2}\n"
                         + "측정항목 그룹={3}\n"
                         + "측정항목 이름={4}\n"
                         + "객체 이름={5}\n"
                         + "DB의 위기 임계값={6}\n"
                         + "Repos의 위기 임계값={7}\n"
                         + "DB의 경고 임계값={8}\n"
                         + "Repos의 경고 임계값={9}\n"},
{ "CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}"},
  };

  /**
   * ListResourceBundle calls this when it first needs a key and builds its lookup table from the
   * rows. Each row is a String key and its value. A null key or value makes that loading throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
   // The static array itself is returned, so every instance of this bundle reads the same rows.
   return contents;
  }
}
