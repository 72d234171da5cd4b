/*
 * Holds Korean translations of the RAC conversion messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Korean locale from the _ko suffix, so a caller asks for a
 * message by key and gets the Korean string.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Keys must exactly match the ones callers look up, because lookup compares whole strings, and
   * this set of twelve matches the other locale bundles here.
   */
  static final Object[][] contents = { { "CLUSTER_HOST_LIST_REQUIRED", "구문 오류: 클러스터 호스트 목록이 필요합니다."} , 
                                       { "INVALID_TARGET", "부적합한 데이터베이스 대상입니다."} , 
                                       { "REQUIRED_SERVERPOOL", "서버 풀 목록을 지정하십시오."} ,
                                   	   { "INVALID_CONFIG_TYPE", "구성 유형에 대해 지정된 값이 부적합합니다. 적합한 값은 ADMIN_MANAGED 또는 POLICY_MANAGED입니다."} ,
                                   	   { "INVALID_NAMED_HOST_CREDS", "부적합한 호스트 인증서입니다."} ,
                                   	   { "INVALID_NAMED_DB_CREDS", "부적합한 데이터베이스 인증서입니다."} ,
                                   	   { "SOURCEDB_NOT_CONNECTABLE", "소스 데이터베이스에 접속할 수 없습니다."} ,
                                   	   { "RCONFIG_JOB_SUBMITTED", "RAC로 데이터베이스 변환 작업 {0}이(가) 성공적으로 제출되었습니다. 작업 실행 ID: {1}"} ,
                                   	   { "JOB_SUBMISSION_FAILED", "RAC로 데이터베이스 변환 작업을 제출할 수 없습니다."} ,
                                   	   { "JOB_PREPARE_FAILED", "작업 준비 중 오류가 발생했습니다."} ,
                                   	   { "NOT_A_CLUSTER", "데이터베이스 호스트가 클러스터의 일부가 아닙니다."},
                                   	   { "SOURCEDB_NOT_IN_ARCHIVE_MODE ", "데이터베이스가 아카이브 로그 모드가 아닙니다. -suspendAfterCopy는 소스 데이터베이스가 아카이브 로그 모드인 경우에만 사용할 수 있습니다."}
  } ;

  /**
   * Hands back the same static array on every call, not a copy.
   */
  public Object[][] getContents()
  { 
    return contents;
  }

}
