/*
 * Supplies the Korean messages of the database upgrade command as a ListResourceBundle. The keys
 * match the other locale tables, and ResourceBundle falls back to the parent bundle for keys that
 * are not listed.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * The texts are written as raw Hangul, so the compiler's source encoding must read them
   * correctly. In INVALID_VERSION and UPGRADE_JOB_SUBMITTED, {0} is followed directly by a Korean
   * particle. Because MessageFormat binds slots by index, that word order works.
   */
  static final Object[][] contents =
  {
    { "PARAMS_MISSING", "필수 매개변수가 누락되었습니다." },
    { "INVALID_NAMED_HOST_CREDS", "부적합한 호스트 인증서입니다." },
    { "INVALID_NAMED_DB_CREDS", "부적합한 데이터베이스 인증서입니다." },
    { "INVALID_TARGET", "부적합한 데이터베이스 대상입니다." },
    { "SOURCEDB_NOT_CONNECTABLE", "데이터베이스 대상에 접속할 수 없습니다." },
    { "JOB_SUBMISSION_FAILED", "데이터베이스 업그레이드 작업을 제출할 수 없습니다." },
    { "JOB_PREPARE_FAILED", "작업 준비 중 오류가 발생했습니다." },
    { "PARSING_PARAMS_MESSAGE", "명령행 인수 구문 분석 중" },
    { "UPGRADE_JOB_SUBMITTED", "업그레이드 작업 {0}이(가) 성공적으로 제출되었습니다. 작업 실행 ID: {1}" },
    { "INVALID_VERSION", "데이터베이스 버전 {0}에서 업그레이드가 지원되지 않습니다. 10.2.0.4 또는 이후 버전이어야 합니다." },
    { "INVALID_TARGET_TYPE","부적합한 데이터베이스 대상 유형입니다." },
    { "VERSION_FETCH_ERROR", "Enterprise Manager 저장소에서 대상 버전을 검색할 수 없습니다." },
    { "NO_LISTENER_ERROR", "리스너 매개변수가 지정되지 않았습니다. 업그레이드된 데이터베이스를 등록하려면 하나 이상의 리스너를 지정하십시오."},
    { "NO_LISTENER_WARNING", "지정된 리스너가 없어 Enterprise Manager가 업그레이드 후 데이터베이스를 모니터하지 못할 수 있습니다."},
    { "LISTENER_IGNORE_INFO", "이 작업에 리스너 매개변수를 적용할 수 없습니다. 무시됩니다."}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
