/*
 * Korean message texts for the ConsolidateDbOMSSideMsg bundle, picked by ResourceBundle.getBundle
 * for the ko locale.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_ko extends ListResourceBundle
{

  /**
   * Key-text rows; the allowed migration type names inside INVALID_MIGRATION_TYPE stay in English
   * as literal values.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","오류: 파일 콘텐츠는 비워 둘 수 없습니다."},
    {"INVALID_EXEC_MODE", "오류: 부적합한 실행 모드입니다. "},
    {"MIGRATION_TYPE_EMPTY", "오류: 이전 유형은 비워 둘 수 없습니다. "},
    {"INVALID_MIGRATION_TYPE", "오류: 이전 유형이 부적합합니다. 허용되는 값은 ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP입니다."},
    {"INTERNAL_ERROR", "내부 오류: 자세한 내용은 로그 파일을 확인하십시오."},
    {"SUBMIT_ERR_MSG", "클라우드 이전 작업을 제출하는 중 오류가 발생했습니다."},
    {"INVALID_PAYLOAD_FILE_LOC", "부적합한 페이로드 파일 위치"},
    {"INVALID_PAYLOAD_FILE_READ", "입력 페이로드 읽기 예외사항"},
    {"INVALID_PAYLOAD_FILE_PARSE", "cloud_migrate 동사 명령 구문분석을 실패했습니다."}

  };

  /**
   * Returns the static array without copying.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
