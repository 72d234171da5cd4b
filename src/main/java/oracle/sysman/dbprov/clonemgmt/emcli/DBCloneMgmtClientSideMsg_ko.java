/*
 * Supplies Korean text for the db_clone_management command-line verb through a ListResourceBundle.
 * It has a static table with the same three keys as the other locale bundles: help group, summary
 * and usage. ResourceBundle.getBundle selects it for Korean locales by the _ko suffix, then serves
 * getString lookups from the table returned by getContents.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * The _ko suffix on the shared base name is what lets getBundle resolve this class for a Korean
 * locale, so the name cannot change independently of the base bundle.
 */
public class DBCloneMgmtClientSideMsg_ko extends ListResourceBundle
{
  /**
   * The keys are lookup identifiers shared across locales and must stay identical to them, while
   * only the second element of each row is translated. In the usage text, the flags, target types
   * and clone type values such as LIVE and POINT_IN_TIME are left in English because the verb
   * parses them literally.
   */
  static final Object[][] contents = {
      { "DBCLONEMGMT_HELP_GROUP","데이터베이스 복제 관리 동사"},
      { "DBCLONEMGMT_SUMMARY","-- 데이터베이스 복제 수명 주기 관리"},
      { "DBCLONEMGMT_USAGE","emcli db_clone_management <command> <options>\n\n" +
          "\t<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n" +
          "\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n" +
          "\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n" +
          "\t            -listDatabaseBackups | -listDatabaseSnapshots}\n\n" +
          "\t<options>: -target_name=\"데이터베이스 대상 이름\"\n" +
          "\t           -target_type=\"데이터베이스 대상 유형 - <oracle_database | rac_database>\"\n" +
          "\t           [-clone_type=\"복제 유형 - <LIVE | POINT_IN_TIME>\"]\n" +
          "\t           {-input_file=\"입력 파일의 경로\" |\n" +
          "\t            -print_properties=\"입력 파일의 속성 인쇄\"}\n\n" +
          "\t자세한 동사 사용법을 보려면 \"emcli db_clone_management <command> -usage\"를 입력하십시오.\n\n" +
          "설명:\n" +
          "\t데이터베이스 복제 수명 주기 관리용 동사입니다.\n\n" +
          "명령:\n" +
          "\t-createFullClonePDB\n" +
          "\t\tFull Clone 플러그인 할 수 있는 데이터베이스를 생성합니다.\n" +
          "\t-createFullClone\n" +
          "\t\tFull Clone 데이터베이스를 생성합니다.\n" +
          "\t-createTestMaster\n" +
          "\t\t테스트 마스터 데이터베이스를 생성합니다.\n" +
          "\t-createCloneDB\n" +
          "\t\tCloneDB 데이터베이스를 생성합니다.\n" +
          "\t-createSnapClone\n" +
          "\t\tSnap Clone 데이터베이스를 생성합니다.\n" +
          "\t-createSnapshotClone\n" +
          "\t\tExadata Sparse Clone 데이터베이스를 생성합니다.\n" +
          "\t-enableTestMaster\n" +
          "\t\t데이터베이스를 테스트 마스터로 사용으로 설정합니다.\n" +
          "\t-disableTestMaster\n" +
          "\t\t데이터베이스를 테스트 마스터로 사용 안함으로 설정합니다.\n" +
          "\t-refreshDatabase\n" +
          "\t\t소스로부터 데이터베이스를 새로고침합니다.\n" +
          "\t-deleteDatabase\n" +
          "\t\tEnterprise Manager에서 데이터베이스를 삭제하고 대상을 제거합니다.\n" +
          "\t-listClones\n" +
          "\t\t데이터베이스 복제를 나열합니다.\n" +
          "\t-listTestMasters\n" +
          "\t\t테스트 마스터 데이터베이스를 나열합니다.\n" +
          "\t-listDatabaseBackups\n" +
          "\t\t데이터베이스의 RMAN 백업 및 이미지 프로파일을 나열합니다.\n" +
          "\t-listDatabaseSnapshots\n" +
          "\t\t데이터베이스의 스냅샷 프로파일을 나열합니다.\n\n" +
          "옵션:\n" +
          "\t-target_name\n" +
          "\t\t데이터베이스 대상의 이름입니다. 반드시 -target_type이 있어야 합니다.\n" +
          "\t-target_type\n" +
          "\t\t데이터베이스 대상의 유형입니다. 가능한 값: \n" +
          "\t\t\t- \"oracle_database\" - 단일 인스턴스 데이터베이스\n" +
          "\t\t\t- \"rac_database\" - RAC 데이터베이스\n" +
          "\t-clone_type\n" +
          "\t\t복제 유형입니다. 가능한 값: \n" +
          "\t\t\t- \"LIVE\" - 실시간 복제 수행\n" +
          "\t\t\t- \"POINT_IN_TIME\" - 과거 시점 복제 수행\n" +
          "\t-input_file\n" +
          "\t\t입력 속성을 포함하는 파일의 경로입니다.\n\n" +
          "도움말:\n" +
          "\t-print_properties\n" +
          "\t\t데이터베이스 복제 프로시저에 필요한 입력 속성을 인쇄합니다. 반드시 -target_name 및 -target_type이 있어야 합니다.\n" +
          "\t-usage\n" +
          "\t\t자세한 동사 사용법을 보여주는 옵션입니다.\n"
      }
  };

  /**
   * Returns the static table to ListResourceBundle, which turns it into its key-to-value map the
   * first time a key is requested.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }



}
