/*
 * Holds the Korean summary, help group label and usage text for the secure migration verb of
 * database targets. The Korean locale resolves to this class, and the superclass reads its rows
 * once through getContents and keeps them in a map for later key lookups. Any key not found here
 * is passed to the parent bundle.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * This class declares no constructor or state other than the rows, so ResourceBundle.getBundle can
 * instantiate and cache it like any other locale class.
 */
public class DBTgtMigrateClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Every value is a String, which matters because getString casts the stored object and would
   * throw ClassCastException for any other type. Each row needs exactly a key and a value, and
   * rows beyond these three keys would become visible to callers without any further code.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "DB 대상을 보안 모니터링 구성으로 이전하는 데 사용됩니다. \n" },
    { "VERB_HELP_GROUP", "에이전트 검색 및 푸시 동사" },
    { "VERB_USAGE",
      "  구문\n" +
      "     표준 모드\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<input_file.txt의 전체 경로>\"\n" +
      "        -wallet_location=\"<전자 지갑의 전체 경로>\" \n" +
      "        -wallet_password=\"전자 지갑 비밀번호\" \n" +
      "        -wallet_type=\"전자 지갑 파일 유형\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     대화식 또는 스크립트 모드\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<input_file.txt의 전체 경로>\"\n" +
      "        -wallet_location=\"<전자 지갑의 전체 경로>\" \n" +
      "        -wallet_password=\"전자 지갑 비밀번호\" \n" +
      "        -wallet_type=\"전자 지갑 파일 유형\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  설명\n" +
      "    DB 대상을 보안 환경으로 이전하는 데 사용됩니다.\n" +
      "  옵션\n" +
      "    -input_file\n" +
      "        입력 파일에 \"target_name\" 및 \"target_type\"이 있어야 합니다. \n" +
      "    -wallet_location\n" +
      "        전자 지갑의 위치를 제공하고, 에이전트 측 속성을 업데이트하는 옵션입니다. \n" +
      "    -wallet_password\n" +
      "        전자 지갑의 비밀번호를 제공하고 에이전트 측 속성을 업데이트하는 옵션입니다. \n" +
      "    -wallet_type\n" +
      "        전자 지갑의 유형을 제공하고, 에이전트 측 속성을 업데이트하는 옵션입니다. \n" +
      "    -debug\n" +
      "        디버그가 설정/해제되어 있을 경우 표시되는 옵션입니다.\n" +
      "\n" +
      "  종료 코드\n" +
      "      0  성공\n" +
      "         0이 아닌 값은 동사 처리를 실패했음을 의미합니다.\n" +
      "\n" +
      "  예\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   Since\n" +
      "        12.1.0.4.0.0 version.\n" 
    } };

  /**
   * This is the only method the superclass needs from this class, and it is called once, when the
   * map is first built.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
