/*
 * Supplies Traditional Chinese help text for the database-delete command, matched for the zh_TW
 * locale.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_zh_TW extends ListResourceBundle
{
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "刪除資料庫工作動詞"}, 
    {"DBDELETE_SUMMARY", "-- 刪除資料庫"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"含有刪除資料庫所需之特性的檔案.\"\n\t描述:\n\t\t從 Enterprise Manager 刪除資料庫和目標.\n\t選項:\n\t\t-inputFile\n\t\t\t含有刪除資料庫所需特性之檔案的位置.\n\n\t 範例:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };
  /**
   * Returns the static array itself rather than a copy, so all instances share it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
