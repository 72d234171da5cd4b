/*
 * Supplies Japanese help text for the database-delete command under the three shared keys.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_ja extends ListResourceBundle
{
  /**
   * Text sits in non-ASCII string literals, so the source must be compiled with a matching
   * encoding.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "データベースの削除のジョブ動詞"}, 
    {"DBDELETE_SUMMARY", "-- データベースの削除"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"データベースの削除に必要なプロパティを含むファイル。\"\n\t説明:\n\t\tEnterprise Managerからデータベースとターゲットを削除します。\n\tオプション:\n\t\t-inputFile\n\t\t\tデータベースの削除に必要なプロパティを含むファイルの場所。\n\n\t 例:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
