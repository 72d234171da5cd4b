/*
 * Supplies Korean text for messages about changing and updating database passwords, stored
 * credentials, privileges, host credentials and user or profile listings, each keyed by a fixed
 * uppercase identifier. The standard ResourceBundle lookup reaches this table through getContents,
 * which hands back one static two-column array of key and text pairs. Many texts carry numbered
 * placeholders from {0} to {2}, which the code that formats them must fill in. Short entries such
 * as USERNAME or LIMIT are bare labels with no placeholders.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * The _ko suffix makes ResourceBundle.getBundle choose this class for Korean locales of the same
 * base name without the suffix. Keys missing here are then looked up in the bundle's parent chain.
 */
public class DBCredsOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row holds exactly two elements, the String key first and its text second.
   * ListResourceBundle copies the rows into its lookup map on the first lookup, so a null key or
   * text throws NullPointerException at that point, and a key listed twice keeps only its later
   * text. Texts split with + and \n, such as CHANGE_DBPASSWORD_SUCCESS, are joined at compile time
   * and print as three lines holding {0}, {1} and {2} in turn.
   */
  private static final Object[][] contents =
  {
      {"NEED_PRIV_DBUSER_ADMIN",
       "데이터베이스 사용자 계정을 관리하려면 EM 사용자에게 {0} 권한이 필요합니다."
      },
      {"NEED_PRIV_CREATE_JOB",
       "지정된 작업을 수행하는 EM 작업을 제출하려면 EM 사용자에게 {0} 권한이 필요합니다."
      },
      {"NEED_PRIV_UPDATE_MONCREDS",
       "모니터링 인증서를 업데이트하려면 EM 사용자에게 {0} 권한이 필요합니다."
      },
      {"NEED_PRIV_UPDATE_CREDS",
       "이름이 지정된 인증서를 업데이트하려면 EM 사용자에게 {0} 권한이 필요합니다."
      },
      {"NEED_PRIV_CONNECT_TARGET",
       "대상에 접속하려면 EM 사용자에게 {0} 권한이 필요합니다."
      },
      {"ONLY_CHANGE_REF",
       "EM 인증서 시스템의 인증서만 업데이트하고 대상에서는 업데이트하지 않도록 요청했습니다."
      },
      {"INVALID_KEY_VAL_ERR",
       "오류: 제공된 대상을 업데이트하는 데 필요한 사용자 이름 또는 키가 EM 인증서 시스템에 존재하지 않습니다."
      },
      {"TARGET_DOES_NOT_EXIST_ERR",
       "오류: 이름이 \"{0}\"이고 유형이 \"{1}\"인 대상이 존재하지 않습니다."
      },
      {"INVALID_OLD_PASSWORD",
       "오류: 사용자 또는 키 값 \"{0}\"에 대해 잘못된 이전 비밀번호가 입력되었습니다. "
      },
      {"INSUFFICIENT_PRIV_ALLREF",
       "오류: 사용자에게 비밀번호의 모든 참조를 업데이트하는 데 필요한 권한이 부족합니다. 필요한 권한: \"{0}\" "
      },
      {"CHANGE_DBPASSWORD_SUCCESS",
       "Enterprise Manager 및 대상 데이터베이스에서 비밀번호를 변경하기 위한 작업이 성공적으로 제출됨: \"{0}\" \n"
       + "작업의 상태를 확인하려면 \"emcli get_jobs -job_id={1}\"을(를) 실행하십시오. \n"
       + "작업 실행 세부정보를 확인하려면 작업 홈 페이지에서 작업 이름 \"{2}\"을(를) 검색하십시오."
      },
      {"UPDATE_DBPASSWORD_SUCCESS",
       "EM의 \"{0}\" 데이터베이스에서 변경된 비밀번호를 업데이트하기 위한 작업을 성공적으로 제출했습니다. \n"
       + "작업 상태를 확인하려면 \"emcli get_jobs -job_id={1}\"을(를) 실행하십시오.\n"
       + "실행 단계 세부정보를 확인하려면 작업 홈 페이지에서 작업 이름 \"{2}\"을(를) 검색하십시오."
      },
      {"RETYPE_DBPASSWORD_ERR",
       "오류: -retype_new_password가 -new_password와 일치하지 않습니다."
      },
      {"VERIFY_OLD_NEW_PASSWORD",
       "오류: -old_password와 -new_password가 동일합니다."
      },
      {"UNSUPPORTED_TARGET_TYPE",
       "오류: 플러그인할 수 있는 데이터베이스에서 비밀번호 변경은 지원되지 않습니다."
      },
      {"UNSUPPORTED_USER_CHANGE_PASSWORD",
       "오류: 대상에서 비밀번호 변경은 SYS 사용자에 대해 지원되지 않습니다."
      },
      {"UPDATE_AT_PARENT",
       "인스턴스 레벨에서 비밀번호를 업데이트할 수 없습니다. {0} 대상에 대한 비밀번호를 업데이트합니다."
      },
      {"SYS_SHOULDBE_AS_SYSDBA_ERR",
       "오류: SYSDBA 또는 SYSOPER로 SYS에 접속해야 합니다. -role 인수를 사용하여 롤을 지정하십시오."
      },
      {"INVALID_PARAMS_REASON_ERR",
       "오류: 하나 이상의 매개변수가 부적합함: \"{0}\""
      },
      {"EITHER_CONNECTAS_OLDPWD",
       "오류: -old_password 또는 -connect_as 인수를 제공해야 합니다. old_password와 connect_as가 모두 제공되는 경우 connect_as가 대상 접속에 사용됩니다. "
      },
      {"INVALID_CONNECT_AS",
       "오류: 제공된 -connect_as 인수가 부적합합니다. DBUserName:***;DBPassword:***;DBRole:*** or DBUserName:***;DBPassword:*** or DBNamedCreds:*** or DBCredsOwner:***;DBNamedCreds:*** 형식 중 하나로 제공해야 합니다."
      },
      {"MISSING_UNLOCK_DBPASSWORD_ERR",
       "오류: -new_password 인수가 제공되지 않았습니다."
      },
      {"OLD_PASSWORD_CHANGE_REF",
       "오류: -old_password 인수가 제공되지 않았습니다. "
      },
      {"MISSING_NEWPASSWORD_ERR",
       "오류: -new_password 인수가 제공되지 않았습니다."
      },
      {"NO_ACTION_TOPERF",
       "오류: 지정된 작업이 없습니다."
      },
      {"MISSING_HOST_CREDS",
       "오류: 인스턴스 간에 비밀번호 파일을 복사하려면 호스트 인증서를 제공해야 합니다."
      },
      {"INVALID_HOST_CREDS",
       "오류: 제공된 -host_creds 인수가 부적합합니다. HostName:***;HostUserName:***;HostPassword:*** or HostName:***;HostNamedCreds:**** or HostName:****;HostCredsOwner:*****;HostNamedCreds:***** 형식 중 하나로 제공해야 합니다."
      },
      {"UNABLE_TO_UPDATE_PASSWORDFILE",
       "오류: 비밀번호 파일은 SHARED 모드에서 업데이트할 수 없으므로 사용자 변경을 실패합니다."
      },
      {"MISSING_HOST_CREDS_FOR_HOST",
       "오류: 비밀번호 파일을 복사하려면 {0} 호스트에 대한 호스트 인증서를 제공해야 합니다."
      },
      {"INVALID_HOST_CREDS_FOR_HOST",
       "오류: 호스트에 부적합한 호스트 인증서: {0}"
      },
      {"VALIDATION_SUCCESS",
       "성공했습니다! 지정된 모든 옵션이 적합하며 실패 없이 작업을 수행할 수 있습니다."
      },
      {"NOPERM_TOCOPYFROM",
       "오류: {0} 호스트에서 비밀번호 파일을 복사할 수 없습니다. 지정된 호스트 사용자에게 파일에 대한 읽기 권한이 있는지 확인하십시오."
      },
      {"NOPERM_TOCOPYTO",
       "오류: 비밀번호 파일을 {0} 호스트로 복사할 수 없습니다. 지정된 호스트 사용자에게 디렉토리에 대한 실행 권한이 있는지 확인하십시오."
      },
      {"CONNECTAS_MUST_MSG",
       "오류: -connect_as 인수를 제공해야 합니다."
      },
      {"USERS_NORECORDS_FOUND_MSG",
       "사용자 {0}에 대해 발견된 레코드가 없습니다."
      },
      {"PROFILES_NORECORDS_FOUND_MSG",
       "프로파일 {0}에 대해 발견된 레코드가 없습니다."
      },
      {"UNSUPPORTED_ACTION_MSG",
       "오류: 지원되지 않는 작업이 지정되었습니다."
      },
      {"USERNAME_NOT_SQLNAME",
       "오류: 지정된 사용자 이름이 단순 SQL 이름이 아닙니다."
      },
      {"ACCOUNT_STATUS_UPDATED",
       "성공!! {0}에 대한 계정 상태가 업데이트되었습니다."
      },
      {"USERNAME",
       "사용자 이름"
      },
      {"PROFILE",
       "프로파일"
      },
      {"ACCOUNT_STATUS",
       "계정 상태"
      },
      {"AUTHENTICATION_TYPE",
       "인증 유형"
      },
      {"RESOURCE_NAME",
       "리소스 이름"
      },
      {"RESOURCE_TYPE",
       "리소스 유형"
      },
      {"LIMIT",
       "제한"
      },
      {"EXPIRY_DATE",
       "만기 날짜"
      }
  };

  /**
   * ListResourceBundle calls this to build its lookup table on the first lookup, not on each
   * getString, so the rows are read once per loaded bundle.
   */
  @Override
  public Object[][] getContents()
  {
      // Returns the static array itself, not a copy, so every call sees the same rows.
      return contents;
  }
}
