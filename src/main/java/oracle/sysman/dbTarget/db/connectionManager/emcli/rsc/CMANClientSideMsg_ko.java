/*
 * Supplies Korean text for the emcli help of two CMAN verbs, one that starts or stops a connection
 * manager and one that lists the databases it serves, along with the title of the group they are
 * shown under. All of the text sits in one static two-column table of key and value rows.
 * getContents hands that table to ListResourceBundle, which builds its key lookup from it on the
 * first request. ResourceBundle.getBundle chooses this class by the _ko suffix of its name, so a
 * locale such as ko_KR that has no closer match falls back to it. No code here does anything
 * besides returning the table.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle passes any key that is not listed in the table to the parent bundle. If no bundle
 * in the chain has the key, getString throws MissingResourceException, so every key a caller asks
 * for must exist here or further up the chain.
 */
public class CMANClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row is {String key, value}. ListResourceBundle casts column zero to String and rejects a
   * null key or value with NullPointerException, so a new row needs both. Because the lookup is a
   * map, a key written twice keeps only its later value. All values are Strings, so getString
   * works for each key. The four tabs and two dashes at the start of each SUMMARY value are part
   * of the text itself. Each USAGE value is a chain of literals joined with +, which the compiler
   * folds into one constant. The line breaks therefore cost nothing at run time, and the trailing
   * "\n" pieces, closed by an empty "", leave the text ending in blank lines.
   */
  static final Object m_contents[][] = {
                { "HELP_GROUP",                        "CMAN 동사" },                                   
                { "CMAN_CONTROL_SUMMARY",              "\t\t\t\t--사용자가 -target_control_option 매개변수에 전달한 값에 따라 접속 관리자를 시작하거나 종료합니다."
},
                { "CMAN_CONTROL_USAGE",                           "cman_control\n"
                                                                + "\n"
                                                                + "구문\n"
                                                                + "\n"
                                                                + "emcli cman_control\n"
                                                                + "\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n"
                                                                + "\t-target_password=<대상 접속 관리자 비밀번호>\n"
                                                                + "\n"
                                                                + "설명\n"
                                                                + "\n"
                                                                + "접속 관리자를 시작/종료합니다.\n"
                                                                + "\n"
                                                                + "필요 조건:\n"
                                                                + "\n"
                                                                + "- 접속 관리자를 호스트에 구성해야 합니다.\n"
                                                                + "- 접속 관리자를 EM에 추가해야 합니다.\n"
                                                                + "- 추가하려는 데이터베이스에 대해 선호 호스트 및 데이터베이스 인증서가 이미 설정되어 있어야 합니다.\n"
                                                                + "\n"
                                                                + "옵션\n"
                                                                + "\n"
                                                                + "-target_control_option\n"
                                                                + "  시작/종료 옵션입니다.\n"
                                                                + "\n"
                                                                + "-target_name\n"
                                                                + "  기존 대상 접속 관리자의 이름입니다.\n"
                                                                + "\n"
                                                                + "-target_password\n"
                                                                + "  대상의 비밀번호입니다.\n"
                                                                + "\n"
                                                                + "출력:\n"
                                                                + "  성공/오류 메시지입니다.\n"
                                                                + "\n"
                                                                + "예제:\n"
                                                                + "\n"
                                                                + "다음 예제는 접속 관리자를 종료합니다.\n"
                                                                + "\n"
                                                                + "emcli cman_control\n"
                                                                + "\t-target_control_option=shutdown\n"
                                                                + "\t-target_name=cman_test\n"
                                                                + "\t-target_password=welcome\n"
                                                                + "\n" + "\n"
                                                                + "\n" + "" }
   , { "CMAN_LIST_SERVICES_SUMMARY",              "\t\t\t\t--접속 관리자가 서비스하는 데이터베이스를 나열합니다." }, 
                 { "CMAN_LIST_SERVICES_USAGE", 
                               "cman_list_services\n"
                                                                + "\n"
                                                                + "구문\n"
                                                                + "\n"
                                                                + "emcli cman_list_services \n"
                                                                + "\t-target_name=<cman_name>\n"
                                                                + "\t-target_password=<password>\n"
                                                                + "\n"
                                                                + "설명\n"
                                                                + "\n"
                                                                + " 접속 관리자가 서비스하는 데이터베이스를 모두 나열합니다.\n"
                                                                + "\n"
                                                                + "필요 조건:\n"
                                                                + "\n"
                                                                + "- 접속 관리자를 호스트에 구성해야 합니다.\n"
                                                                + "- 접속 관리자를 EM에 추가해야 합니다.\n"
                                                                + "- 접속 관리자가 데이터베이스를 서비스해야 합니다.\n"
                                                                + "\n"
                                                                + "옵션\n"
                                                                + "\n"
                                                                + "-target_name\n"
                                                                + "  기존 대상 접속 관리자의 이름입니다.\n"
                                                                + "\n"
                                                                + "-target_password\n"
                                                                + "  대상의 비밀번호입니다.\n"
                                                                + "\n"
                                                                + "출력\n"
                                                                + "\n"
                                                                + "접속 관리자가 서비스하는 데이터베이스 목록/오류 메시지입니다.\n"
                                                                + "\n"
                                                                + "예제\n"
                                                                + "\n"
                                                                + "emcli cman_list_services \n"
                                                                + "\t-target_name=cman_test\n"
                                                                + "\t-target_password=welcome\n"
                                                                + "\n" + "\n"
                                                                + "\n" + "\n"
                                                                + "" }

                };

  /**
   * ListResourceBundle calls this when it first needs its lookup table. It returns the static
   * array itself, so each call yields the same reference and nothing is copied.
   */
  public Object[][] getContents()
    {
      // ListResourceBundle copies the rows into its own map on first use, so changing a cell
      // afterwards does not change what an already loaded bundle returns.
      return m_contents;
    }
}
