/*
 * Provides the Korean strings the migrate_db_target_from_tcp_to_tcps command uses for results,
 * errors, option descriptions and usage text. ResourceBundle.getBundle picks this class for a
 * Korean locale, and a key not found here is looked up through the parent bundle chain.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

public class DBTgtMigrateOMSSideMsg_ko extends ListResourceBundle 
{
  /**
   * Keys must match those of the other locales so that one key resolves in every language. A null
   * entry makes ListResourceBundle throw NullPointerException when it builds its lookup.
   * SUCCESS_MESSAGE fills {0} with the port and {1} with the protocol, and TGT_NOT_EXISTS takes
   * two values as {0} and {1}.
   */
  static final Object[][] contents =
    {
        {"SUCCESS_MESSAGE" , "포트, 프로토콜이 {0}, {1}인 대상이 성공적으로 저장되었습니다." },
        {"VERB_FAILURE_MESSAGE" , "동사 처리 중 오류 발생: {0}" },
        {"INVALID_INPUT" , "파일에 부적합한 입력 {0}이(가) 지정되었습니다. 동사 도움말을 확인하십시오." },
        {"TGT_NOT_EXISTS" , "지정된 대상 {0} : {1}이(가) 관리 대상이 아닙니다." },
        {"CWALLET_NOT_EXISTS" , "지정된 cwallet 파일이 존재하지 않음: {0}." },
        {"SWALLET_NOT_EXISTS" , "지정된 swallet 파일이 존재하지 않음: {0}." },
        {"CONN_FAILURE_MSG" , "포트, 프로토콜을 {0},{1}(으)로 사용하는 대상에 대한 테스트 접속을 실패했습니다.\n접속 오류 메시지: {2}" },
        {"PROP_FAILURE_MSG" , "에이전트의 구성 속성 업데이트를 실패했습니다. {0}.\n" },
        {"END_POINTS_ERR" , "끝점을 가져오는 중 오류 발생: {0}" },
		{ "VERB_EXAMPLE"    ,
          "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>" +
	"  -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""
        },
		{ "INPUT_FILE_KEY_OPTION", "입력 파일에 다음과 같은 \"target_name\" 및 \"target_type\"이 있어야 합니다. \n  " +
                                "target_name=db1 \n  target_type=rac_database \n"},
		{ "WALLET_LOC_KEY_OPTION", "전자 지갑의 위치를 제공하고, 에이전트 측 속성을 업데이트하는 옵션입니다. \n"},
		{ "WALLET_PASSWD_KEY_OPTION", "전자 지갑의 비밀번호를 제공하고, 에이전트 측 속성을 업데이트하는 옵션입니다.\n"},
		{ "WALLET_TYPE_KEY_OPTION", "전자 지갑 파일의 유형을 제공하고, 에이전트 측 속성을 업데이트하는 옵션입니다. \n"},
		{ "TARGET_NAME_KEY_OPTION", "대상 이름을 지정하는 옵션입니다. \n"},
		{ "TARGET_TYPE_KEY_OPTION", "대상 유형을 지정하는 옵션입니다. \n"},
		{ "DEBUG_OPTION", "디버그 설정/해제 여부를 입력할 옵션입니다. "},
		{ "VALIDATE_OPTION", "이전만 검증하는 옵션입니다. \n"},
        { "VERB_DESCR", "DB 대상을 보안 모니터링 구성으로 이전하는 데 사용됩니다. \n" },
        {"VERB_USAGE_ERROR", "동사 사용법 오류..\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"target name\" \n        -target_type=\"target type\" \n        -wallet_location=\"<전자 지갑의 전체 경로>\" \n        -wallet_password=\"전자 지갑 비밀번호\" \n        -wallet_type=\"전자 지갑 파일 유형\" \n        [-debug] \n\n추가 예를 확인하려면 'emcli help migrate_db_target_from_tcp_to_tcps'를 실행하십시오.\n "},
        {"INPUT_FILE_ERROR" , "파일 콘텐츠를 처리하는 중 오류가 발생했습니다. \n" },
		{ "NO_TGT_MIGRATE" , "대상이 이전되지 않아 성공한 접속을 찾지 못했습니다."}
    };
   
  
  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle calls this when it first needs a key and keeps the resulting map for
    // later lookups.
    return contents;
  }
  
}
