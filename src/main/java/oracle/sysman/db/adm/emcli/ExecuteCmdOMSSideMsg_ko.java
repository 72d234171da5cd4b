/*
 * Korean text for the ExecuteCmd message keys, chosen by getBundle for locales whose language is
 * ko. A key missing from this table falls back to the parent bundle. TARGET_DOES_NOT_EXIST_ERR
 * keeps {0} for the target names given by the caller.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * ExecuteCmd OMS side messages
 */
public class ExecuteCmdOMSSideMsg_ko extends ListResourceBundle
{
  // OMS-side messages for ExecuteCmd
  static final Object[][] contents = {
    // TARGET_DOES_NOT_EXIST_ERR
    {"TARGET_DOES_NOT_EXIST_ERR", "오류: \"{0}\" 대상이 존재하지 않습니다."},
    // CREDSET_AND_CREDS_ERROR
    {"CREDSET_AND_CREDS_ERROR",
     "\"credential_set_name\" 및 무효화된 인증서를 지정하는 임의 매개변수를 가질 수 없습니다.\n"},
    // NO_CREDS_ERROR
    {"NO_CREDS_ERROR",
     "무효화된 인증서가 있을 경우 필요한 인증서를 모두 지정해야 합니다.\n" +
     "필요한 무효화 인증서 매개변수는 \"execute_sql\"에 대한 도움말을 참조하십시오.\n"},
    // INVALID_TARGET
    {"INVALID_TARGET",
     "데이터베이스 대상, 데이터베이스를 포함하는 그룹, ASM(Automatic Storage Management) 대상 또는 ASM을 포함하는 그룹만 \"execute_sql\" 명령에 지정할 수 있습니다.\n"},
    // INVALID_CREDENTIAL_SET_NAME
    {"INVALID_CREDENTIAL_SET_NAME",
     "인증서 집합 이름이 부적합합니다. 적합한 인증서 집합 이름은 \"execute_sql\"에 대한 도움말을 참조하십시오.\n"},
    // TARGETS_SUCCEEDED
    {"TARGETS_SUCCEEDED", "성공한 대상"},
    // NO_CREDENTIALS_SET
    {"NO_CREDENTIALS_SET",
     "일부 대상의 선호 인증서가 존재하지 않습니다.\n"},
    // EXECUTION_SUMMARY
    {"EXECUTION_SUMMARY", "실행 요약"},
    // TARGETS_FAILED
    {"TARGETS_FAILED", "실패한 대상"}
  };

  /**
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is returned each time, and ListResourceBundle reads it once to fill
    // its lookup map.
    return contents;
  }
}
