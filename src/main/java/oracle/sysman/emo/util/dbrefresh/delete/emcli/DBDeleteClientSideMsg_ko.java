/*
 * Supplies Korean help text for the database-delete command, resolved for the ko locale.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_ko extends ListResourceBundle
{
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "데이터베이스 삭제 작업 동사"}, 
    {"DBDELETE_SUMMARY", "-- 데이터베이스 삭제"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"데이터베이스 삭제에 필요한 속성을 포함하는 파일\"\n\t설명:\n\t\tEnterprise Manager에서 데이터베이스와 대상을 삭제합니다.\n\t옵션:\n\t\t-inputFile\n\t\t\t데이터베이스 삭제에 필요한 속성을 포함하는 파일의 위치입니다.\n\n\t 예제:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  /**
   * The returned rows must be non-null key/value pairs, since ListResourceBundle rejects null keys
   * or values.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
